/*
 * Drives RegisterActivity's field checks and account creation. open builds the screen and binds
 * its layout, and helpers reads the three helper texts in a fixed order. The first test shows a
 * field being checked when focus leaves it. It also shows a valid form creating the account,
 * sending a verification message, staying signed out and opening login once. The second test shows
 * each bad field rejected on submit, and the button returning once every field is fixed.
 */
package com.dortator.ieltsspeakingsimulation.ui.authentication

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.databinding.ActivityRegisterBinding
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.lastVerificationCode
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    private fun open(): Pair<RegisterActivity, ActivityRegisterBinding> {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        return activity to ActivityRegisterBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * The order is always full name, email, password, so assertions can compare whole lists.
     */
    private fun ActivityRegisterBinding.helpers() =
        listOf(helperTextFullnameField, helperTextEmailField, helperTextPasswordField).map { it.text.toString() }

    @Test
    fun registerWithOneRejectedFieldThenSucceeds() {
        val (activity, b) = open()
        b.fullnameField.setText("Ann Lee")
        // Focus goes to the email field before typing, so moving focus away afterwards runs its
        // check.
        b.emailField.requestFocus()
        b.emailField.setText("ann@example")
        b.passwordField.requestFocus()   // leaving the email field checks it
        b.passwordField.setText("Secret123")
        // One rejected field is enough to disable the register button.
        assertEquals(activity.getString(R.string.error_invalid_email_message), b.helperTextEmailField.text.toString())
        assertFalse(b.btnRegister.isEnabled)

        b.emailField.requestFocus()
        b.emailField.setText("ann@example.com")
        b.passwordField.requestFocus()
        b.passwordField.setText("Secret1234")
        // A valid email hides its helper text completely (GONE), and the button is enabled again.
        assertEquals(View.GONE, b.helperTextEmailField.visibility)
        assertTrue(b.btnRegister.isEnabled)
        b.btnRegister.performClick()

        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The account now exists but stays signed out until its address is verified.
        assertNull(FirebaseAuth.getInstance().currentUser)   // signed out until the address is verified
        assertTrue(lastVerificationCode().isNotEmpty())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A second nextStartedActivity returning null shows the confirm button started login
        // exactly once.
        assertNull(shadowOf(activity).nextStartedActivity)   // login opens once
        assertTrue(activity.isFinishing)

        var name: String? = null
        // Signing in with the registered password proves the account exists and carries the full
        // name typed at registration.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "Secret1234")
            .addOnSuccessListener { name = it.user!!.displayName }
        idleUntil { name != null }
        assertEquals("Ann Lee", name)
    }

    @Test
    fun fieldRulesRejectEachBadField() {
        val (activity, b) = open()
        b.fullnameField.setText("Al")
        b.emailField.setText("ann@")
        b.passwordField.setText("12345")
        // The button is enabled before any check runs, so this click is what checks all three
        // fields: a two-letter name, a truncated email and a five-character password.
        assertTrue(b.btnRegister.isEnabled)
        b.btnRegister.performClick()
        assertEquals(listOf(R.string.error_fullname_message, R.string.error_invalid_email_message, R.string.error_password_message)
            .map { activity.getString(it) }, b.helpers())
        assertEquals("Register failed, fullname/email/password does not meet the requirement criteria", ShadowToast.getTextOfLatestToast())
        assertFalse(b.btnRegister.isEnabled)
        // each field corrected, the last one closed with Done: the button comes back
        b.fullnameField.requestFocus()
        b.fullnameField.setText("Ann Lee")
        b.emailField.requestFocus()
        b.emailField.setText("ann@example.com")
        b.passwordField.requestFocus()
        b.passwordField.setText("Secret123")
        // The Done action on the last field runs its check; with no helper text left, the button
        // comes back.
        b.passwordField.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf("", "", ""), b.helpers())
        assertTrue(b.btnRegister.isEnabled)

        val (other, o) = open()
        o.fullnameField.setText("ann@example.com")
        o.emailField.setText("ann@example.com")
        o.passwordField.setText("123456")
        assertTrue(o.btnRegister.isEnabled)
        o.btnRegister.performClick()
        // An email typed as the full name gets a message of its own, different from the length
        // message. The other two fields pass, including the six-character password.
        assertEquals(listOf(other.getString(R.string.error_invalid_fullname_message), "", ""), o.helpers())

        o.fullnameField.requestFocus()
        o.fullnameField.setText("")
        o.emailField.requestFocus()
        // Emptying the name and then moving focus away shows the empty-field message.
        assertEquals(other.getString(R.string.error_empty_message), o.helpers()[0])
        idleUntil()
        // None of the invalid forms reached account creation.
        assertNull(FirebaseAuth.getInstance().currentUser)   // no account was created
    }
}
