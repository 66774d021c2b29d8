package com.dortator.ieltsspeakingsimulation.data.entity.question

import android.os.Looper
import androidx.lifecycle.LiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The random queries over the seeded bank, through QuestionDatabase as the app builds it. */
@RunWith(RobolectricTestRunner::class)
class QuestionDatabaseTest {
    private lateinit var database: QuestionDatabase

    // Room refuses queries on the main thread, which is the test's thread here.
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().run {
        try { submit(Callable(block)).get() } finally { shutdown() }
    }

    // Room runs a LiveData query on its own thread and posts the result to the main looper.
    private fun <T> awaitValue(live: LiveData<T>): T {
        var value: T? = null
        live.observeForever { value = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value!!
    }

    @Before
    fun openSeededDatabase() {
        database = QuestionDatabase.getInstance(RuntimeEnvironment.getApplication())
        // The bank goes in on its own thread once the database is created.
        val deadline = System.currentTimeMillis() + 10_000
        while (offMain<Any?> { database.topicDao().getRandomTopic() } == null) {
            assertTrue("question bank not seeded", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    // Section 1
    @Test
    fun generalQuestionsListFixedOnesFirstThenAtMostTenInAll() {
        val list = awaitValue(database.generalQuestionDao().getRandomQuestions())
        assertEquals(10, list.size)
        val fixed = list.takeWhile { it.is_random == 0 }
        assertTrue(fixed.isNotEmpty())
        assertTrue(list.drop(fixed.size).all { it.is_random == 1 })
        assertEquals(list.size, list.map { it.id }.toSet().size)
    }

    // Section 2
    @Test
    fun randomTopicIsOneOfTheSeven() {
        val topic = offMain { database.topicDao().getRandomTopic() }
        assertTrue(topic.id in 1..7)
        assertTrue(topic.topic_name.isNotEmpty())
    }

    @Test
    fun randomCueCardBelongsToTheTopic() {
        for (topicID in 1..7) {
            val card = offMain { database.section2QuestionDao().getRandomQuestions(topicID) }
            assertEquals(topicID, card.topics_id)
            assertTrue(listOf(card.question, card.things1, card.things2, card.things3, card.things4).none { it.isEmpty() })
        }
    }

    // Section 3
    @Test
    fun section3QuestionsBelongToTheChosenCard() {
        val card = offMain { database.section2QuestionDao().getRandomQuestions(3) }
        val set = awaitValue(database.section3QuestionDao().getRandomQuestions(card.id))
        assertEquals(card.id.toString(), set.section2_question_id)
        assertTrue(set.question10.isNotEmpty())
    }
}
