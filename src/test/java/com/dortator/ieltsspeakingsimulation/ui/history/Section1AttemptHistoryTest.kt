/*
 * Drives the Section 1 history screens in Robolectric. An attempt with two Section 1 answers is
 * stored, the attempt is opened, and both the question list and each answer screen are inspected.
 * section1List does the shared setup and leaves uid and sid set for the tests. One test plays the
 * stored recording and checks the progress text through play, pause, skip and seek. The other
 * checks the screen shown when a recording is absent. The main looper runs on a paused clock, so
 * playback time passes only through idleFor.
 */
package com.dortator.ieltsspeakingsimulation.ui.history

import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.questionBankReady
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section1.Section1AttemptHistoryActivity
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section1.Section1AttemptHistoryQuestionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Section1AttemptHistoryTest {
    /**
     * Set only by section1List, so a test must call it before reading either field.
     */
    private lateinit var uid: String
    private lateinit var sid: String

    /** Attempt 1 with answers to questions 4 and 5; only question 4's recording is on the device. */
    private fun section1List(): Section1AttemptHistoryActivity {
        questionBankReady()
        uid = signedInUser().uid
        // Answers are keyed by question ID, and the list is expected to show one row per key,
        // question 4 before question 5.
        sid = storedAttempt(uid, 1, section1 = mapOf(4 to "I like the river", 5 to "Evenings"),
            result = SimulationResult(12f, 12f, 12f, 12f, 2))
        // The recording is 63,500 ms long; 63.5 s shows in whole seconds as "01:03" on the answer
        // screen.
        storedRecording(uid, sid, 1, 4, 63_500)
        val main = openAttempt(1)
        val list = opened(main, main.findViewById(R.id.section1_vg), Section1AttemptHistoryActivity::class.java)
        // Rows load asynchronously, so waiting only for the list to show could still see zero
        // rows.
        idleUntil { list.findViewById<View>(R.id.rv_listQuestions).isShown && questionRows(list).size == 2 }
        return list
    }

    /**
     * Moves the main looper's clock forward and runs whatever falls due, so playback updates
     * happen without real waiting.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun anAnswersRecordingPlaysWithItsTranscript() {
        val list = section1List()
        assertEquals(listOf("What do you like most about your hometown?", "Do you prefer mornings or evenings? Why?"),
            questionRows(list).map { it.findViewById<TextView>(R.id.tv_item_questionvalue).text.toString() })

        val answer = opened(list, questionRows(list)[0], Section1AttemptHistoryQuestionActivity::class.java)
        fun text(id: Int) = answer.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("What do you like most about your hometown?", "I like the river", "00:00", "01:03"),
            listOf(R.id.questionValue, R.id.tv_transcriptValue, R.id.tv_trackProgress, R.id.tv_trackDuration).map(::text))

        val play = answer.findViewById<View>(R.id.btnPlay)
        play.performClick()
        // 3,500 ms of play shows as 3 whole seconds.
        idleFor(3_500)
        assertEquals("00:03", text(R.id.tv_trackProgress)) // 3 is also the length's second in its minute
        play.performClick() // pause
        // Two paused seconds leave the text unchanged, which shows the pause held.
        idleFor(2_000)
        assertEquals("00:03", text(R.id.tv_trackProgress))
        answer.findViewById<View>(R.id.btnForward).performClick()
        // Forward moves 5 s on, from 3 to 8; backward then returns by the same 5 s.
        assertEquals("00:08", text(R.id.tv_trackProgress))
        answer.findViewById<View>(R.id.btnBackward).performClick()
        assertEquals("00:03", text(R.id.tv_trackProgress))

        val seekBar = answer.findViewById<SeekBar>(R.id.seekbar_audio)
        tapAt(seekBar, 0.75f)
        val seekedTo = seekBar.progress
        // Three quarters of 63,500 ms is about 47,600. That is far past 10,000, so the check shows
        // the tap moved the bar rather than leaving it near the start.
        assertTrue(seekedTo > 10_000)
        play.performClick()
        // One second of play from the seek point, allowing half a second either way for the
        // timer's steps.
        idleFor(1_000)
        assertTrue(seekBar.progress in seekedTo + 500..seekedTo + 1_500) // played on from where the finger put it
    }

    @Test
    fun aMissingRecordingShowsItCantBeFound() {
        val list = section1List()
        val answer = opened(list, questionRows(list)[1], Section1AttemptHistoryQuestionActivity::class.java)
        // Question 5 has an answer but no stored recording, so the play button stays hidden while
        // the question text still loads.
        assertTrue(answer.findViewById<View>(R.id.tv_title_audiofilecantbefound).isShown)
        assertFalse(answer.findViewById<View>(R.id.btnPlay).isShown)
        assertEquals("Do you prefer mornings or evenings? Why?", answer.findViewById<TextView>(R.id.questionValue).text.toString())
    }
}
