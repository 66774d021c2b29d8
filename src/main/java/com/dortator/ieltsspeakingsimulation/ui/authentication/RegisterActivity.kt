/*
 * Drives a sign-up screen with three fields (full name, email, password). Each validator returns
 * an error string or null, and each setUp…HelperText method writes that result into a helper
 * label, hides the label when it is empty, then re-checks whether the register button may be
 * enabled. The helper labels are the shared state: validateButton and registerForm both read an
 * empty label as a passing field, so a field only counts as checked after its setUp method has
 * run. Submitting re-validates, creates the Firebase account, sets the display name, sends a
 * verification email, signs out and returns to the login screen.
 */
package com.dortator.ieltsspeakingsimulation.ui.authentication

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.databinding.ActivityRegisterBinding
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference

class RegisterActivity : AppCompatActivity() {
    private lateinit var savedPref: SavedPreference
    /**
     * Holds the inflated layout; every field, helper label, button and progress bar is reached
     * through it, so it must be assigned before editTextFocusListener or setUpButton attach their
     * listeners.
     */
    private lateinit var binding : ActivityRegisterBinding
    /**
     * Assigned in onCreate and used by every Firebase call below; its currentUser is read both
     * after account creation and in onStart.
     */
    private lateinit var auth: FirebaseAuth
    private lateinit var database: FirebaseDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //init preference, auth and database
        savedPref = SavedPreference(this@RegisterActivity)
        auth = Firebase.auth
        database = Firebase.database

        // With these listeners, helper labels fill in only when the user leaves a field, presses
        // Done on the password field or submits, not on every keystroke.
        editTextFocusListener()
        setUpButton()

        binding.btnRegister.setOnClickListener {
            // The spinner is shown before validation runs; each outcome of registerForm hides it
            // again, either directly or just before leaving for the login screen.
            showLoading(true)
            registerForm()
        }

