package com.dortator.ieltsspeakingsimulation.ui.history

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.GeneralQuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.Section2QuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.Section3QuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.data.entity.user.CreateSimulationAttemptHistory
import com.dortator.ieltsspeakingsimulation.data.entity.user.UserAttemptHistory
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.FirebaseDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * One attempt of [uid] stored as the simulation stores it (OnboardingSimulationActivity, the section view
 * models): section 1 answers as questionID to transcript, section 2 as questionID to transcript, section 3
 * transcripts of question set [section3Set]. [owner] is the uid the simulations/<sid> node names.
 */
fun storedAttempt(
    uid: String, number: Int, timestamp: Long = System.currentTimeMillis(), owner: String = uid,
    section1: Map<Int, String> = emptyMap(), section2: Pair<Int, String>? = null,
    section3Set: Int = 1, section3: List<String> = emptyList(), result: SimulationResult? = null
): String {
    val root = FirebaseDatabase.getInstance().reference
    val sid = root.child("simulations").push().key!!
    val updates = hashMapOf<String, Any?>(
        "/simulations/$sid" to CreateSimulationAttemptHistory(number, owner, timestamp).toMap(),
        "/users/$uid/simulations/$sid" to UserAttemptHistory(sid, number, timestamp),
        "/users/$uid/totalAttemptNumber" to number
    )
    root.updateChildren(updates)
    updates.clear()
    result?.let { updates["/simulations/$sid/result"] = it }
    section1.entries.forEachIndexed { i, (questionID, transcript) ->
        val slot = if (i == 9) "ten" else "${i + 1}"
        updates["/simulations/$sid/section1/question${slot}Data"] = GeneralQuestionDataInFirebase(questionID, transcript = transcript)
    }
    section2?.let { (questionID, transcript) ->
        updates["/simulations/$sid/section2/questionData"] =
            Section2QuestionDataInFirebase(questionID, null, null, null, null, null, transcript)
    }
    section3.forEachIndexed { i, transcript ->
        updates["/simulations/$sid/section3/question${i + 1}Data"] = Section3QuestionDataInFirebase(section3Set, transcript = transcript)
    }
    root.updateChildren(updates)
    idleUntil()
    return sid
}

/** A recording where the section screens save it, which the host's player can play for [durationMs]. */
fun storedRecording(uid: String, sid: String, section: Int, id: Int, durationMs: Int = 20_000): File {
    val file = File(RuntimeEnvironment.getApplication().externalCacheDir, "$uid/$sid/section$section/$id.mp3")
    file.parentFile!!.mkdirs()
    file.writeBytes(ByteArray(2048) { (it % 64).toByte() })
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(durationMs, 0))
    return file
}

/** Home → History → the row "Attempt [number]"; returns Main showing that attempt (once its sections show). */
fun openAttempt(number: Int, sectionsShown: Boolean = true): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_history
    idleUntil { historyRows(main).any { it.text == "Attempt $number" } }
    (historyRows(main).first { it.text == "Attempt $number" }.parent as View).performClick()
    idleUntil { main.findViewById<View>(if (sectionsShown) R.id.section1_vg else R.id.tv_simulationid)?.isShown == true }
    return main
}

/** The "Attempt N" texts of the history list from top to bottom of the screen. */
fun historyRows(main: Activity): List<TextView> {
    val list = main.findViewById<RecyclerView>(R.id.rv_attemptsHistory) ?: return emptyList()
    return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.y }.map { it.findViewById(R.id.tv_attempt) }
}

/** Clicks [view] on [from] and starts the screen it opens. */
fun <T : Activity> opened(from: Activity, view: View, screen: Class<T>): T {
    view.performClick()
    val intent = shadowOf(from).nextStartedActivity
    return Robolectric.buildActivity(screen, intent).setup().get().also { idleUntil() }
}

/** The rows of a section's question list from top to bottom. */
fun questionRows(screen: Activity): List<View> {
    val list = screen.findViewById<RecyclerView>(R.id.rv_listQuestions)
    return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.y }
}

/** A finger put down and lifted at [fraction] of [seekBar]'s width. */
fun tapAt(seekBar: View, fraction: Float) {
    val x = seekBar.width * fraction
    val y = seekBar.height / 2f
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }
}
