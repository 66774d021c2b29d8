/*
 * Checks the Section 2 answer screen of a stored attempt: the topic, the cue card lines, the
 * transcript and the recording's duration. It then checks that moving the seek bar updates the
 * progress text and that tapping the "what should you say" group hides the cue card points.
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
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section2.Section2AttemptHistoryQuestionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Section2AttemptHistoryQuestionActivityTest {
    @Test
    fun showsTheTopicCueCardRecordingAndTranscript() {
        questionBankReady()
        val uid = signedInUser().uid
        // section2 is a pair of question ID and transcript; a Section 1 answer is stored too, as
        // on an attempt that went past Section 1.
        val sid = storedAttempt(uid, 1, section1 = mapOf(4 to "I like the river"), section2 = 1 to "We had pasta",
            result = SimulationResult(12f, 12f, 12f, 12f, 2, 1))
        // 120,400 ms is 120 whole seconds, shown as "02:00".
        storedRecording(uid, sid, 2, 1, 120_400)
        val main = openAttempt(1)
        val answer = opened(main, main.findViewById(R.id.section2_vg), Section2AttemptHistoryQuestionActivity::class.java)
        // The audio tools show only once the recording is found, so waiting for them keeps the
        // assertions below from racing the load.
        idleUntil { answer.findViewById<View>(R.id.vg_audioTool).isShown }

        fun text(id: Int) = answer.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Topic: Food", "Describe a meal you enjoyed with other people.", "what the meal was", "who you ate it with",
            "where you had it", "and explain why you enjoyed it", "We had pasta", "00:00", "02:00"),
            listOf(R.id.tv_topic, R.id.questionValue, R.id.tv_things1, R.id.tv_things2, R.id.tv_things3, R.id.tv_things4,
                R.id.tv_transcriptValue, R.id.tv_trackProgress, R.id.tv_trackDuration).map(::text))
        assertFalse(answer.findViewById<View>(R.id.tv_title_audiofilecantbefound).isShown)
        // Setting progress in code, with no drag, is enough to refresh the progress text; 60,500
        // ms shows as 60 whole seconds.
        answer.findViewById<SeekBar>(R.id.seekbar_audio).progress = 60_500 // a whole minute in, as the length
        assertEquals("01:00", text(R.id.tv_trackProgress))

        answer.findViewById<View>(R.id.vg_whatshouldyousay).performClick() // the cue card points fold away
        assertFalse(answer.findViewById<View>(R.id.tv_things1).isShown)
    }
}
