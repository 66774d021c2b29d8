/*
 * Drives the email and password sign-in screen: input is checked on the client, signed in through
 * Firebase Auth, and then matched against a user record in the Realtime Database. Text watchers,
 * focus listeners and touch dispatch keep the red helper texts and the login button's enabled
 * state up to date, and loginForm reads those helper texts again to decide whether to call
 * Firebase. A verified account gets a database record if it lacks one, stores a session flag and
 * opens MainActivity. An unverified account gets a dialog whose resend button is throttled by a
 * shared Timer field.
 */
package com.dortator.ieltsspeakingsimulation.ui.authentication

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.user.User
import com.dortator.ieltsspeakingsimulation.databinding.ActivityLoginBinding
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.ui.onboarding.OnboardingActivity
import com.dortator.ieltsspeakingsimulation.utils.Timer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate after checkForFirstInstall, so every listener registered later can use
     * it.
     */
    private lateinit var auth: FirebaseAuth

    private lateinit var binding: ActivityLoginBinding
    private lateinit var database: FirebaseDatabase
    private lateinit var savedPref: SavedPreference
    /**
     * Assigned only when the unverified-email dialog is built, so a login that never reaches that
     * dialog leaves it uninitialized; the resend handler checks isInitialized before touching it.
     */
    private lateinit var timerBtnResend: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        savedPref = SavedPreference(this)

        // Runs before Firebase is set up; on first launch it starts onboarding and finishes the
        // task's activities.
        checkForFirstInstall()

        auth = Firebase.auth
        database = Firebase.database

        editTextFocusListener()

        setUpButton()

        binding.btnLogin.setOnClickListener {
            // The loading indicator is shown here and hidden in each exit path of loginForm and
            // its callbacks.
            showLoading(true)
            loginForm()
        }

        binding.tvSignup.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        showLoading(true)
        val currentUser = auth.currentUser

        // The reload is asynchronous; only when it succeeds and the refreshed user is verified
        // does the screen skip straight to MainActivity, and with no signed-in user the safe calls
        // do nothing.
        currentUser?.reload()?.addOnSuccessListener {
            if (auth.currentUser!!.isEmailVerified)
                gotoMainActivity()
        }
        showLoading(false)
    }

    private fun gotoMainActivity(){
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // finishAffinity closes this activity and the others under it, so Back from MainActivity
        // does not return to login.
        finishAffinity()
    }

    private fun checkForFirstInstall(){
        // A true flag marks the first launch; it is cleared before onboarding starts, so the
        // redirect happens only once.
        if (savedPref.getInstall("is_install")){
            savedPref.putInstall("is_install", false)
            startActivity(Intent(this, OnboardingActivity::class.java))
            finishAffinity()
        }
    }

    private fun loginForm() {
        // Rerunning both validators refreshes the helper texts from the current input, because the
        // checks below read those texts rather than the fields.
        setUpEmailFieldHelperText()
        setUpPasswordFieldHelperText()

        // An empty helper text means the validator returned null, that is, no error for that
        // field.
        val emailValid = binding.helperTextEmailField.text == ""
        val passwordValid = binding.helperTextPasswordField.text == ""

        val email = binding.emailField.text.toString()
        val password = binding.passwordField.text.toString()

        if (emailValid && passwordValid) {
            auth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        val user: FirebaseUser = task.result.user!!
                        
                        if (user.isEmailVerified) {
                            // User records are keyed by the Firebase uid under "users".
                            val userRef = database.reference.child(
                                "users").child(
                                task.result!!.user?.uid ?: "")
                            userRef.get()
                                .addOnSuccessListener {
                                    // An existing record means the profile was created on an
                                    // earlier login, so only the session flag is saved.
                                    if (it.exists()) {
                                        showLoading(false)

                                        // Save login data in local storage
                                        savedPref.putSession("is_login", true)

                                        gotoMainActivity()

                                    } else {
                                        // No record yet means this is the first verified login, so
                                        // a profile is built from the auth account before entering
                                        // the app.
                                        val newUser = User(
                                            null,
                                            task.result?.user?.email,
                                            null,
                                            "Hello Everyone!"
                                        )

                                        if (task.result.user?.displayName.isNullOrEmpty())
                                            newUser.fullName = task.result?.user?.email?.substringBeforeLast("@")
                                        else
                                            newUser.fullName = task.result?.user?.displayName

                                        userRef.setValue(newUser)
                                            .addOnCompleteListener{ addToDB ->
                                                if (addToDB.isSuccessful){
                                                    showLoading(false)

                                                    // Save login data in local storage
                                                    savedPref.putSession("is_login", true)

                                                    gotoMainActivity()
                                                }
                                            }.addOnFailureListener {
                                                // Signing out clears auth.currentUser, so onStart
                                                // will not auto-navigate a user whose profile was
                                                // never saved.
                                                auth.signOut()
                                                showLoading(false)
                                                Toast.makeText(this, "Sorry failed to login, please try again in a few moments", Toast.LENGTH_SHORT).show()
                                            }
                                    }
                                }.addOnFailureListener {
                                    // Same sign-out as above when the profile lookup itself fails.
                                    auth.signOut()
                                    showLoading(false)
                                    Toast.makeText(this, "Sorry failed to login, please try again later", Toast.LENGTH_SHORT).show()
                                }
                        } else { // If email is not verified
                            //This is some code where the user can resend the email verification again
                            val dialogView = View.inflate(this, R.layout.resendverificationemail_dialog, null)

                            val dialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                                .setView(dialogView)
                                .setOnDismissListener{
                                    // Any way of closing the dialog signs the unverified user out,
                                    // so the next onStart finds no current user.
                                    auth.signOut()
                                }
                                .create()

                            //Dialog View
                            val tvHaventGotTheEmail = dialogView.findViewById<TextView>(R.id.tv_haventgottheemail)
                            val tvTimer = dialogView.findViewById<TextView>(R.id.dialog_tv_timer_resend)
                            val btnResend = dialogView.findViewById<Button>(R.id.dialog_btn_resend)

                            btnResend.setOnClickListener {
                                // Disabled at once so repeated taps cannot send several requests
                                // while one is pending; the Timer callback re-enables it.
                                btnResend.isEnabled = false
                                btnResend.isClickable = false

                                // timerBtnResend is assigned below before dialog.show(), so by the
                                // time this button can be tapped the field is set.
                                if (::timerBtnResend.isInitialized) {
                                    val actionCodeSettings = ActionCodeSettings.newBuilder()
                                        .setUrl("https://verify.example/?link=https://verify.example/verify&apn=com.dortator.ieltsspeakingsimulation")
                                        .setHandleCodeInApp(false)
                                        .setAndroidPackageName("com.dortator.ieltsspeakingsimulation", false, null)
                                        .build()


                                    // The listeners below fire when the request finishes. On
                                    // success and on failure the countdown is restarted, so the
                                    // button stays disabled until the Timer finishes.
                                    auth.currentUser!!.sendEmailVerification(actionCodeSettings)
                                        .addOnCompleteListener{ send ->
                                            if (send.isSuccessful){
                                                Toast.makeText(this,
                                                    "Email sent, please check your email inbox",
                                                    Toast.LENGTH_SHORT).show()

                                                tvHaventGotTheEmail.text = "Haven't got the email?\nClick Resend button in"

                                                tvTimer.visibility = View.VISIBLE
                                                timerBtnResend.restartDuration()
                                                timerBtnResend.start()
                                            }
                                        }
                                        .addOnFailureListener {
                                            Toast.makeText(this,
                                                "We've sent the verification email a moments ago, please check your inbox or try again in a few moments",
                                                Toast.LENGTH_LONG).show()

                                            tvTimer.visibility = View.VISIBLE
                                            timerBtnResend.restartDuration()
                                            timerBtnResend.start()
                                        }
                                }
                            }

                            // Replaces any Timer from an earlier unverified attempt; the shared
                            // field is what the resend handler above restarts.
                            timerBtnResend = Timer (31000, true,
                                object : Timer.OnTimerTickListener{
                                    @SuppressLint("SetTextI18n")
                                    override fun onTimerTick(timer: String, duration: Long) {
                                        tvTimer.text = timer

                                        // Only a tick whose duration is exactly 100 re-enables the
                                        // button; e.g. a tick with 5100 takes the else branch and
                                        // keeps it disabled.
                                        if(duration.toInt() - 100 == 0){
                                            // View changes are posted to the main dispatcher so
                                            // they run on the UI thread, whatever thread delivers
                                            // the tick.
                                            lifecycleScope.launch(Dispatchers.Main){
                                                // Stopping here ends the countdown, so this branch
                                                // runs once per start.
                                                timerBtnResend.stop()
                                                btnResend.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_resend_button, null)
                                                btnResend.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FF3F34"))
                                                btnResend.isEnabled = true
                                                btnResend.isClickable = true
                                            }
                                        } else {
                                            lifecycleScope.launch(Dispatchers.Main){
                                                btnResend.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_disable_resend, null)
                                                btnResend.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#9D9D9D"))
                                                btnResend.isEnabled = false
                                                btnResend.isClickable = false
                                            }
                                        }
                                    }
                                }
                            )

                            // The dialog is shown only after the Timer and all listeners are
                            // wired.
                            showLoading(false)
                            dialog.show()
                        }
                    }
                }
                .addOnFailureListener(this) { exception ->
                    when (exception) {
                        is FirebaseAuthInvalidCredentialsException -> {
                            showLoading(false)
                            Toast.makeText(
                                this, "Failed to Log In, wrong email/password.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        is FirebaseAuthInvalidUserException -> {
                            showLoading(false)
                            Toast.makeText(
                                this, "Failed to Log In, Account with that email does not exist",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else -> {
                            showLoading(false)
                            Toast.makeText(
                                this, "Failed to Log In, please close app and try again",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
        } else {
            showLoading(false)
            Toast.makeText(this, "Login failed, email/password is incorrect", Toast.LENGTH_LONG).show()
            // The button stays disabled until validateButton finds both helper texts clear and
            // both fields non-empty.
            binding.btnLogin.isEnabled = false
        }
    }

    // Edittext Event Listener
    private fun editTextFocusListener() {
        // Validation runs when a field loses focus, including the focus clearing done in
        // dispatchTouchEvent.
        binding.emailField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) setUpEmailFieldHelperText()
        }
        binding.passwordField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) setUpPasswordFieldHelperText()
        }

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Pressing Done on the keyboard hides it and validates the password. Returning true
        // consumes the action, while other actions return false and get the default handling.
        binding.passwordField.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                setUpPasswordFieldHelperText()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    // Show animation loading
    private fun showLoading(isLoading: Boolean) {
        if (isLoading)
            binding.progressBar.visibility = View.VISIBLE
        else
            binding.progressBar.visibility = View.GONE
    }

    // Error Helper
    private fun setUpEmailFieldHelperText() {
        // A null result from the validator becomes an empty text, which hides the helper and
        // counts as valid in loginForm and validateButton.
        binding.helperTextEmailField.text = validateEmail() ?: ""
        binding.helperTextEmailField.visibility = if (binding.helperTextEmailField.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun setUpPasswordFieldHelperText() {
        binding.helperTextPasswordField.text = validatePassword() ?: ""
        binding.helperTextPasswordField.visibility = if (binding.helperTextPasswordField.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    // Button text changed while in editing
    private fun setUpButton() {
        // Every stage of each edit re-evaluates the button, so it follows the text as it is typed.
        binding.emailField.addTextChangedListener(object : TextWatcher {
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

        binding.passwordField.addTextChangedListener(object : TextWatcher {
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
        // Helper texts change only on focus loss, Done, or a login attempt, not while typing.
        val emailValid = binding.helperTextEmailField.text.isNullOrEmpty()
        val passwordValid = binding.helperTextPasswordField.text.isNullOrEmpty()

        val email = binding.emailField.text.toString()
        val password = binding.passwordField.text.toString()

        // While either helper shows an error the button state is left as it is; e.g. after the
        // failed-validation branch in loginForm disables it, typing alone does not re-enable it
        // until the helpers are cleared.
        if (emailValid && passwordValid) {
            binding.btnLogin.isEnabled = email.isNotEmpty() && password.isNotEmpty()
        }
    }

    // Form Validator
    private fun validateEmail(): String? {
        val email = binding.emailField.text.toString()

        // This condition is true only for an empty string, so whitespace-only input falls through
        // to the pattern check and gets the invalid-email message instead.
        if (email.isEmpty() && email.isBlank()){
            return getString(R.string.error_empty_message)
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return getString(R.string.error_invalid_email_message)
        }
        // Null means valid; callers turn it into an empty helper text.
        return null
    }

    private fun validatePassword(): String? {
        val password = binding.passwordField.text.toString()

        // Only emptiness is checked; any non-empty password passes, and strength is left to
        // Firebase.
        if (password.isEmpty() && password.isBlank()){
            return getString(R.string.error_empty_message)
        }
        return null
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Closes every activity in the task along with this one, so Back from login leaves the
        // app.
        finishAffinity()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only a touch-down is checked, so drags and releases pass through unchanged.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    // A touch outside the focused field's on-screen bounds clears its focus, which
                    // triggers the focus listeners' validation, and hides the keyboard.
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        v.clearFocus()
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                }
            }

        // The event is always passed on, so the tapped view still receives it.
        return super.dispatchTouchEvent(ev)
    }
}
