/*
 * Checks the random DAO queries over the seeded question bank, one section at a time.
 * openSeededDatabase runs before each test and waits for the seeding thread, because queries
 * against an empty bank would return nothing. LiveData queries are read through awaitValue. Plain
 * queries run through offMainThread, because Room rejects them on the main thread.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question

import androidx.lifecycle.LiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.offMainThread
import com.dortator.ieltsspeakingsimulation.questionBankReady

/** The random queries over the seeded bank, through QuestionDatabase as the app builds it. */
@RunWith(RobolectricTestRunner::class)
class QuestionDatabaseTest {
    private lateinit var database: QuestionDatabase

    // Room runs a LiveData query on its own thread and posts the result to the main looper.
    private fun <T> awaitValue(live: LiveData<T>): T {
        var value: T? = null
        // observeForever needs no lifecycle owner, so the value is delivered as soon as Room posts
        // it and idleUntil drains the main looper.
        live.observeForever { value = it }
        idleUntil { value != null }
        return value!!
    }

    @Before
    fun openSeededDatabase() {
        database = QuestionDatabase.getInstance(RuntimeEnvironment.getApplication())
        questionBankReady() // the bank goes in on its own thread once the database is created
    }

    // Section 1
    @Test
    fun generalQuestionsListFixedOnesFirstThenAtMostTenInAll() {
        val list = awaitValue(database.generalQuestionDao().getRandomQuestions())
        // The seeded bank holds enough questions for the limit to apply, so exactly ten come back.
        assertEquals(10, list.size)
        // is_random 0 marks a fixed question, and takeWhile collects the leading run of them;
        // everything after that run must be random (1). For example, three fixed questions
        // followed by seven random ones.
        val fixed = list.takeWhile { it.is_random == 0 }
        assertTrue(fixed.isNotEmpty())
        assertTrue(list.drop(fixed.size).all { it.is_random == 1 })
        // Ten distinct ids means no question appears twice in the list.
        assertEquals(list.size, list.map { it.id }.toSet().size)
    }

    // Section 2
    @Test
    fun randomTopicIsOneOfTheSeven() {
        val topic = offMainThread { database.topicDao().getRandomTopic() }
        // Seven topics are seeded, with ids 1 to 7.
        assertTrue(topic.id in 1..7)
        assertTrue(topic.topic_name.isNotEmpty())
    }

    @Test
    fun randomCueCardBelongsToTheTopic() {
        for (topicID in 1..7) {
            val card = offMainThread { database.section2QuestionDao().getRandomQuestions(topicID) }
            // Each card must belong to the topic it was asked for and carry a question plus four
            // non-empty prompts.
            assertEquals(topicID, card.topics_id)
            assertTrue(listOf(card.question, card.things1, card.things2, card.things3, card.things4).none { it.isEmpty() })
        }
    }

    // Section 3
    @Test
    fun section3QuestionsBelongToTheChosenCard() {
        val card = offMainThread { database.section2QuestionDao().getRandomQuestions(3) }
        val set = awaitValue(database.section3QuestionDao().getRandomQuestions(card.id))
        // Section 3 rows store the Section 2 card id as a string, so the comparison goes through
        // toString.
        assertEquals(card.id.toString(), set.section2_question_id)
        assertTrue(set.question10.isNotEmpty())
    }
}
