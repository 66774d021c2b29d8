/*
 * Lets a signed-in Firebase user change their password using a three-field form: current password,
 * new password and confirmation. Text watchers and focus listeners re-run the validators on edits
 * and on focus loss, and write the resulting error strings into the helper text views.
 * validateButton enables Save only when all three helper texts are empty and all three fields hold
 * text. The Save handler checks the four new-password rules again, which copies the field values
 * into two fields, and changePassword then reauthenticates with the copied current password before
 * updating to the copied new one. With no current user, the screen opens LoginActivity and calls
 * finishAffinity.
 */
package com.dortator.ieltsspeakingsimulation.ui.changepassword

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.databinding.ActivityChangePasswordBinding
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity

class ChangePasswordActivity : AppCompatActivity() {
    /**
     * Read once in onCreate from FirebaseAuth.currentUser. onCreate and onStart both redirect to
     * login when it is null, and changePassword builds its credential from this user's email.
     */
    private var userFirebase: FirebaseUser? = null
    /**
     * Together with the next field, holds copies of the current and new password text. Only
     * validateNewPasswordRequirement assigns them, and only when all four rules pass, and nothing
     * clears them. They therefore keep the last passing values until a later passing check
     * overwrites them.
     */
    private var userFirebaseCurrentPassword: String? = null
    private var userFirebaseNewPassword: String? = null
    private lateinit var binding: ActivityChangePasswordBinding
    private lateinit var auth: FirebaseAuth
    /**
     * Sets up the toolbar and hides the form behind the progress bar while the current user is
     * read. Input listeners are wired only when a user exists; the Save click handler is attached
     * in either case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //CUSTOMIZE TOOLBAR DESIGN & BUTTON BACK
        setSupportActionBar(binding.toolbar)
        // Clearing the title and subtitle keeps the activity label off the toolbar, so only the
        // navigation icon is shown.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.title = ""
        binding.toolbar.subtitle = ""
        binding.toolbar.setNavigationIcon(R.drawable.blackbackbutton)
        // The back arrow only finishes this activity; nothing typed in the form is kept.
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // The form stays hidden until a user is found; in the else branch it is not shown again
        // because the activity is finishing.
        showLoading(true)
        auth = Firebase.auth
        userFirebase = auth.currentUser
        if (userFirebase != null) {
            // Focus listeners refresh a field's helper text when it loses focus; text watchers
            // also recompute the Save button state on every edit.
            editTextFocusListener()
            editTextValueChangeListener()
            showLoading(false)
        } else {
            Toast.makeText(
                this,
                "An error has occurred, please log in again",
                Toast.LENGTH_SHORT
            ).show()
            startActivity(Intent(this, LoginActivity::class.java))
            // finishAffinity finishes this activity and those below it in the task with the same
            // affinity, so pressing back from login cannot return to a screen without a user.
            finishAffinity()
        }

        binding.btnSave.setOnClickListener {
            if (binding.btnSave.isEnabled) {
                // This call also copies the field values into userFirebaseCurrentPassword and
                // userFirebaseNewPassword. changePassword reads only those copies, so it must run
                // after this returns true. The new password must also differ from the current one
                // and match its confirmation, which typing in another field may have changed.
                if (validateNewPasswordRequirement() && validateNewPassword() == null && validateConfirmNewPassword() == null) {
                    changePassword()
                } else {
                    // Refreshing both helper texts shows which check failed, such as the new
                    // password equal to the current one or a mismatched confirmation. The four
                    // rule icons were already updated by validateNewPasswordRequirement in the
                    // condition above.
                    setUpNewPasswordFieldHelperText()
                    setUpConfirmNewPasswordFieldHelperText()
                    Toast.makeText(
                        this,
                        "Please follow the new password requirements",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    this,
                    "Please fill in all the fields first",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Runs after onCreate and again whenever the activity returns to the foreground. userFirebase
     * is not re-read here, so this checks the value captured in onCreate.
     */
    override fun onStart() {
        super.onStart()
        if (userFirebase == null) {
            Toast.makeText(
                this,
                "An error has occurred, please log in again",
                Toast.LENGTH_SHORT
            ).show()
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

    /**
     * Runs as a two-step Firebase flow. reauthenticate checks an email credential built from the
     * user's email and the copied current password, and updatePassword runs with the copied new
     * password only after that succeeds. The circular progress bar is shown first and hidden in
     * each listener below.
     */
    private fun changePassword() {
        showCircularLoading(true)
        // The chain runs only when validateNewPasswordRequirement has stored a new password.
        userFirebaseNewPassword?.let {
            val credential =
                EmailAuthProvider.getCredential(userFirebase?.email!!, userFirebaseCurrentPassword!!)
            // Firebase can reject updatePassword when the sign-in is not recent. Reauthenticating
            // with the typed current password both verifies that password and renews the sign-in.
            userFirebase?.reauthenticate(credential)?.addOnCompleteListener { authTask ->
                if (authTask.isSuccessful) {
                    userFirebase?.updatePassword(userFirebaseNewPassword!!)
                        ?.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                showCircularLoading(false)
                                Toast.makeText(
                                    this,
                                    "Password Changed successfully",
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                // On success the activity closes and the user is returned to the
                                // screen beneath it.
                                finish()
                            } else {
                                showCircularLoading(false)
                                Toast.makeText(
                                    this,
                                    "An error has occurred, please try again later",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                }
            }?.addOnFailureListener { exception ->
                when (exception) {
                    is FirebaseAuthInvalidCredentialsException -> {
                        // A wrong current password arrives as
                        // FirebaseAuthInvalidCredentialsException and gets its own message; any
                        // other reauthentication error gets the generic one.
                        showCircularLoading(false)
                        Toast.makeText(
                            this,
                            "An error has occurred, invalid current password",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                        showCircularLoading(false)
                        Toast.makeText(
                            this,
                            "An error has occurred, please try again later",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Validating on focus loss gives feedback when the user leaves a field, including a field left
     * empty without being typed in. Gaining focus does nothing.
     */
    private fun editTextFocusListener() {
        binding.currentPasswordField.setOnFocusChangeListener { _, state ->
            when (state) {
                false -> setUpCurrentPasswordFieldHelperText()
                true -> {}
            }
        }

        binding.newPasswordField.setOnFocusChangeListener { _, state ->
            when (state) {
                false -> setUpNewPasswordFieldHelperText()
                true -> {}
            }
        }

        binding.confirmNewPasswordField.setOnFocusChangeListener { _, state ->
            when (state) {
                false -> setUpConfirmNewPasswordFieldHelperText()
                true -> {}
            }
        }
    }

    /**
     * Each field gets a watcher. beforeTextChanged and onTextChanged still see the helper texts
     * from the previous edit, and only afterTextChanged refreshes the field's own helper text
     * before its final validateButton call. The button state after an edit therefore rests on that
     * last call.
     */
    private fun editTextValueChangeListener() {
        binding.currentPasswordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                validateButton()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateButton()
            }

            override fun afterTextChanged(s: Editable?) {
                setUpCurrentPasswordFieldHelperText()
                validateButton()
            }

        })

        // This watcher also re-evaluates the four rule icons on every callback. In
        // beforeTextChanged the field still holds the old text, so the icons reflect the edited
        // text only from onTextChanged onward.
        binding.newPasswordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                validateNewPasswordRequirement()
                validateButton()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateNewPasswordRequirement()
                validateButton()
            }

            override fun afterTextChanged(s: Editable?) {
                validateNewPasswordRequirement()
                setUpNewPasswordFieldHelperText()
                validateButton()
            }

        })

        binding.confirmNewPasswordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                validateButton()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateButton()
            }

            override fun afterTextChanged(s: Editable?) {
                setUpConfirmNewPasswordFieldHelperText()
                validateButton()
            }

        })
    }

    /**
     * Each setUp method turns a validator result into helper text. A null result becomes an empty
     * string, which hides the view, and a message makes it visible. validateButton reads these
     * texts, so they also serve as the form's error state.
     */
    private fun setUpCurrentPasswordFieldHelperText() {
        val errorMessage = validateCurrentPassword()
        binding.helperTextCurrentPasswordField.text = errorMessage ?: ""
        binding.helperTextCurrentPasswordField.visibility =
            if (binding.helperTextCurrentPasswordField.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun setUpNewPasswordFieldHelperText() {
        val errorMessage = validateNewPassword()
        binding.helperTextNewPasswordField.text = errorMessage ?: ""
        binding.helperTextNewPasswordField.visibility =
            if (binding.helperTextNewPasswordField.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun setUpConfirmNewPasswordFieldHelperText() {
        val errorMessage = validateConfirmNewPassword()
        binding.helperTextConfirmNewPasswordField.text = errorMessage ?: ""
        binding.helperTextConfirmNewPasswordField.visibility =
            if (binding.helperTextConfirmNewPasswordField.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The condition is true only for an empty string, so a value made only of spaces returns null
     * and counts as filled.
     */
    private fun validateCurrentPassword(): String? {
        val currentPassword = binding.currentPasswordField.text?.toString() ?: ""
        return when {
            currentPassword.isEmpty() and currentPassword.isBlank() -> getString(R.string.error_empty_message)
            else -> null
        }
    }

    /**
     * Checks in order: empty first, then equality with the current field. Example: current
     * 'pass12!' and new 'pass12!' returns the equal-passwords message, while an empty new field
     * reports the empty-field message regardless of the current field.
     */
    private fun validateNewPassword(): String? {
        val currentPassword = binding.currentPasswordField.text?.toString() ?: ""
        val newPassword = binding.newPasswordField.text?.toString() ?: ""
        return when {
            newPassword.isEmpty() and newPassword.isBlank() -> getString(R.string.error_empty_message)
            currentPassword == newPassword -> getString(R.string.ChangePassword_error_currrentandnewpasswordequal)
            else -> null
        }
    }

    /**
     * Sets each rule icon to its success or plain drawable and returns true only when all four
     * rules pass. Only in that case does it store both field values for changePassword. Example:
     * 'abc12!' has 6 characters, a letter, a digit and '!', so all four pass. 'abcdef' passes the
     * length and letter rules but fails the digit and symbol rules.
     */
    private fun validateNewPasswordRequirement(): Boolean {
        val currentPassword = binding.currentPasswordField.text?.toString() ?: ""
        val newPassword = binding.newPasswordField.text?.toString() ?: ""
        val requirement1 = when {
            newPassword.length >= 6 -> {
                binding.ivRequirements1.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.iconradiocheckedsuccess)
                )
                true
            }
            else -> {
                binding.ivRequirements1.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.iconradiochecked)
                )
                false
            }
        }
        val requirement2 = when {
            // containsMatchIn with a lookahead only tests for presence, so this passes when the
            // text has at least one ASCII letter of either case.
            Regex("(?=.*[a-z])|(?=.*[A-Z])").containsMatchIn(newPassword) -> {
                binding.ivRequirements2.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.iconradiocheckedsuccess)
                )
                true
            }
            else -> {
                binding.ivRequirements2.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.iconradiochecked)
                )
                false
            }
        }
        val requirement3 = when {
            // Passes when the text contains at least one digit anywhere.
            Regex("(?=.*\\d)").containsMatchIn(newPassword) -> {
                binding.ivRequirements3.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.iconradiocheckedsuccess)
                )
                true
            }
            else -> {
                binding.ivRequirements3.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.iconradiochecked)
                )
                false
            }
        }
        val requirement4 = when {
            // Passes when the text contains one of - + _ ! @ # $ % ^ & * . , ?. The backslash
            // before $ stops Kotlin from reading it as a string template.
            Regex("(?=.*[-+_!@#\$%^&*.,?])").containsMatchIn(newPassword) -> {
                binding.ivRequirements4.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.iconradiocheckedsuccess)
                )
                true
            }
            else -> {
                binding.ivRequirements4.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.iconradiochecked)
                )
                false
            }
        }

        return when {
            requirement1 && requirement2 && requirement3 && requirement4 -> {
                userFirebaseCurrentPassword = currentPassword
                userFirebaseNewPassword = newPassword
                true
            }
            else -> false
        }
    }

    /**
     * An empty confirmation is reported first. Otherwise the confirmation must equal the new field
     * exactly, case included. Example: new 'Abc12!' with confirmation 'abc12!' returns the
     * mismatch message.
     */
    private fun validateConfirmNewPassword(): String? {
        val newPassword = binding.newPasswordField.text?.toString() ?: ""
        val confirmNewPassword = binding.confirmNewPasswordField.text?.toString() ?: ""
        return when {
            confirmNewPassword.isEmpty() and confirmNewPassword.isBlank() -> getString(R.string.error_empty_message)
            newPassword != confirmNewPassword -> getString(R.string.ChangePassword_error_newandconfirmnewpassworddifferent)
            else -> null
        }
    }

    /**
     * Enables Save only when no helper text holds a message and all three fields are non-empty;
     * any helper message disables it. Example: current 'a', new 'b' and confirm 'b' with empty
     * helpers enables the button, because the four rules are checked only when Save is clicked.
     */
    private fun validateButton() {
        return when {
            (binding.helperTextCurrentPasswordField.text.isNullOrEmpty())
                    and (binding.helperTextNewPasswordField.text.isNullOrEmpty())
                    and (binding.helperTextConfirmNewPasswordField.text.isNullOrEmpty()) -> {
                val currentPassword = binding.currentPasswordField.text?.toString() ?: ""
                val newPassword = binding.newPasswordField.text?.toString() ?: ""
                val confirmNewPassword = binding.confirmNewPasswordField.text?.toString() ?: ""
                binding.btnSave.isEnabled =
                    (currentPassword.isNotEmpty() and newPassword.isNotEmpty()) and confirmNewPassword.isNotEmpty()
            }
            else -> {
                binding.btnSave.isEnabled = false
            }
        }
    }

    /**
     * Swaps the whole form for the progress bar and back. Showing the form sets every helper view
     * to VISIBLE regardless of its text, unlike the setUp methods, which hide a helper view whose
     * text is empty.
     */
    private fun showLoading(isLoading: Boolean) {
        when (isLoading) {
            true -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.tvCurrentPassword.visibility = View.GONE
                binding.tilCurrentPasswordField.visibility = View.GONE
                binding.helperTextCurrentPasswordField.visibility = View.GONE
                binding.tvNewPassword.visibility = View.GONE
                binding.tilNewPasswordField.visibility = View.GONE
                binding.helperTextNewPasswordField.visibility = View.GONE
                binding.tvConfirmNewPassword.visibility = View.GONE
                binding.tilConfirmNewPasswordField.visibility = View.GONE
                binding.helperTextConfirmNewPasswordField.visibility = View.GONE
                binding.tvRequirements.visibility = View.GONE
                binding.tvRequirements1.visibility = View.GONE
                binding.ivRequirements1.visibility = View.GONE
                binding.tvRequirements2.visibility = View.GONE
                binding.ivRequirements2.visibility = View.GONE
                binding.tvRequirements3.visibility = View.GONE
                binding.ivRequirements3.visibility = View.GONE
                binding.tvRequirements4.visibility = View.GONE
                binding.ivRequirements4.visibility = View.GONE
                binding.btnSave.visibility = View.GONE
            }
            else -> {
                binding.progressBar.visibility = View.GONE
                binding.tvCurrentPassword.visibility = View.VISIBLE
                binding.tilCurrentPasswordField.visibility = View.VISIBLE
                binding.helperTextCurrentPasswordField.visibility = View.VISIBLE
                binding.tvNewPassword.visibility = View.VISIBLE
                binding.tilNewPasswordField.visibility = View.VISIBLE
                binding.helperTextNewPasswordField.visibility = View.VISIBLE
                binding.tvConfirmNewPassword.visibility = View.VISIBLE
                binding.tilConfirmNewPasswordField.visibility = View.VISIBLE
                binding.helperTextConfirmNewPasswordField.visibility = View.VISIBLE
                binding.tvRequirements.visibility = View.VISIBLE
                binding.tvRequirements1.visibility = View.VISIBLE
                binding.ivRequirements1.visibility = View.VISIBLE
                binding.tvRequirements2.visibility = View.VISIBLE
                binding.ivRequirements2.visibility = View.VISIBLE
                binding.tvRequirements3.visibility = View.VISIBLE
                binding.ivRequirements3.visibility = View.VISIBLE
                binding.tvRequirements4.visibility = View.VISIBLE
                binding.ivRequirements4.visibility = View.VISIBLE
                binding.btnSave.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Changes only its own view, so the form stays shown while changePassword's network calls run.
     */
    private fun showCircularLoading(isLoading: Boolean) {
        when (isLoading) {
            true -> {
                binding.circularProgressBar.visibility = View.VISIBLE
            }
            else -> {
                binding.circularProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * On a touch down outside the focused EditText, clears its focus and hides the keyboard.
     * Clearing focus fires that field's focus listener, which refreshes its helper text. The event
     * is still passed to super, so the tap also reaches the view under it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                val v = currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    // The field's visible bounds are compared with the touch's raw coordinates to
                    // decide whether the tap landed outside it.
                    v.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        v.clearFocus()
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
