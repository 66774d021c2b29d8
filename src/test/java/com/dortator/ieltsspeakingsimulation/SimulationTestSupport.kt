package com.dortator.ieltsspeakingsimulation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.media.MediaRecorder
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AlertDialog
import com.dortator.ieltsspeakingsimulation.data.entity.question.QuestionDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers
import okhttp3.mockwebserver.MockResponse
import java.io.File
import java.util.Locale
import kotlin.concurrent.thread

/** Opens the question bank as the app does and waits until its seeding thread has filled it. */
fun questionBankReady() {
    val database = QuestionDatabase.getInstance(RuntimeEnvironment.getApplication())
    idleUntil { offMainThread<Any?> { database.topicDao().getRandomTopic() } != null }
}

/** The host's text-to-speech engine: an activity answering the voice data check, and a UK English voice. */
fun installTtsEngine() {
    val check = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply {
            name = "com.example.tts.CheckVoiceData"
            packageName = "com.example.tts"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.tts" }
        }
    }
    shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .addResolveInfoForIntent(Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), check)
    ShadowTextToSpeech.addLanguageAvailability(Locale.UK)
}

/** The engine answers the section's voice data check with "pass", then reports itself initialised. */
fun passTtsCheck(activity: Activity) {
    shadowOf(activity).receiveResult(
        Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, Intent()
    )
    shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
    idleUntil()
}

/** The engine reports the utterance [utteranceId] done from its own thread, as a real engine does; throws what that thread threw. */
fun doneOnEngineThread(utteranceId: String) {
    val listener = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).utteranceProgressListener
    var failure: Throwable? = null
    thread { try { listener.onDone(utteranceId) } catch (t: Throwable) { failure = t } }.join()
    failure?.let { throw it }
    idleUntil()
}

/** Every screen [activity] has started, in the order it started them (Robolectric hands out the newest first). */
fun startedScreens(activity: Activity): List<Intent> = generateSequence { shadowOf(activity).nextStartedActivity }.toList().asReversed()

/** The user presses Back and confirms quitting: the section ends at the home screen. */
fun quitToHome(activity: Activity) {
    activity.onBackPressed()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idleUntil { activity.isFinishing }
    assertEquals(MainActivity::class.java.name, startedScreens(activity).last().component!!.className)
}

/** Robolectric's recorder writes no file: puts an answer's audio in the file the app gave [recorder]. */
fun putRecordedAudio(recorder: MediaRecorder): File =
    ReflectionHelpers.getField<File>(recorder, "mFile").apply { writeBytes(ByteArray(2048) { (it % 64).toByte() }) }

/** The analysis server's answer for one upload: the four bands and the transcript. */
fun analysisAnswer(fluency: Double, grammar: Double, lexical: Double, pronunciation: Double, transcript: String) =
    MockResponse().setHeader("Content-Type", "application/json").setBody(
        """{"Fluency":$fluency,"Grammar":$grammar,"Lexical":$lexical,"Pronunciation":$pronunciation,"Transcript":"$transcript"}"""
    )

/**
 * Runs [upload] (the user's action that sends one answer) and waits until the analysis server has received it,
 * so that the answers queued on the server go to the uploads in their order.
 */
fun uploadedToAnalysis(upload: () -> Unit) {
    val before = AnalysisServer.server.requestCount
    upload()
    idleUntil { AnalysisServer.server.requestCount > before }
}
