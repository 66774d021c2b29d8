/*
 * Drives LoginActivity through its sign-in outcomes using Firebase accounts created by the test.
 * Before each test, is_install is set to false. logIn builds the screen, types into the bound
 * fields and presses login, first requiring that the button is enabled. Tests then wait on toasts,
 * dialogs or the next started activity. The cases: an unverified account gets a resend dialog with
 * a 30 s cooldown and ends signed out; a verified account reaches home with its user node written;
 * bad input or bad credentials are refused.
 */
package com.dortator.ieltsspeakingsimulation.ui.authentication

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.databaseValue
import com.dortator.ieltsspeakingsimulation.databinding.ActivityLoginBinding
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.lastVerificationCode
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.google.firebase.auth.FirebaseAuth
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val pref = SavedPreference(RuntimeEnvironment.getApplication())

    @Before
    fun onboardingSeen() = pref.putInstall("is_install", false)

    private fun logIn(email: String, password: String): Pair<LoginActivity, ActivityLoginBinding> {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The content view's first child is the root of the layout the activity set, so binding it
        // yields the same views the activity uses.
        val b = ActivityLoginBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        b.emailField.setText(email)
        b.passwordField.setText(password)
        assertTrue(b.btnLogin.isEnabled)
        b.btnLogin.performClick()
        return activity to b
    }

    @Test
    fun unverifiedAccountGetsResendDialogWithTimer() {
        val auth = FirebaseAuth.getInstance()
        // The account is created without ever being verified, then signed out, so the login below
        // meets an unverified address.
        auth.createUserWithEmailAndPassword("bob@example.com", "Secret123")
        idleUntil()
        auth.signOut()

        logIn("bob@example.com", "Secret123")
        // The dialog appears only after the asynchronous sign-in check, hence the wait instead of
        // an immediate read.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val resend = dialog.findViewById<View>(R.id.dialog_btn_resend)!!
        val timer = dialog.findViewById<TextView>(R.id.dialog_tv_timer_resend)!!
        resend.performClick()
        idleUntil { timer.visibility == View.VISIBLE }
        assertEquals("Email sent, please check your email inbox", ShadowToast.getTextOfLatestToast())
        assertTrue(lastVerificationCode().isNotEmpty())

        // One second after resending, the countdown reads 30 and resend stays disabled; 30 more
        // seconds enable it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("30", timer.text.toString())
        assertFalse(resend.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(resend.isEnabled)

        dialog.dismiss()
        idleUntil()
        // Dismissing the dialog must leave no user signed in.
        assertNull(auth.currentUser)
    }

    @Test
    fun verifiedAccountReachesHomeAndGetsItsUserNode() {
        // signedInUser verifies the address; signing out afterwards makes the login below go
        // through the full sign-in.
        val uid = signedInUser("ann@example.com", "Secret123", "Ann Lee").uid
        FirebaseAuth.getInstance().signOut()

        val (activity, _) = logIn("ann@example.com", "Secret123")
        // peek leaves the intent in place, so nextStartedActivity below can still take it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Login writes the user node with the display name, the email and a default bio.
        assertEquals(mapOf("fullName" to "Ann Lee", "email" to "ann@example.com", "bio" to "Hello Everyone!"), databaseValue("users/$uid"))
        assertTrue(pref.getSession("is_login"))

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idleUntil()
        // A shown rv_activity identifies Home as the page MainActivity opens on.
        assertTrue(main.findViewById<View>(R.id.rv_activity).isShown)   // Home
    }

    @Test
    fun rejectedLogins() {
        // Input rejected locally gets a helper text, a toast and a disabled button before Firebase
        // is asked anything.
        val (activity, b) = logIn("ann@", "x")
        assertEquals(activity.getString(R.string.error_invalid_email_message), b.helperTextEmailField.text.toString())
        assertEquals("Login failed, email/password is incorrect", ShadowToast.getTextOfLatestToast())
        assertFalse(b.btnLogin.isEnabled)

        signedInUser("ann@example.com", "Secret123", "Ann Lee")
        FirebaseAuth.getInstance().signOut()
        // A wrong password and an unknown email each get their own toast, checked after the
        // asynchronous failure arrives. Neither leaves a user signed in.
        logIn("ann@example.com", "Wrong123")
        idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to Log In, wrong email/password." }
        logIn("nobody@example.com", "Secret123")
        idleUntil { ShadowToast.getTextOfLatestToast() == "Failed to Log In, Account with that email does not exist" }
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
