/*
 * Exercises the section 2 answer screen under Robolectric, from a fixed cue card through
 * recording, analysis upload and hand-over. Setup grants the microphone and installs a
 * text-to-speech engine. section2() launches with the extras the preparation screen passes, and
 * recordingSection2() passes the voice data check, waits until the MediaRecorder shadow reports
 * recording and then supplies audio. Each test queues the analysis server's reply before the
 * answer ends, by hand or by the two-minute timer, then reads the next started Intent and the
 * values written to the Firebase database. Other tests cover an upload error, quitting before
 * anything is recorded, and a missing English voice.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection2.simulation

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dortator.ieltsspeakingsimulation.AnalysisServer
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.analysisAnswer
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2Question
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.databaseValue
import com.dortator.ieltsspeakingsimulation.doneOnEngineThread
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.installTtsEngine
import com.dortator.ieltsspeakingsimulation.passTtsCheck
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.putRecordedAudio
import com.dortator.ieltsspeakingsimulation.quitToHome
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.startedScreens
import com.dortator.ieltsspeakingsimulation.ui.onboardingsimulation.OnboardingSimulationSection3Activity
import com.dortator.ieltsspeakingsimulation.ui.simulationsection3.SimulationSection3Activity
import com.google.firebase.database.FirebaseDatabase
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SimulationSection2ActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Card id 12 and topic id 3: the tests expect them back as SECTION2QUESTIONIDKEY, topicID,
     * questionID and topic_id.
     */
    private val card = Section2Question(
        12, 3, "Describe a building you like", "where it is", "what it looks like", "when you saw it", "why you like it"
    )

    /**
     * Runs before every test, so each test starts signed in, with the microphone granted and an
     * engine installed; tests that need another state undo part of it.
     */
    @Before
    fun signedInWithMicrophoneAndVoice() {
        signedInUser()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        installTtsEngine()
    }

    /** Section 2 as the preparation opens it. */
    private fun section2(): SimulationSection2Activity {
        val intent = Intent(app, SimulationSection2Activity::class.java).putExtra("simulationID", "sim-2")
            .putExtra("TOPICNAMEKEY", "Building/Place").putExtra("SECTION2QUESTIONKEY", card)
        return Robolectric.buildActivity(SimulationSection2Activity::class.java, intent).setup().get()
    }

    /** Section 2 run through the spoken countdown until the answer records. */
    private fun recordingSection2(): SimulationSection2Activity {
        val activity = section2()
        passTtsCheck(activity)
        // The recorder is nullable until the countdown ends, so the wait reads its shadow state
        // only once it exists.
        idleUntil { activity.recorder?.let { shadowOf(it).state } == ShadowMediaRecorder.STATE_RECORDING }
        // Audio is supplied only after recording starts, and it is given the recorder instance
        // that is now recording.
        putRecordedAudio(activity.recorder!!)
        return activity
    }

    /** The user stops the recording and confirms the end of the section. */
    private fun finishByHand(activity: SimulationSection2Activity) {
        // The record button stops the answer in progress; the positive button of its confirmation
        // dialog ends the section.
        activity.findViewById<View>(R.id.ib_record).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun screenOpenedBy(activity: SimulationSection2Activity): Intent {
        // The activity finishes as it hands over, so waiting for isFinishing ensures the next
        // screen has started before it is read; nextStartedActivity also removes that screen from
        // the queue.
        idleUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun answerIsStoredWithItsTranscriptAndSection3TipsOpen() {
        val activity = recordingSection2()
        assertEquals("Topic: Building/Place", activity.findViewById<TextView>(R.id.tv_topic).text.toString())
        assertEquals(card.question, activity.findViewById<TextView>(R.id.tv_question).text.toString())
        // The reply must be queued before the answer ends, because the upload is made once it
        // does.
        AnalysisServer.server.enqueue(analysisAnswer(6.5, 6.0, 7.0, 5.5, "I like the old library"))
        finishByHand(activity)

        val next = screenOpenedBy(activity)
        assertEquals(OnboardingSimulationSection3Activity::class.java.name, next.component!!.className)
        assertEquals("sim-2", next.getStringExtra("simulationID"))
        assertEquals(3, next.getIntExtra("topicID", 0))
        assertEquals(12, next.getIntExtra("SECTION2QUESTIONIDKEY", 0))
        // Of what is stored for the answer, only the transcript and the question id are checked.
        val stored = databaseValue("simulations/sim-2/section2/questionData") as Map<*, *>
        assertEquals("I like the old library", stored["transcript"])
        assertEquals(12, (stored["questionID"] as Number).toInt())
        val result = databaseValue("simulations/sim-2/result") as Map<*, *>
        // With no earlier result in the database, the result holds just this answer's bands,
        // totalquestion 1 and the card's topic 3.
        assertEquals(
            listOf(6.5, 6.0, 7.0, 5.5, 1.0, 3.0),
            listOf("fluency", "grammar", "lexical", "pronunciation", "totalquestion", "topic_id").map { (result[it] as Number).toDouble() }
        )
    }

    @Test
    fun afterTwoMinutesTheAnswerAddsToSection1SumsAndWithoutTipsSection3Opens() {
        // With the section 3 tips switched off, the hand-over goes straight to section 3 instead
        // of to its tips screen.
        SavedPreference(app).putDontshowSection3Tips("is_dontshow_section3_tips", true)
        // Writes an earlier result as the previous section would leave it: sums from two answers
        // and no topic yet.
        FirebaseDatabase.getInstance().reference.child("simulations").child("sim-2").child("result")
            .setValue(SimulationResult(12f, 11f, 13f, 10f, 2, null))
        // Lets the write settle before the activity reads the result.
        idleUntil()
        val activity = recordingSection2()
        AnalysisServer.server.enqueue(analysisAnswer(6.5, 6.0, 7.0, 5.5, "I like the old library"))

        // 120 seconds is the full answer time; reaching it opens the automatic dialog without any
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        val automatic = ShadowDialog.getLatestDialog() as AlertDialog // counts down before the upload
        assertTrue(automatic.isShowing && automatic.findViewById<View>(R.id.dialog_timer_finish_automatic) != null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        assertEquals(SimulationSection3Activity::class.java.name, screenOpenedBy(activity).component!!.className)
        val result = databaseValue("simulations/sim-2/result") as Map<*, *>
        // Each band adds to the stored sum (fluency 12 + 6.5 = 18.5, lexical 13 + 7 = 20),
        // totalquestion goes from 2 to 3, and the empty topic becomes the card's 3.
        assertEquals(
            listOf(18.5, 17.0, 20.0, 15.5, 3.0, 3.0),
            listOf("fluency", "grammar", "lexical", "pronunciation", "totalquestion", "topic_id").map { (result[it] as Number).toDouble() }
        )
    }

    @Test
    fun uploadErrorIsShownAndTheSimulationEndsAtHome() {
        val activity = recordingSection2()
        // A 500 reply makes the upload fail.
        AnalysisServer.server.enqueue(MockResponse().setResponseCode(500))
        finishByHand(activity)

        assertEquals(MainActivity::class.java.name, screenOpenedBy(activity).component!!.className)
        assertEquals(
            "An error has occurred on Section 2 when uploading your audio file, please try again later",
            ShadowToast.getTextOfLatestToast()
        )
        // Nothing is written for the answer when the upload fails.
        assertNull(databaseValue("simulations/sim-2/section2/questionData"))
    }

    @Test
    fun quittingWithNothingRecordedGoesHome() {
        // the voice data check failed, so there is no engine
        val unchecked = section2()
        // A failed voice data result means no engine is created, so quitting must work without
        // one.
        shadowOf(unchecked).receiveResult(Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, Intent())
        quitToHome(unchecked)

        // the countdown ended, but without the microphone its end opened the settings and nothing was recorded
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val unrecorded = section2()
        passTtsCheck(unrecorded)
        // Without the microphone, the end of the countdown opens the app's settings page instead
        // of recording.
        idleUntil { shadowOf(unrecorded).peekNextStartedActivity()?.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        doneOnEngineThread("start recording") // as the engine tells it, from its own thread
        // The engine's late callback must not start another screen: the settings page is still
        // next, and peek leaves it queued.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(unrecorded).peekNextStartedActivity()?.action)
        quitToHome(unrecorded)
        assertNull(databaseValue("simulations/sim-2/section2/questionData"))
    }

    @Test
    fun withNeitherEnglishVoiceTheUserIsSentHomeOnce() {
        // Clears the engine state set up before the test, so that no English voice is offered.
        ShadowTextToSpeech.reset()
        val activity = section2()
        passTtsCheck(activity)
        // With both voices missing, the user must be sent home exactly once, with a single toast.
        assertEquals(1, startedScreens(activity).count { it.component?.className == MainActivity::class.java.name })
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
