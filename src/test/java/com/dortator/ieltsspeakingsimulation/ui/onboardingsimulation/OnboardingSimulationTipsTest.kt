/*
 * Tests the tips screens shown before each simulation section, starting from attempt 3, which is
 * already stored as sim-t. tips builds a tips screen with sim-t plus any extras a test adds. quit
 * presses Back, accepts the quit dialog and returns the screen that is then started. Turning tips
 * off stores a preference and forwards the attempt's extras to the section. Quitting before
 * Section 1 removes the attempt and lowers the count, while quitting before Section 2 keeps the
 * attempt and refreshes its timestamp.
 */
package com.dortator.ieltsspeakingsimulation.ui.onboardingsimulation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.user.CreateSimulationAttemptHistory
import com.dortator.ieltsspeakingsimulation.data.entity.user.UserAttemptHistory
import com.dortator.ieltsspeakingsimulation.databaseValue
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.ui.simulationsection1.SimulationSection1Activity
import com.dortator.ieltsspeakingsimulation.ui.simulationsection3.SimulationSection3Activity
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

/** The tips shown before each section: "don't show this again", and Back (quit). */
@RunWith(RobolectricTestRunner::class)
class OnboardingSimulationTipsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var uid: String

    /** Attempt 3 (sim-t) as the start screen stores it. */
    @Before
    fun thirdAttemptStarted() {
        uid = signedInUser().uid
        val attempt = CreateSimulationAttemptHistory(3, uid, 1000L)
        // One multi-path update writes the attempt, the user's copy and the count together.
        FirebaseDatabase.getInstance().reference.updateChildren(
            mapOf(
                "/simulations/sim-t" to attempt.toMap(),
                "/users/$uid/simulations/sim-t" to UserAttemptHistory("sim-t", 3, 1000L),
                "/users/$uid/totalAttemptNumber" to 3
            )
        )
        // The write completes asynchronously, and idling first lets the screens read it.
        idleUntil()
    }

    /**
     * extras runs on the intent after sim-t is put, so a test can add extras or override them.
     */
    private fun <T : Activity> tips(cls: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(cls, Intent(app, cls).putExtra("simulationID", "sim-t").apply(extras)).setup().get()

    /** Back, then "YES" in the quit dialog; returns the screen opened once the write is done. */
    private fun quit(activity: Activity): Intent {
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting until the screen finishes gives the quit's database work time to complete before
        // the checks read it.
        idleUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun dontShowAgainOnSection1TipsIsRememberedAndSection1Opens() {
        val activity = tips(OnboardingSimulationSection1Activity::class.java) { putExtra("totalAttemptNumber", 3) }
        // One tap both remembers the choice and moves on to Section 1; no dialog is involved.
        activity.findViewById<View>(R.id.btn_dontshowthisagain).performClick()

        assertTrue(SavedPreference(app).getDontshowSection1Tips("is_dontshow_section1_tips"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SimulationSection1Activity::class.java.name, next.component!!.className)
        assertEquals("sim-t", next.getStringExtra("simulationID"))
        assertEquals(3, next.getIntExtra("totalAttemptNumber", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun quittingOnSection1TipsDeletesTheAttemptAndCountsItBack() {
        val activity = tips(OnboardingSimulationSection1Activity::class.java) { putExtra("totalAttemptNumber", 3) }

        assertEquals(MainActivity::class.java.name, quit(activity).component!!.className)
        assertNull(databaseValue("simulations/sim-t"))
        assertNull(databaseValue("users/$uid/simulations/sim-t"))
        // Quitting here takes attempt 3 off the count, so 3 becomes 2.
        assertEquals(2, (databaseValue("users/$uid/totalAttemptNumber") as Number).toInt())
    }

    @Test
    fun quittingOnSection2TipsKeepsTheAttemptWithANewTimestamp() {
        val activity = tips(OnboardingSimulationSection2Activity::class.java)

        assertEquals(MainActivity::class.java.name, quit(activity).component!!.className)
        val timestamp = (databaseValue("simulations/sim-t/timestamp") as Number).toLong()
        // 1000 was the seeded value, so any change shows a new timestamp was written.
        assertNotEquals(1000L, timestamp)
        assertEquals(timestamp, (databaseValue("users/$uid/simulations/sim-t/timestamp") as Number).toLong())
        // The count is unchanged because the attempt is kept.
        assertEquals(3, (databaseValue("users/$uid/totalAttemptNumber") as Number).toInt())
    }

    @Test
    fun section3TipsOnceTurnedOffAreSkippedWithTheTopicAndCard() {
        val first = tips(OnboardingSimulationSection3Activity::class.java) {
            putExtra("topicID", 4).putExtra("TOPICNAMEKEY", "Hobby").putExtra("SECTION2QUESTIONIDKEY", 17)
        }
        first.findViewById<View>(R.id.btn_dontshowthisagain).performClick()
        // First visit: turning the tips off also moves on to Section 3.
        assertEquals(SimulationSection3Activity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)

        // Second visit with different extras: topic 5, "Food" and card 23 must come from this
        // intent, not from the first visit's 4, "Hobby" and 17.
        val later = tips(OnboardingSimulationSection3Activity::class.java) {
            putExtra("topicID", 5).putExtra("TOPICNAMEKEY", "Food").putExtra("SECTION2QUESTIONIDKEY", 23)
        }
        // Read straight after setup, because the screen moves on during its creation without any
        // tap.
        val next = shadowOf(later).nextStartedActivity
        assertEquals(SimulationSection3Activity::class.java.name, next.component!!.className)
        assertEquals("sim-t", next.getStringExtra("simulationID"))
        assertEquals(5, next.getIntExtra("topicID", 0))
        assertEquals("Food", next.getStringExtra("TOPICNAMEKEY"))
        assertEquals(23, next.getIntExtra("SECTION2QUESTIONIDKEY", 0))
        assertTrue(later.isFinishing)
    }
}