        binding.tvLogin.setOnClickListener {
            // Routed through onBackPressed so the login link and the back key leave this screen
            // the same way.
            onBackPressed()
        }
    }

    /**
     * Back does not return to a previous screen: it always opens LoginActivity and finishes this
     * one, so the register screen does not stay in the back stack.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * Each time the screen becomes visible, a signed-in user is refreshed from the server, and
     * only if that reload succeeds and the email is now verified is the main screen opened. The
     * reload is asynchronous, so showLoading(false) below runs as soon as the request is queued,
     * not when it completes.
     */
    public override fun onStart() {
        super.onStart()
        showLoading(true)
        val currentUser = auth.currentUser
        if (currentUser != null) {
            currentUser.reload()?.addOnSuccessListener {
                // Reads auth.currentUser again after reload has refreshed it, so the verification
                // flag reflects the server state rather than the value cached before the reload.
                if (auth.currentUser!!.isEmailVerified) {
                    gotoMainActivity()
                }
            }
        }
        showLoading(false)
    }

    /**
     * Starts MainActivity without finishing this activity.
     */
    private fun gotoMainActivity() {
        startActivity(Intent(this@RegisterActivity, MainActivity::class.java))
    }

    /**
     * Re-runs all three validators so the helper labels match the current text, then reads the
     * labels back. Only when all three pass does it start the chain: create account, set display
     * name, send verification email, sign out, show dialog, open login. Any failure after the
     * account exists shows a Toast and still ends at the login screen; only a failed account
     * creation keeps the user here.
     */
    private fun registerForm() {
        setUpFullNameFieldHelperText()
        setUpEmailFieldHelperText()
        setUpPasswordFieldHelperText()

        // A null label would compare as false here, so a field passes only when its label holds
        // exactly the empty string, which the setUp methods assign when the validator returns
        // null.
        val fullnameValid: Boolean = binding.helperTextFullnameField.text?.equals("") == true
        val emailValid: Boolean = binding.helperTextEmailField.text?.equals("") == true
        val passwordValid: Boolean = binding.helperTextPasswordField.text?.equals("") == true
        // The text is read once and captured by the callbacks below, so edits made while the
        // requests run do not change the name used in the profile update.
        val fullNameStr = binding.fullnameField.text.toString()
        val emailStr = binding.emailField.text.toString()
        val passwordStr = binding.passwordField.text.toString()

        if (fullnameValid && emailValid && passwordValid) {
            // On success Firebase also signs the new user in, which is why auth.currentUser is
            // dereferenced with !! in the success branch.
            auth.createUserWithEmailAndPassword(emailStr, passwordStr)
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        // Update displayname, when success send email verification and close activity
                        val user = auth.currentUser!!
                        // The change request sets only the display name; no other profile field is
                        // touched.
                        val profileUpdates = UserProfileChangeRequest.Builder()
                            .setDisplayName(fullNameStr)
                            .build()
                        // The verification email is sent whichever way this update ends: the
                        // completion branch covers success, and the failure listener below repeats
                        // the same send with messages that also mention the lost name.
                        user.updateProfile(profileUpdates)
                            .addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    // The verification link opens outside the app (handleCodeInApp
                                    // false), and the Android package is given with
                                    // installIfNotAvailable false and no minimum version.
                                    val actionCodeSettings = ActionCodeSettings.newBuilder()
                                        .setUrl("https://links.example/?link=https://app.example/verify&apn=com.dortator.ieltsspeakingsimulation")
                                        .setHandleCodeInApp(false)
                                        .setAndroidPackageName(
                                            "com.dortator.ieltsspeakingsimulation",
                                            false,
                                            null
                                        )
                                        .build()
                                    // signOut runs whatever the outcome of the send, so the user
                                    // leaves this screen without a session and must log in again
                                    // after verifying the email.
                                    user.sendEmailVerification(actionCodeSettings)
                                        .addOnCompleteListener { verificationTask ->
                                            auth.signOut()
                                            // Only a successful send shows the dialog; an
                                            // unsuccessful send is handled by the failure listener
                                            // attached after this block.
                                            if (verificationTask.isSuccessful) {
                                                val dialogView = View.inflate(
                                                    this@RegisterActivity,
                                                    R.layout.verificationemailsent_dialog,
                                                    null
                                                )
                                                // The dialog uses the app's own alert theme and the
                                                // custom verificationemailsent_dialog layout as its
                                                // body.
                                                val builder = AlertDialog.Builder(
                                                    this@RegisterActivity,
                                                    R.style.MyAlertDialogTheme
                                                ).apply {
                                                    setView(dialogView)
                                                    setOnDismissListener {
                                                        // OK has already opened login and finished; only other dismissals open it here.
                                                        if (isFinishing) return@setOnDismissListener
                                                        showLoading(false)
                                                        startActivity(
                                                            Intent(
                                                                this@RegisterActivity,
                                                                LoginActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    }
                                                    // The positive button and the dismiss listener both
                                                    // lead to the login screen, so the user reaches it
                                                    // whether they tap OK or close the dialog another
                                                    // way.
                                                    setPositiveButton("OK") { dialogInterface: DialogInterface, _: Int ->
                                                        dialogInterface.dismiss()
                                                        showLoading(false)
                                                        startActivity(
                                                            Intent(
                                                                this@RegisterActivity,
                                                                LoginActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    }
                                                }
                                                val dialog = builder.create()
                                                // The spinner stays visible behind the dialog until
                                                // the user taps OK or dismisses it.
                                                dialog.show()
                                            }
                                        }.addOnFailureListener {
                                            // The account already exists here, so rather than
                                            // keeping the user on this screen to retry, the
                                            // message is shown and the user is sent to login.
                                            Toast.makeText(
                                                this@RegisterActivity,
                                                "Account created, however an error has occurred when sending verification email, please try again later",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            showLoading(false)
                                            startActivity(
                                                Intent(
                                                    this@RegisterActivity,
                                                    LoginActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                }
                            }.addOnFailureListener {
                                // The name update failed, but the account still exists, so the
                                // same link settings are built again and the same send follows,
                                // with messages that also mention the name.
                                val actionCodeSettings = ActionCodeSettings.newBuilder()
                                    .setUrl("https://links.example/?link=https://app.example/verify&apn=com.dortator.ieltsspeakingsimulation")
                                    .setHandleCodeInApp(false)
                                    .setAndroidPackageName(
                                        "com.dortator.ieltsspeakingsimulation",
                                        false,
                                        null
                                    )
                                    .build()
                                // As in the success path, signOut runs first in the completion
                                // listener regardless of whether the email went out.
                                user.sendEmailVerification(actionCodeSettings)
                                    .addOnCompleteListener { verificationTask ->
                                        auth.signOut()
                                        if (verificationTask.isSuccessful) {
                                            val dialogView = View.inflate(
                                                this@RegisterActivity,
                                                R.layout.verificationemailsent_dialog,
                                                null
                                            )
                                            val builder = AlertDialog.Builder(
                                                this@RegisterActivity,
                                                R.style.MyAlertDialogTheme
                                            ).apply {
                                                setView(dialogView)
                                                setOnDismissListener {
                                                    // OK has already opened login and finished; only other dismissals open it here.
                                                    if (isFinishing) return@setOnDismissListener
                                                    showLoading(false)
                                                    startActivity(
                                                        Intent(
                                                            this@RegisterActivity,
                                                            LoginActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                                setPositiveButton("OK") { dialogInterface: DialogInterface, _: Int ->
                                                    dialogInterface.dismiss()
                                                    showLoading(false)
                                                    startActivity(
                                                        Intent(
                                                            this@RegisterActivity,
                                                            LoginActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            }
                                            val dialog = builder.create()
                                            // The Toast appears over the dialog, so the user
                                            // learns both that the email was sent and that the
                                            // full name was not saved.
                                            dialog.show()
                                            Toast.makeText(
                                                this@RegisterActivity,
                                                "Account created, however there is an error when storing your full name",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }.addOnFailureListener {
                                        // Both the name update and the email send failed; the
                                        // account still exists, so the user is sent to login
                                        // anyway.
                                        Toast.makeText(
                                            this@RegisterActivity,
                                            "Account created, however an error has occurred when sending verification email and storing your full name, please try again later",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        showLoading(false)
                                        startActivity(
                                            Intent(
                                                this@RegisterActivity,
                                                LoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                            }
                    }
                }.addOnFailureListener(this) {
                    // A collision means the email already has an account; any other error gets a
                    // general message. In both cases the user stays on this screen with the typed
                    // values kept.
                    if (it is FirebaseAuthUserCollisionException) {
                        showLoading(false)
                        Toast.makeText(
                            this@RegisterActivity,
                            "Failed to Sign Up, Account with that Email has exist",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        showLoading(false)
                        Toast.makeText(
                            this@RegisterActivity,
                            "Failed to Sign Up, please close app and try again",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        } else {
            // Reached when at least one helper label holds an error after re-validation.
            showLoading(false)
            Toast.makeText(
                this@RegisterActivity,
                "Register failed, fullname/email/password does not meet the requirement criteria",
                Toast.LENGTH_LONG
            ).show()
            // The button stays disabled until a later validateButton call finds every helper label
            // empty and every field non-empty; validateButton never re-enables it while any label
            // holds an error.
            binding.btnRegister.isEnabled = false
        }
    }

    // listener when edittext is lost focus or pressed done button on keyboard
    private fun editTextFocusListener() {
        // Losing focus includes the clearFocus call in dispatchTouchEvent, so tapping outside a
        // field also validates it.
        binding.fullnameField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                setUpFullNameFieldHelperText()
            }
        }
        binding.emailField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                setUpEmailFieldHelperText()
            }
        }
        binding.passwordField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                setUpPasswordFieldHelperText()
            }
        }
        // Fetched once and captured by the editor-action lambda below.
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Only the password field handles Done; returning true marks the action as handled, and
        // returning false for other actions leaves them to the default handling.
        binding.passwordField.setOnEditorActionListener { view, action, _ ->
            when (action) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Hide the keyboard
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    setUpPasswordFieldHelperText()
                    return@setOnEditorActionListener true
                }
                else -> {
                    return@setOnEditorActionListener false
                }
            }
        }
    }

    // Show ProgressBar (Loading) when validating form data and sending to firebase
    private fun showLoading(isLoading: Boolean) {
        // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    // setup helper text for fullname edit text
    private fun setUpFullNameFieldHelperText() {
        // A null result becomes an empty label, which validateButton and registerForm read as
        // valid. For example, "Al" yields the short-name message and a visible label, while
        // "Alice" yields "" and a hidden label.
        binding.helperTextFullnameField.text = validateName() ?: ""
        if (binding.helperTextFullnameField.text.isNullOrEmpty()) {
            binding.helperTextFullnameField.visibility = View.GONE
        } else {
            binding.helperTextFullnameField.visibility = View.VISIBLE
        }
        // Called after the label is written so the button decision sees this field's newest
        // result.
        validateButton()
    }

    // setup helper text for email edit text
    private fun setUpEmailFieldHelperText() {
        // Same pattern as the full-name field: null becomes "", the label is hidden, and the
        // button is re-checked.
        binding.helperTextEmailField.text = validateEmail() ?: ""
        if (binding.helperTextEmailField.text.isNullOrEmpty()) {
            binding.helperTextEmailField.visibility = View.GONE
        } else {
            binding.helperTextEmailField.visibility = View.VISIBLE
        }
        validateButton()
    }

    // setup helper text for password edit text
    private fun setUpPasswordFieldHelperText() {
        // Same pattern as the other fields; this is also what the Done action on the keyboard
        // triggers.
        binding.helperTextPasswordField.text = validatePassword() ?: ""
        if (binding.helperTextPasswordField.text.isNullOrEmpty()) {
            binding.helperTextPasswordField.visibility = View.GONE
        } else {
            binding.helperTextPasswordField.visibility = View.VISIBLE
        }
        validateButton()
    }

    // Prevent user from submitting a form before meeting the requirement criteria
    // by disabling the button until the requirement is met
    private fun setUpButton() {
        // Every TextWatcher callback re-evaluates the button, but the helper texts it reads only
        // change on focus loss, Done or submit, which re-evaluate it too. Typing alone can enable
        // the button once the fields are non-empty, and does not itself re-validate them.
        binding.fullnameField.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                validateButton()
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateButton()
            }
            override fun afterTextChanged(s: Editable?) {
                validateButton()
            }
        })
        binding.emailField.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                validateButton()
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateButton()
            }
            override fun afterTextChanged(s: Editable?) {
                validateButton()
            }
        })
        binding.passwordField.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                validateButton()
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateButton()
            }
            override fun afterTextChanged(s: Editable?) {
                validateButton()
            }
        })
    }

    private fun validateButton() {
        val fullnameValid: Boolean = binding.helperTextFullnameField.text.isNullOrEmpty()
        val emailValid: Boolean = binding.helperTextEmailField.text.isNullOrEmpty()
        val passwordValid: Boolean = binding.helperTextPasswordField.text.isNullOrEmpty()
        val fullNameStr = binding.fullnameField.text.toString()
        val emailStr = binding.emailField.text.toString()
        val passwordStr = binding.passwordField.text.toString()
        if (fullnameValid && emailValid && passwordValid) {
            binding.btnRegister.isEnabled =
                fullNameStr.isNotEmpty() && emailStr.isNotEmpty() && passwordStr.isNotEmpty()
        }
    }

    // Validate if the fullname field meets the validation criteria
    private fun validateName(): String? {
        val fullNameStr = binding.fullnameField.text.toString()
        if (fullNameStr.isEmpty()) {
            return getString(R.string.error_empty_message)
        }
        if (fullNameStr.length < 3) {
            return getString(R.string.error_fullname_message)
        }
        // reject a full name that looks like an email address
        if (Patterns.EMAIL_ADDRESS.matcher(fullNameStr).matches()) {
            return getString(R.string.error_invalid_fullname_message)
        }
        return null
    }

    // Validate if the email field meets the validation criteria
    private fun validateEmail(): String? {
        // matches() requires the entire string to fit the pattern, and the text is not trimmed, so
        // a trailing space makes an otherwise valid address fail.
        val emailStr = binding.emailField.text.toString()
        if (emailStr.isEmpty()) {
            return getString(R.string.error_empty_message)
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) {
            return getString(R.string.error_invalid_email_message)
        }
        return null
    }

    // Validate if the password field meets the validation criteria
    private fun validatePassword(): String? {
        // Six characters is the only rule after the empty check: "12345" fails and "123456"
        // passes.
        val passwordStr = binding.passwordField.text.toString()
        if (passwordStr.isEmpty()) {
            return getString(R.string.error_empty_message)
        }
        if (passwordStr.length < 6) {
            return getString(R.string.error_password_message)
        }
        return null
    }

    // Hide keyboard when click outside edit fields
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only the initial press of a touch is examined. If an EditText has focus and the press
        // lands outside its visible rectangle, focus is cleared and the keyboard hidden; clearing
        // focus also fires that field's focus listener, which runs its validation.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val rect = Rect()
                // Only the visible part of the field counts, so a press on a part that is clipped
                // or scrolled off is treated as outside the field.
                view.getGlobalVisibleRect(rect)

                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    val inputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the press still reaches the view that was touched,
        // including another field that then takes focus.
        return super.dispatchTouchEvent(event)
    }
}
