/*
 * Tests the section 3 screen, which speaks and records a series of questions on the topic of the
 * section 2 card, sends each answer for analysis and adds its bands to the simulation result.
 * Setup signs in, grants the microphone, installs a voice and loads the question bank. It then
 * draws a real card from that bank off the main thread, so the topic and card IDs passed to
 * section3() match the bank. The answer() helper queues the server reply, stops the answer and
 * waits for the next question to record. Tests finish through the Next menu, after the tenth
 * answer, or by quitting, then check the stored answers, the summed result and the screen opened.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection3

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
import com.dortator.ieltsspeakingsimulation.data.entity.question.QuestionDatabase
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2Question
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.databaseValue
import com.dortator.ieltsspeakingsimulation.doneOnEngineThread
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.offMainThread
import com.dortator.ieltsspeakingsimulation.installTtsEngine
import com.dortator.ieltsspeakingsimulation.passTtsCheck
import com.dortator.ieltsspeakingsimulation.putRecordedAudio
import com.dortator.ieltsspeakingsimulation.quitToHome
import com.dortator.ieltsspeakingsimulation.questionBankReady
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.startedScreens
import com.dortator.ieltsspeakingsimulation.uploadedToAnalysis
import com.dortator.ieltsspeakingsimulation.ui.simulationfinish.SimulationFinishActivity
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SimulationSection3ActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The signed-in user's id, used to find the copy of the timestamp under users/.
     */
    private lateinit var uid: String
    private lateinit var card: Section2Question

    @Before
    fun signedInWithMicrophoneVoiceAndACueCard() {
        uid = signedInUser().uid
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        installTtsEngine()
        questionBankReady()
        // A card is drawn from the loaded bank off the main thread; its topics_id and id become
        // section 3's extras.
        card = offMainThread { QuestionDatabase.getInstance(app).section2QuestionDao().getRandomQuestions(2) }
    }

    /**
     * Reading the recorder before it exists, or any other failure, counts as not recording, so
     * this check can be polled from the start.
     */
    private fun isRecording(activity: SimulationSection3Activity) =
        runCatching { shadowOf(activity.recorder).state == ShadowMediaRecorder.STATE_RECORDING }.getOrDefault(false)

    private fun question(activity: SimulationSection3Activity) = activity.findViewById<TextView>(R.id.tv_question).text.toString()

    /** Section 3 as section 2 (or its tips) opens it for card [card] of topic 2. */
    private fun section3(): ActivityController<SimulationSection3Activity> {
        // These are the extras that section 2 sends; the topic name appears as the Topic line and
        // in the spoken intro.
        val intent = Intent(app, SimulationSection3Activity::class.java).putExtra("simulationID", "sim-3")
            .putExtra("topicID", card.topics_id).putExtra("TOPICNAMEKEY", "Shop").putExtra("SECTION2QUESTIONIDKEY", card.id)
        return Robolectric.buildActivity(SimulationSection3Activity::class.java, intent).setup()
    }

    /** Section 3 run until the first answer records. */
    private fun recordingSection3(): SimulationSection3Activity {
        val activity = section3().get()
        passTtsCheck(activity)
        // The voice data check passes, and the spoken intro runs before the first recording
        // begins.
        idleUntil { isRecording(activity) }
        return activity
    }

    /** The user stops the answer (its audio in place) after the server's [band]s are queued; the next question then records. */
    private fun answer(activity: SimulationSection3Activity, band: Double, transcript: String) {
        // Audio goes to the recorder that is recording now, which is the one this answer stops.
        putRecordedAudio(activity.recorder)
        AnalysisServer.server.enqueue(analysisAnswer(band, band, band, band, transcript))
        // The question shown now is kept, so the wait below can tell when the next one has
        // replaced it.
        val asked = question(activity)
        uploadedToAnalysis { activity.findViewById<View>(R.id.ib_record).performClick() }
        // Both conditions are needed: recording alone would still hold before the stop takes
        // effect, so the changed question proves a new one has started.
        idleUntil { isRecording(activity) && question(activity) != asked }
    }

    private fun screenOpenedBy(activity: SimulationSection3Activity): Intent {
        idleUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Returns null when answer n was not stored, which the nullable cast allows.
     */
    private fun stored(n: Int) = databaseValue("simulations/sim-3/section3/question${n}Data") as Map<*, *>?

    private fun result() = (databaseValue("simulations/sim-3/result") as Map<*, *>).let { result ->
        listOf("fluency", "grammar", "lexical", "pronunciation", "totalquestion", "topic_id").map { (result[it] as Number).toDouble() }
    }

    @Test
    fun answersAreStoredAddedToTheResultAndNextOpensTheFinishScreen() {
        // Sections 1 and 2 left two answers and the topic in the result.
        FirebaseDatabase.getInstance().reference.child("simulations").child("sim-3").child("result")
            .setValue(SimulationResult(12f, 11f, 13f, 10f, 2, 2))
        // Lets the result write settle first.
        idleUntil()
        val activity = recordingSection3()
        assertEquals("Topic: Shop", activity.findViewById<TextView>(R.id.tv_topic).text.toString())
        val spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList
        // The engine spoke exactly the section name, the topic line and the current question, in
        // that order.
        assertEquals(listOf("Section 3", "Topic: Shop", question(activity)), spoken)
        answer(activity, 6.0, "People shop online more")

        // The second answer ends through the Next menu item rather than the record button; its
        // confirmation dialog ends the section.
        putRecordedAudio(activity.recorder)
        AnalysisServer.server.enqueue(analysisAnswer(7.0, 7.0, 7.0, 7.0, "Markets are social places"))
        shadowOf(activity).clickMenuItem(R.id.action_next)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(SimulationFinishActivity::class.java.name, screenOpenedBy(activity).component!!.className)
        assertEquals("People shop online more", stored(1)!!["transcript"])
        assertEquals("Markets are social places", stored(2)!!["transcript"])
        // Sums from the earlier result: fluency 12 + 6 + 7 = 25, pronunciation 10 + 6 + 7 = 23,
        // totalquestion 2 + 2 = 4, and topic_id stays 2.
        assertEquals(listOf(25.0, 24.0, 26.0, 23.0, 4.0, 2.0), result())
        val timestamp = databaseValue("simulations/sim-3/timestamp")
        assertTrue(timestamp is Number)
        // The same timestamp number is written under the simulation and under the user's own list
        // of simulations.
        assertEquals(timestamp, databaseValue("users/$uid/simulations/sim-3/timestamp"))
    }

    @Test
    fun afterTheTenthQuestionTheSectionFinishesByItself() {
        val activity = recordingSection3()
        // Each of the nine answers moves on to a new question, so the tenth press of the record
        // button ends the last answer.
        for (n in 1..9) answer(activity, 5.0, "Answer $n")
        putRecordedAudio(activity.recorder)
        AnalysisServer.server.enqueue(analysisAnswer(5.0, 5.0, 5.0, 5.0, "Answer 10"))
        // The tenth stop is not followed by another question; the automatic dialog opens instead.
        activity.findViewById<View>(R.id.ib_record).performClick()

        val automatic = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(automatic.isShowing && automatic.findViewById<View>(R.id.dialog_timer_finish_automatic) != null)
        // Six seconds let the dialog's delay run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(SimulationFinishActivity::class.java.name, screenOpenedBy(activity).component!!.className)
        assertEquals("Answer 10", stored(10)!!["transcript"])
        // No eleventh answer is stored.
        assertNull(stored(11))
        // With no earlier result, ten answers of 5 give 50 in each band and a totalquestion of 10.
        assertEquals(listOf(50.0, 50.0, 50.0, 50.0, 10.0, 2.0), result())
    }

    @Test
    fun leavingWhileTheFirstQuestionLoadsStillAsksIt() {
        val controller = section3()
        val activity = controller.get()
        // The voice data check passes and creates the engine, but the engine's init callback has
        // not run yet.
        shadowOf(activity).receiveResult(Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, Intent())
        // The activity is left and brought back before the engine is ready.
        controller.pause().stop().restart().resume()
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The init callback is fired by hand, after the activity has come back.
        shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS)
        idleUntil { isRecording(activity) }
        // Leaving and returning did not shut the engine down, and the intro was spoken once, not
        // repeated.
        assertFalse(shadowOf(engine).isShutdown)
        assertEquals(listOf("Section 3", "Topic: Shop", question(activity)), shadowOf(engine).spokenTextList)
    }

    @Test
    fun quittingWithNothingRecordedGoesHome() {
        // the voice data check failed, so there is no engine
        val unchecked = section3().get()
        // With the voice data check failed no engine exists, and quitting must still return home.
        shadowOf(unchecked).receiveResult(Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, Intent())
        quitToHome(unchecked)

        // the question was spoken, but without the microphone its end opened the settings and nothing was recorded
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val unrecorded = section3().get()
        passTtsCheck(unrecorded)
        // Without the microphone, the end of the spoken question opens the app's settings page.
        idleUntil { shadowOf(unrecorded).peekNextStartedActivity()?.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        doneOnEngineThread("end of question being spoke") // as the engine tells it, from its own thread
        // The engine's late callback must not queue another screen; peek leaves the settings page
        // in place.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(unrecorded).peekNextStartedActivity()?.action)
        quitToHome(unrecorded)
        assertNull(stored(1))
    }

    @Test
    fun withNeitherEnglishVoiceTheUserIsSentHomeOnce() {
        // Clears the engine set up before the test, leaving no English voice.
        ShadowTextToSpeech.reset()
        val activity = section3().get()
        passTtsCheck(activity)
        // The user is sent home once and one toast is shown, even though both voices are missing.
        assertEquals(1, startedScreens(activity).count { it.component?.className == MainActivity::class.java.name })
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
