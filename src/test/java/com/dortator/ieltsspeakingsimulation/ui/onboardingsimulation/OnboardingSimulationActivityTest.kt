/*
 * Tests the start screen of a simulation: its microphone permission request and what follows once
 * the attempt is created. startPressedFromHome reaches the screen through Home's first carousel
 * card and confirms the explanation dialog, which makes the screen ask for RECORD_AUDIO.
 * answerPermissionRequest then plays the system's answer. Once the microphone is allowed, the
 * screen finishes and starts the next one with the new attempt's ID. assertAttemptStored then
 * checks both database copies and the user's attempt count. The cases are a first attempt, a fifth
 * attempt with tips turned off, and a refusal that sends the user to the settings page and
 * recovers on return.
 */
package com.dortator.ieltsspeakingsimulation.ui.onboardingsimulation

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.databaseValue
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.ui.simulationsection1.SimulationSection1Activity
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OnboardingSimulationActivityTest {
    /**
     * Used for the permission shadow and for preferences; Robolectric gives each test a fresh
     * application.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Home's "start a simulation" card opens this screen; the user taps "Let's start" and OKs the explanation. */
    private fun startPressedFromHome(): ActivityController<OnboardingSimulationActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RecyclerView>(R.id.rv_activity).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Building from the intent Home started keeps whatever extras Home put on it.
        val controller = Robolectric.buildActivity(OnboardingSimulationActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        controller.get().findViewById<View>(R.id.btn_letsstart).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil() // the dialog hands the click to its listener through the main looper
        return controller
    }

    /** The system answers the microphone request the screen made. */
    private fun answerPermissionRequest(activity: Activity, grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        // Exactly one permission is requested, and it must be the microphone.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Granting in the shadow as well means any later permission check agrees with the
        // callback's result.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    private fun screenOpenedBy(activity: Activity): Intent {
        // Waiting until the screen is finishing gives its asynchronous work time to reach the
        // point where it starts the next screen.
        idleUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    /** simulations/<sid> and users/<uid>/simulations/<sid> both hold the attempt, and the count is [number]. */
    private fun assertAttemptStored(uid: String, sid: String, number: Int) {
        val simulation = databaseValue("simulations/$sid") as Map<*, *>
        // The attempt node marks its owner with a key equal to the uid, holding true.
        assertEquals(true, simulation[uid])
        assertEquals(number, (simulation["attemptNumber"] as Number).toInt())
        val own = databaseValue("users/$uid/simulations/$sid") as Map<*, *>
        assertEquals(sid, own["simulationID"])
        assertEquals(number, (own["attemptNumber"] as Number).toInt())
        // Both copies carry the same timestamp value.
        assertEquals(simulation["timestamp"], own["timestamp"])
        // The count on the user equals the attempt number: 1 for a first attempt, or 4 + 1 = 5
        // after four earlier ones.
        assertEquals(number, (databaseValue("users/$uid/totalAttemptNumber") as Number).toInt())
    }

    @Test
    fun grantedMicrophoneCreatesTheFirstAttemptAndOpensSection1Tips() {
        val uid = signedInUser().uid
        val activity = startPressedFromHome().get()
        answerPermissionRequest(activity, grant = true)

        val next = screenOpenedBy(activity)
        assertEquals(OnboardingSimulationSection1Activity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("totalAttemptNumber", 0))
        assertAttemptStored(uid, next.getStringExtra("simulationID")!!, 1)
    }

    @Test
    fun withTipsTurnedOffTheNextAttemptIsCountedOnAndSection1Opens() {
        val uid = signedInUser().uid
        // Four earlier attempts, so the new one must be number 5.
        FirebaseDatabase.getInstance().reference.child("users").child(uid).child("totalAttemptNumber").setValue(4)
        // With this flag set, the Section 1 tips are skipped and Section 1 itself opens.
        SavedPreference(app).putDontshowSection1Tips("is_dontshow_section1_tips", true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Lets the database write and the grant settle before the screen is built and reads the
        // count.
        idleUntil()
        val activity = Robolectric.buildActivity(OnboardingSimulationActivity::class.java).setup().get()
        // Only Let's start is tapped; no dialog is confirmed and no permission answer is given
        // before the next screen is awaited.
        activity.findViewById<View>(R.id.btn_letsstart).performClick()

        val next = screenOpenedBy(activity)
        assertEquals(SimulationSection1Activity::class.java.name, next.component!!.className)
        assertEquals(5, next.getIntExtra("totalAttemptNumber", 0))
        assertAttemptStored(uid, next.getStringExtra("simulationID")!!, 5)
    }

    @Test
    fun deniedMicrophoneOpensAppSettingsAndGrantingThereStartsTheAttempt() {
        val uid = signedInUser().uid
        val controller = startPressedFromHome()
        val activity = controller.get()
        // an interrupted request answers with empty arrays, which counts as not granted
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, emptyArray(), IntArray(0))
        // A toast follows each kind of refusal.
        assertEquals("Grant the microphone permission to use access the simulation", ShadowToast.getTextOfLatestToast())
        // Cleared so that the next assertion proves a second toast was shown, not the first one
        // read again.
        ShadowToast.reset()
        answerPermissionRequest(activity, grant = false)
        assertEquals("Grant the microphone permission to use access the simulation", ShadowToast.getTextOfLatestToast())
        // Started for a result, so coming back from settings reaches the screen again.
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // A package: URI opens this app's own details page.
        assertEquals("package:${app.packageName}", settings.dataString)
        // Nothing is stored while the microphone is refused.
        assertTrue(databaseValue("simulations") == null)

        // The user allows the microphone in the settings page and comes back.
        controller.pause().stop()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The settings page returns RESULT_CANCELED, so the attempt starting below shows that the
        // screen rechecks the permission rather than trusting the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        // restart then resume is the lifecycle a return from another screen goes through.
        controller.restart().resume()

        val next = screenOpenedBy(activity)
        assertEquals(OnboardingSimulationSection1Activity::class.java.name, next.component!!.className)
        assertAttemptStored(uid, next.getStringExtra("simulationID")!!, 1)
    }
}
