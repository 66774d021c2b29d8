/*
 * Checks the Section 3 history list and its answer screen. section3List stores attempt 1 with
 * answers in every section, using Section 3 question set 1, then opens the Section 3 list from the
 * attempt screen and returns it with the user ID. One test reads the topic and question rows, adds
 * a recording for the second question and opens that answer. The other stores no Section 3 answers
 * and expects the empty-state text and no rows.
 */
package com.dortator.ieltsspeakingsimulation.ui.history

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.questionBankReady
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section3.Section3AttemptHistoryActivity
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section3.Section3AttemptHistoryQuestionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Section3AttemptHistoryTest {
    private fun section3List(section3: List<String>): Pair<String, Section3AttemptHistoryActivity> {
        questionBankReady()
        val uid = signedInUser().uid
        storedAttempt(uid, 1, section1 = mapOf(4 to "I like the river"), section2 = 1 to "We had pasta",
            section3Set = 1, section3 = section3, result = SimulationResult(12f, 12f, 12f, 12f, 2, 1))
        val main = openAttempt(1)
        // The user ID is handed back because the test stores a recording later, after the list has
        // loaded.
        return uid to opened(main, main.findViewById(R.id.section3_vg), Section3AttemptHistoryActivity::class.java)
    }

    @Test
    fun anAnswerShowsItsQuestionRecordingAndTranscript() {
        val (uid, list) = section3List(listOf("Company", "Yes, they do"))
        // Rows arrive asynchronously after the list opens.
        idleUntil { questionRows(list).size == 2 }
        assertEquals("Topic: Food", list.findViewById<TextView>(R.id.tv_topic).text.toString())
        assertEquals(listOf("Why do people like to eat together?", "Do families eat together less than before?"),
            questionRows(list).map { it.findViewById<TextView>(R.id.tv_item_questionvalue).text.toString() })

        // The simulation ID is read from the intent that opened the list, since section3List does
        // not return the value storedAttempt gave.
        val sid = list.intent.getStringExtra("simulationID")!!
        // Stored before the answer screen opens, and only for Section 3 question 2; 90,500 ms
        // shows as 90 whole seconds, "01:30".
        storedRecording(uid, sid, 3, 2, 90_500)
        val answer = opened(list, questionRows(list)[1], Section3AttemptHistoryQuestionActivity::class.java)
        fun text(id: Int) = answer.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Do families eat together less than before?", "Yes, they do", "01:30"),
            listOf(R.id.questionValue, R.id.tv_transcriptValue, R.id.tv_trackDuration).map(::text))
        answer.findViewById<SeekBar>(R.id.seekbar_audio).progress = 30_200 // the length's second, a minute early
        assertEquals("00:30", text(R.id.tv_trackProgress))
        // The audio tools show because a recording exists for this question.
        assertTrue(answer.findViewById<View>(R.id.vg_audioTool).isShown)
    }

    @Test
    fun noSection3AnswersShowsTheEmptyState() {
        val (_, list) = section3List(emptyList())
        // With no answers, the empty-state text is the only sign that the load finished, so the
        // wait watches for it.
        idleUntil { list.findViewById<View>(R.id.tv_title_nouserattempthistory).isShown }
        assertEquals(0, questionRows(list).size)
    }
}
