/*
 * Shows the tips screen that comes before section 1 of a speaking simulation and passes the
 * simulation ID and attempt number it received on to the section 1 screen. Both buttons open that
 * screen and clear the back stack, and one of them also stores a preference flag under
 * "is_dontshow_section1_tips". Pressing Back asks for confirmation. It then deletes the attempt's
 * records in the Realtime Database in a single multi-path update, lowers the user's attempt
 * counter and returns to MainActivity. onStart sends the user to LoginActivity when no signed-in
 * user was found at creation.
 */
package com.dortator.ieltsspeakingsimulation.ui.onboardingsimulation

import android.content.Intent
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.databinding.ActivityOnboardingSimulationSection1Binding
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.simulationsection1.SimulationSection1Activity

class OnboardingSimulationSection1Activity : AppCompatActivity() {
    private lateinit var auth: FirebaseAuth
    /**
     * Read once in onCreate, so onStart and the quit flow both use this snapshot rather than
     * asking FirebaseAuth again.
     */
    private var userFirebase: FirebaseUser? = null
    private lateinit var database: FirebaseDatabase

    private lateinit var binding: ActivityOnboardingSimulationSection1Binding
    private lateinit var savedPref: SavedPreference

    private var simulationID: String? = null
    /**
     * Defaults to 1 when the extra is absent, and in that case the rollback on quit writes 0.
     */
    private var userAttemptNumber: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingSimulationSection1Binding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        savedPref = SavedPreference(this)

        simulationID = intent.getStringExtra("simulationID").toString()
        userAttemptNumber = intent.getIntExtra("totalAttemptNumber", 1)

        auth = Firebase.auth
        userFirebase = auth.currentUser
        database = Firebase.database

        // Built once and reused by both buttons, so each one forwards the same two extras.
        val skipNextPage = Intent(this@OnboardingSimulationSection1Activity, SimulationSection1Activity::class.java)
        skipNextPage.putExtra("simulationID", simulationID)
        skipNextPage.putExtra("totalAttemptNumber", userAttemptNumber)

        binding.apply {
            btnNext.setOnClickListener {
                startActivity(skipNextPage)
                // finishAffinity finishes this screen and the earlier ones in the task, so Back
                // from section 1 cannot return to the tips.
                finishAffinity()
            }

            btnDontshowthisagain.setOnClickListener {
                // The flag is saved before navigating. After that the path is the same as btnNext.
                savedPref.putDontshowSection1Tips("is_dontshow_section1_tips", true)
                startActivity(skipNextPage)
                finishAffinity()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // This first dialog only asks for confirmation. Cancel closes it and leaves the attempt
        // untouched.
        val dialogInstance = View.inflate(this, R.layout.quitsimulation_dialog, null)
        val dialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
            .setView(dialogInstance)
            .setNegativeButton("Cancel") { dialogNegative, _ ->
                dialogNegative.dismiss()
            }
            .setPositiveButton("YES") { dialogPositive, _ ->
                dialogPositive.dismiss()

                val dialogInstance = View.inflate(this, R.layout.waituploadprocess_dialog, null)
                val text_count_upload_process = dialogInstance.findViewById<TextView>(R.id.dialog_count_upload_process)
                val text_waituploadprocess_dialog = dialogInstance.findViewById<TextView>(R.id.dialog_text_waituploadprocess_dialog)
                // Not cancelable, so the user cannot dismiss the wait dialog while the database
                // write is pending.
                val dialog =
                    AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                        .setView(dialogInstance)
                        .setCancelable(false)
                        .create()
                // The shared wait layout has an upload counter, which is hidden here because
                // nothing is uploaded.
                text_count_upload_process.visibility = View.GONE
                text_waituploadprocess_dialog.text = "Please wait we will redirect you soon\nto Home Section"
                dialog.show()

                // Remove the current attempt and roll back the attempt counter
                val rootMap = hashMapOf<String, Any?>(
                    "/simulations/${simulationID ?: ""}" to null,
                    "/users/${userFirebase?.uid ?: ""}/simulations/${simulationID ?: ""}" to null,
                    "/users/${userFirebase?.uid ?: ""}/totalAttemptNumber" to (userAttemptNumber?.minus(1) ?: 0)
                )
                // In updateChildren, a null value removes that path, and all three paths are
                // applied as one update. For example, an attempt number of 3 from the intent
                // writes 2 as the new totalAttemptNumber.
                database.reference.updateChildren(rootMap)
                    .addOnCompleteListener {
                        dialog.dismiss()

                        // On failure the records may still exist, so the toast points the user to
                        // the History menu. The navigation below runs in either case.
                        if (!it.isSuccessful) {
                            val mainMessage = "Sorry we're unable to delete the current attempt data\nPlease delete it manually in History Menu"
                            val spannableTitle: Spannable = SpannableString(mainMessage)
                            // Centre-aligns the message text shown in the toast.
                            spannableTitle.setSpan(
                                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                                0, 94,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            Toast.makeText(this, spannableTitle, Toast.LENGTH_LONG).show()
                        }

                        // Runs after the wait dialog is dismissed, whether the update succeeded or
                        // failed.
                        startActivity(Intent(this, MainActivity::class.java))
                        ActivityCompat.finishAffinity(this)
                    }
            }
            .create()
        dialog.show()
    }

    override fun onStart() {
        super.onStart()

        // Sends a signed-out user to login and clears the stack, so they cannot come back here
        // without signing in.
        if(userFirebase == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

}
