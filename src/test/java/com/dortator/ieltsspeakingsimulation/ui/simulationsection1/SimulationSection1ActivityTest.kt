/*
 * Tests Section 1 of a simulation from start to finish, with the speech engine and recorder
 * shadowed and each analysis reply queued by the test. Each test opens attempt sim-1, passes the
 * speech data check, and waits until a spoken question is being recorded. answer then supplies
 * audio, stops the recording while the analysis upload is awaited, and waits for the next question
 * to record. Stored answers are read back under simulations/sim-1/section1, and the result node
 * holds sums of bands plus an answer count. The cases move on by menu, by the five-minute limit or
 * after the tenth question, or end by quitting, leaving the app, or lacking a microphone or a
 * voice.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection1

import android.Manifest
import android.content.DialogInterface
import android.app.Activity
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
import com.dortator.ieltsspeakingsimulation.databaseValue
import com.dortator.ieltsspeakingsimulation.doneOnEngineThread
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.installTtsEngine
import com.dortator.ieltsspeakingsimulation.passTtsCheck
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.putRecordedAudio
import com.dortator.ieltsspeakingsimulation.questionBankReady
import com.dortator.ieltsspeakingsimulation.quitToHome
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.startedScreens
import com.dortator.ieltsspeakingsimulation.uploadedToAnalysis
import com.dortator.ieltsspeakingsimulation.ui.onboardingsimulation.OnboardingSimulationSection2Activity
import com.dortator.ieltsspeakingsimulation.ui.simulationsection2.preparation.SimulationSection2PreparationActivity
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SimulationSection1ActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var uid: String

    @Before
    fun signedInWithMicrophoneVoiceAndQuestions() {
        uid = signedInUser().uid
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        installTtsEngine()
        questionBankReady()
    }

    private fun isRecording(activity: SimulationSection1Activity) =
        runCatching { shadowOf(activity.recorder).state == ShadowMediaRecorder.STATE_RECORDING }.getOrDefault(false)

    private fun question(activity: SimulationSection1Activity) = activity.findViewById<TextView>(R.id.tv_question).text.toString()

    /** Section 1 of attempt sim-1 as the tips open it. */
    private fun section1(): ActivityController<SimulationSection1Activity> {
        // These extras are the attempt ID and its number, as the Section 1 tips forward them.
        val intent = Intent(app, SimulationSection1Activity::class.java).putExtra("simulationID", "sim-1").putExtra("totalAttemptNumber", 1)
        return Robolectric.buildActivity(SimulationSection1Activity::class.java, intent).setup()
    }

    /** Section 1 run until the first question is spoken and the answer records. */
    private fun recordingSection1(): ActivityController<SimulationSection1Activity> {
        val controller = section1()
        // The question is spoken only after the voice data check passes, and recording starts when
        // the speech ends.
        passTtsCheck(controller.get())
        idleUntil { isRecording(controller.get()) }
        return controller
    }

    /** The user stops the answer being recorded (its audio in place); the next question is then spoken and recorded. */
    private fun answer(activity: SimulationSection1Activity): File {
        // The audio is put in place before the stop, so the upload has content to send.
        val file = putRecordedAudio(activity.recorder)
        val asked = question(activity)
        // The record button stops the current answer, and uploadedToAnalysis waits for the upload
        // that the stop triggers.
        uploadedToAnalysis { activity.findViewById<View>(R.id.ib_record).performClick() }
        // Requiring a different question as well as recording keeps the wait from matching the
        // answer that just stopped.
        idleUntil { isRecording(activity) && question(activity) != asked }
        return file
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun screenOpenedBy(activity: SimulationSection1Activity): Intent {
        idleUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Answers are stored one node per question number: question1Data, question2Data and so on.
     */
    private fun stored(n: Int) = databaseValue("simulations/sim-1/section1/question${n}Data") as Map<*, *>

    /**
     * Result values come back as Number, so each is read as a Double, in a fixed order.
     */
    private fun bands() = (databaseValue("simulations/sim-1/result") as Map<*, *>).let { result ->
        listOf("fluency", "grammar", "lexical", "pronunciation", "totalquestion").map { (result[it] as Number).toDouble() }
    }

    @Test
    fun answersAreSpokenRecordedStoredAndNextOpensSection2Tips() {
        val activity = recordingSection1().get()
        assertEquals("Topic: General Question", activity.findViewById<TextView>(R.id.tv_topic).text.toString())
        val spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList
        assertEquals(listOf("Section 1", "Topic: General Question", question(activity)), spoken)
        // One analysis reply is queued per upload, in the order the answers are sent.
        AnalysisServer.server.enqueue(analysisAnswer(6.0, 6.5, 7.0, 5.5, "I live in a small town"))
        val first = answer(activity)
        // Recordings go under the external cache, in one folder per user, attempt and section.
        assertEquals(File(app.externalCacheDir, "$uid/sim-1/section1"), first.parentFile)

        // The second answer is stopped by the Next menu item rather than the record button.
        val second = putRecordedAudio(activity.recorder)
        AnalysisServer.server.enqueue(analysisAnswer(7.0, 6.0, 6.5, 6.5, "I study engineering"))
        shadowOf(activity).clickMenuItem(R.id.action_next)
        confirm()

        val next = screenOpenedBy(activity)
        assertEquals(OnboardingSimulationSection2Activity::class.java.name, next.component!!.className)
        assertEquals("sim-1", next.getStringExtra("simulationID"))
        assertEquals("I live in a small town", stored(1)["transcript"])
        // The recording's file name is the ID of the question it answers.
        assertEquals(first.nameWithoutExtension.toInt(), (stored(1)["questionID"] as Number).toInt())
        assertEquals("I study engineering", stored(2)["transcript"])
        assertEquals(second.nameWithoutExtension.toInt(), (stored(2)["questionID"] as Number).toInt())
        // Each band field sums the answers' bands and the last field counts the answers:
        // 6.0+7.0=13.0, 6.5+6.0=12.5, 7.0+6.5=13.5, 5.5+6.5=12.0, and 2 answers.
        assertEquals(listOf(13.0, 12.5, 13.5, 12.0, 2.0), bands())
        val timestamp = databaseValue("simulations/sim-1/timestamp")
        assertTrue(timestamp is Number)
        assertEquals(timestamp, databaseValue("users/$uid/simulations/sim-1/timestamp"))
    }

    @Test
    fun whenTheFiveMinutesAreUpTheAnswerIsStoredAndWithoutTipsPreparationOpens() {
        // With the Section 2 tips off, the end of this section opens preparation directly.
        SavedPreference(app).putDontshowSection2Tips("is_dontshow_section2_tips", true)
        val activity = recordingSection1().get()
        putRecordedAudio(activity.recorder)
        AnalysisServer.server.enqueue(analysisAnswer(5.0, 5.5, 6.0, 6.5, "I like long walks"))

        // Five minutes of looper time end the section while the first answer is still recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
        val automatic = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(automatic.isShowing && automatic.findViewById<View>(R.id.dialog_timer_finish_automatic) != null)
        // The dialog counts down before the next screen opens, and six seconds cover it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        assertEquals(SimulationSection2PreparationActivity::class.java.name, screenOpenedBy(activity).component!!.className)
        assertEquals("I like long walks", stored(1)["transcript"])
        // With a single answer, each band stands as given and the count is 1.
        assertEquals(listOf(5.0, 5.5, 6.0, 6.5, 1.0), bands())
    }

    @Test
    fun afterTheTenthQuestionTheSectionFinishesByItselfWithTheTenthStoredLast() {
        val activity = recordingSection1().get()
        // Nine answers go through answer(), each waiting for the next question.
        for (n in 1..9) {
            AnalysisServer.server.enqueue(analysisAnswer(5.0, 5.0, 5.0, 5.0, "Answer $n"))
            answer(activity)
        }
        putRecordedAudio(activity.recorder)
        AnalysisServer.server.enqueue(analysisAnswer(5.0, 5.0, 5.0, 5.0, "Answer 10"))
        // The tenth stop ends the section by itself and no next question follows, so answer()
        // cannot be used here.
        activity.findViewById<View>(R.id.ib_record).performClick()

        val automatic = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(automatic.isShowing && automatic.findViewById<View>(R.id.dialog_timer_finish_automatic) != null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(OnboardingSimulationSection2Activity::class.java.name, screenOpenedBy(activity).component!!.className)
        // "ten" keeps the tenth answer after the ninth when the keys are sorted
        assertEquals("Answer 10", (databaseValue("simulations/sim-1/section1/questiontenData") as Map<*, *>)["transcript"])
        assertEquals("Answer 9", stored(9)["transcript"])
        // Ten answers of 5.0 each sum to 50.0 per band, with a count of 10.
        assertEquals(listOf(50.0, 50.0, 50.0, 50.0, 10.0), bands())
    }

    @Test
    fun quittingWithBackStoresTheAnswerSoFarAndGoesHome() {
        val activity = recordingSection1().get()
        putRecordedAudio(activity.recorder)
        AnalysisServer.server.enqueue(analysisAnswer(6.0, 6.0, 6.0, 6.0, "My name is Ann"))
        // Back asks first, and the answer being recorded is stored once the quit is confirmed.
        activity.onBackPressed()
        confirm()

        assertEquals(MainActivity::class.java.name, screenOpenedBy(activity).component!!.className)
        assertEquals("My name is Ann", stored(1)["transcript"])
        assertEquals(listOf(6.0, 6.0, 6.0, 6.0, 1.0), bands())
    }

    @Test
    fun leavingTheAppEndsTheSimulationAfterItsCountdownWithTheAnswerStored() {
        val controller = recordingSection1()
        val activity = controller.get()
        putRecordedAudio(activity.recorder)
        AnalysisServer.server.enqueue(analysisAnswer(4.5, 5.0, 5.5, 6.0, "Yes I work"))
        // Going to the background stops the recording.
        controller.pause().stop()
        idleUntil { !isRecording(activity) }
        // Coming back shows the sorry dialog, whose countdown ends at Home.
        controller.restart().resume()

        val sorry = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(sorry.isShowing && sorry.findViewById<View>(R.id.dialog_timer_sorryquitsimulation) != null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(MainActivity::class.java.name, screenOpenedBy(activity).component!!.className)
        assertEquals("Yes I work", stored(1)["transcript"])
    }

    @Test
    fun withoutTheMicrophoneSettingsOpenAndGrantingThereLetsTheAnswersGoOn() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = section1()
        val activity = controller.get()
        passTtsCheck(activity) // the spoken question's end clicks record, which opens the settings
        idleUntil { shadowOf(activity).peekNextStartedActivity()?.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        val settings = startedScreens(activity).last()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // Reporting the end of the spoken question again must not start anything after the
        // settings page.
        doneOnEngineThread("end of question being spoke")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, startedScreens(activity).last().action)

        controller.pause().stop()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Settings answers RESULT_CANCELED, so the screen goes on from its own permission check.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        controller.restart().resume()
        // This is the engine in use after coming back; its init is answered by hand so that it can
        // speak.
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS)
        // Record is tapped by hand to start the answer after coming back.
        activity.findViewById<View>(R.id.ib_record).performClick()
        idleUntil { isRecording(activity) }
        AnalysisServer.server.enqueue(analysisAnswer(6.0, 6.0, 6.0, 6.0, "I am Ann"))
        answer(activity)
        assertFalse(shadowOf(engine).isShutdown) // the next question was spoken by a live engine
        assertEquals(question(activity), shadowOf(engine).lastSpokenText)
        // The database write follows the analysis reply asynchronously.
        idleUntil { databaseValue("simulations/sim-1/section1/question1Data") != null }
        assertEquals("I am Ann", stored(1)["transcript"])
    }

    @Test
    fun quittingWithNothingRecordedGoesHome() {
        // the voice data check failed, so there is no engine
        val unchecked = section1().get()
        // The check's outcome is delivered directly as an activity result.
        shadowOf(unchecked).receiveResult(Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, Intent())
        quitToHome(unchecked)

        // the question was spoken, but without the microphone nothing was recorded
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val unrecorded = section1().get()
        passTtsCheck(unrecorded)
        // The settings page opening shows the question was spoken and recording was attempted.
        idleUntil { shadowOf(unrecorded).peekNextStartedActivity()?.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        quitToHome(unrecorded)
        // Neither quit stored anything for sim-1.
        assertNull(databaseValue("simulations/sim-1"))
    }

    @Test
    fun withNeitherEnglishVoiceTheUserIsSentHomeOnce() {
        // Clears ShadowTextToSpeech's static state after the @Before setup, so the check below
        // finds no English voice.
        ShadowTextToSpeech.reset()
        val activity = section1().get()
        passTtsCheck(activity)
        // Home is started exactly once and one toast is shown, even though both English voices are
        // missing.
        assertEquals(1, startedScreens(activity).count { it.component?.className == MainActivity::class.java.name })
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
