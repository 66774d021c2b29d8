/*
 * Drives logout from start to finish. A signed-in, verified user opens Settings from the home
 * screen's settings icon and presses logout. The test then requires three things: no Firebase
 * user, a false is_login flag, and LoginActivity started.
 */
package com.dortator.ieltsspeakingsimulation

import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun logOutFromHomeSettings() {
        signedInUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pref = SavedPreference(main)
        // The test sets the flag here, so the assertion below shows that logout clears it rather
        // than that it was never set.
        pref.putSession("is_login", true)
        idleUntil()

        main.findViewById<android.view.View>(R.id.iv_settings).performClick()
        // Settings is built from the intent that MainActivity actually started, so it gets
        // whatever extras the click put in.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settings.findViewById<android.view.View>(R.id.btn_logout).performClick()

        assertNull(FirebaseAuth.getInstance().currentUser)
        assertFalse(pref.getSession("is_login"))
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
