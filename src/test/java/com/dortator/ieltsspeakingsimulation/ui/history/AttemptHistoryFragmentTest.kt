/*
 * Checks the attempt detail screen reached from the history list: its header, the four section
 * rows and the screens they open, the error state for an attempt owned by another uid, toasts for
 * parts not taken, deletion, and leaving while requests are pending. Every test seeds the database
 * with storedAttempt() and reaches the screen through openAttempt(). That helper waits for the
 * section rows, or for the simulation ID line in the error case. Activities started by row clicks
 * are read from the shadow activity and are not launched.
 */
package com.dortator.ieltsspeakingsimulation.ui.history

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.databaseValue
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.result.ResultAttemptHistoryActivity
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section1.Section1AttemptHistoryActivity
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section2.Section2AttemptHistoryQuestionActivity
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section3.Section3AttemptHistoryActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AttemptHistoryFragmentTest {
    private fun text(main: android.app.Activity, id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheAttemptAndOpensItsSections() {
        val uid = signedInUser().uid
        // A fixed instant, from which the expected header is formatted with the same pattern, US
        // locale and system zone that the screen is expected to use.
        val at = 1_700_000_000_000L
        val sid = storedAttempt(uid, 3, at, section1 = mapOf(4 to "a river"), section2 = 1 to "pasta",
            result = SimulationResult(13f, 12f, 12f, 14f, 2, 1))
        val main = openAttempt(3)

        val date = DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy HH:mm", Locale.US).format(Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()))
        assertEquals(listOf("Attempt 3", "Simulation-ID: $sid", "Attempt at $date"),
            listOf(R.id.tv_toolbar_attemptNumber, R.id.tv_simulationid, R.id.tv_attemptAt).map { text(main, it) })
        // Each click is followed at once by reading the started intent, so the list pairs each
        // row, in order, with the activity it opened.
        val opened = listOf(R.id.section1_vg, R.id.section2_vg, R.id.section3_vg, R.id.section4_vg).map {
            main.findViewById<View>(it).performClick()
            shadowOf(main).nextStartedActivity
        }
        assertEquals(listOf(Section1AttemptHistoryActivity::class.java.name, Section2AttemptHistoryQuestionActivity::class.java.name,
            Section3AttemptHistoryActivity::class.java.name, ResultAttemptHistoryActivity::class.java.name),
            opened.map { it.component!!.className })
        // Only the three section screens carry simulationID. Section 2 also passes topicID, which
        // is the 1 from section2 = 1 to "pasta".
        assertEquals(listOf(sid, sid, sid), opened.take(3).map { it.getStringExtra("simulationID") })
        assertEquals(1, opened[1].getIntExtra("topicID", 0))
    }

    @Test
    fun anAttemptThatIsNotTheUsersShowsTheErrorState() {
        val uid = signedInUser().uid
        // The simulations node names another uid as owner, while the user's own list still holds
        // the attempt. The row therefore opens, but the ownership check fails.
        storedAttempt(uid, 1, owner = "someone-else")
        val main = openAttempt(1, sectionsShown = false)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("An error has occurred, please try again later", ShadowToast.getTextOfLatestToast())
        // The section rows stay hidden in the error state.
        assertFalse(main.findViewById<View>(R.id.section1_vg).isShown)
    }

    // Sections 2 and 3 tell they were not taken; the result tells it is still processing until it is stored.
    @Test
    fun sectionsNotTakenAndAResultNotYetStored() {
        val uid = signedInUser().uid
        val sid = storedAttempt(uid, 1, section1 = mapOf(4 to "a river"))
        val main = openAttempt(1)
        // With only section 1 stored, rows 2 and 3 report that they were not taken and row 4
        // reports the result as still processing. None of them starts an activity.
        val toasts = listOf(R.id.section2_vg, R.id.section3_vg, R.id.section4_vg).map {
            main.findViewById<View>(it).performClick()
            ShadowToast.getTextOfLatestToast()
        }
        assertEquals(listOf(
            "You haven't attempt Section 2\nLet's try the simulation on the main page!",
            "You haven't attempt Section 3\nLet's try the simulation on the main page!",
            "We are still processing your result score, please comeback later"), toasts)
        assertNull(shadowOf(main).nextStartedActivity)

        // The result is written while the screen is open, and row 4 then opens the result screen
        // without the attempt being reopened. This shows the screen follows later changes to the
        // node.
        FirebaseDatabase.getInstance().reference.child("simulations/$sid/result").setValue(SimulationResult(6f, 6f, 6f, 6f, 1))
        idleUntil()
        main.findViewById<View>(R.id.section4_vg).performClick()
        assertEquals(ResultAttemptHistoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun deletingRemovesBothNodesAndTheRecordings() {
        val uid = signedInUser().uid
        val sid = storedAttempt(uid, 1, section1 = mapOf(4 to "a river"), result = SimulationResult(6f, 6f, 6f, 6f, 1))
        // The recording lies at <uid>/<sid>/section1/4.mp3 under externalCacheDir. Its grandparent
        // is therefore the whole <sid> folder, which deleting must remove.
        val recording = storedRecording(uid, sid, 1, 4)
        val main = openAttempt(1)

        // The delete item asks for confirmation. Yes deletes the attempt and returns to an empty
        // history, which the wait detects.
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { main.findViewById<View>(R.id.tv_title_nouserattempthistory)?.isShown == true }

        assertEquals("Simulation attempt data successfully deleted", ShadowToast.getTextOfLatestToast())
        // Both the simulations node and the user's own entry for it must be gone.
        assertNull(databaseValue("simulations/$sid"))
        assertNull(databaseValue("users/$uid/simulations/$sid"))
        assertFalse(recording.parentFile!!.parentFile!!.exists())
    }

    /** Carries out the navigation asked for at once, without waiting for the main looper. */
    private fun navigateNow(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.executePendingTransactions()

    /** Back from the attempt, its fragment gone at once, before the database has answered. */
    private fun leaveAttempt(main: MainActivity) {
        // Back pops the attempt fragment, and navigateNow() then destroys it before any pending
        // database callback can run.
        main.onBackPressedDispatcher.onBackPressed()
        navigateNow(main)
    }

    @Test
    fun leavingBeforeTheDatabaseAnswersIsSafe() {
        val uid = signedInUser().uid
        val sid = storedAttempt(uid, 1, section1 = mapOf(4 to "a river"), result = SimulationResult(6f, 6f, 6f, 6f, 1))

        // before the ownership read answers
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_history
        idleUntil { historyRows(main).isNotEmpty() }
        (historyRows(main)[0].parent as View).performClick()
        // The attempt fragment is shown and then left at once, so its ownership read answers only
        // after the fragment is gone.
        navigateNow(main)
        leaveAttempt(main)
        // Draining the looper runs that late answer, and the test then goes on only if it does not
        // crash the destroyed fragment.
        idleUntil()

        // before the delete answers: both nodes still go
        val again = openAttempt(1)
        again.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Yes reaches its listener through a posted task, so tasks run one at a time until the
        // deleting message shows. The screen is then left before the deletion replies.
        while (again.findViewById<View>(R.id.tv_deleteattempt).visibility != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).runOneTask() // until the dialog has handed Yes to its listener
        }
        leaveAttempt(again)
        // The deletion must still finish after the fragment is gone, removing both nodes.
        idleUntil { databaseValue("simulations/$sid") == null }
        assertNull(databaseValue("users/$uid/simulations/$sid"))
    }
}
