/*
 * Drives ChangePasswordActivity for a signed-in account whose password is Secret123. type fills
 * the current, new and confirmation fields, and save presses the button and drains the looper.
 * signsIn tries a fresh sign-in to learn which password the account really holds, so each test
 * ends by checking whether the change happened. The cases: a successful change, the four live
 * requirement icons, a mismatched or unchanged new password, and a wrong current password.
 */
package com.dortator.ieltsspeakingsimulation.ui.changepassword

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {
    /**
     * Each test gets a new screen, opened after its account has been created and signed in.
     */
    private lateinit var screen: Activity

    @Before
    fun open() {
        signedInUser(password = "Secret123")
        screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
    }

    /**
     * Setting the text runs each field's watchers, so helper texts and the save button update
     * after every line.
     */
    private fun type(current: String, new: String, confirm: String) {
        screen.findViewById<EditText>(R.id.currentPassword_field).setText(current)
        screen.findViewById<EditText>(R.id.newPassword_field).setText(new)
        screen.findViewById<EditText>(R.id.confirmNewPassword_field).setText(confirm)
    }

    private fun save() {
        screen.findViewById<Button>(R.id.btn_save).performClick()
        idleUntil()
    }

    private fun helper(id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun signsIn(password: String): Boolean {
        // Signs in afresh, replacing the current session. The wait is for completion rather than
        // success, so a rejected password returns false instead of timing out.
        val task: Task<*> = FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", password)
        idleUntil { task.isComplete }
        return task.isSuccessful
    }

    @Test
    fun changePasswordSignsInWithTheNewOneOnly() {
        type("Secret123", "Newpass1!", "Newpass1!")
        save()
        assertEquals("Password Changed successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        assertTrue(signsIn("Newpass1!"))
        assertFalse(signsIn("Secret123"))
    }

    @Test
    fun requirementsShowLiveAndAreNeededToSave() {
        // An icon counts as met when it was created from iconradiocheckedsuccess. For example, abc
        // meets only the second requirement, while abc12! meets all four.
        fun met() = listOf(R.id.iv_requirements1, R.id.iv_requirements2, R.id.iv_requirements3, R.id.iv_requirements4)
            .map { shadowOf(screen.findViewById<ImageView>(it).drawable).createdFromResId == R.drawable.iconradiocheckedsuccess }
        type("Secret123", "abc", "")
        assertEquals(listOf(false, true, false, false), met())
        type("Secret123", "abc12!", "")
        assertEquals(listOf(true, true, true, true), met())

        // abcdefg fails the requirements, so save is refused and the old password still signs in.
        type("Secret123", "abcdefg", "abcdefg")
        save()
        assertEquals("Please follow the new password requirements", ShadowToast.getTextOfLatestToast())
        assertTrue(signsIn("Secret123"))
    }

    @Test
    fun confirmationMustMatchAndNewMustDifferFromCurrent() {
        val mismatch = screen.getString(R.string.ChangePassword_error_newandconfirmnewpassworddifferent)
        val save = screen.findViewById<Button>(R.id.btn_save)
        // A new password equal to the current one gets its own helper text and disables save.
        type("Secret123", "Secret123", "Secret123")
        assertEquals(screen.getString(R.string.ChangePassword_error_currrentandnewpasswordequal),
            helper(R.id.helperText_newPassword_field))
        assertFalse(save.isEnabled)

        type("Secret123", "Newpass1!", "Newpass1?")
        assertEquals(mismatch, helper(R.id.helperText_confirmNewPassword_field))
        assertFalse(save.isEnabled)

        // a confirmation that matched and then no longer does
        type("Secret123", "Newpass1!", "Newpass1!")
        assertTrue(save.isEnabled)
        // Dropping the final ! breaks a match that had enabled save. The mismatch shows at once,
        // save is disabled again, and the old password still works afterwards.
        screen.findViewById<EditText>(R.id.confirmNewPassword_field).setText("Newpass1")
        assertEquals(mismatch, helper(R.id.helperText_confirmNewPassword_field))
        assertFalse(save.isEnabled)
        save()
        assertTrue(signsIn("Secret123"))

        // the new password changed after its confirmation was typed
        type("Secret123", "Newpass1!", "Newpass1!")
        // Changing the new password after a matching confirmation is caught on save: the mismatch
        // message shows and the password is unchanged.
        screen.findViewById<EditText>(R.id.newPassword_field).setText("Newpass2!")
        save()
        assertEquals(mismatch, helper(R.id.helperText_confirmNewPassword_field))
        assertTrue(signsIn("Secret123"))
    }

    @Test
    fun wrongCurrentPasswordChangesNothing() {
        // Only the current password is wrong here; the screen stays open and the account keeps its
        // password.
        type("Wrong123", "Newpass1!", "Newpass1!")
        save()
        assertEquals("An error has occurred, invalid current password", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertTrue(signsIn("Secret123"))
    }
}
