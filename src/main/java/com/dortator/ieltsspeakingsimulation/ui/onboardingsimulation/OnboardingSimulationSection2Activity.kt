/*
 * Shows the tips screen that comes before section 2 and forwards only the simulation ID to the
 * section 2 preparation screen. Both buttons open that screen and clear the back stack, and one of
 * them also stores a flag under "is_dontshow_section2_tips". Quitting from here keeps the attempt:
 * after confirmation it writes the current time to both copies of the simulation record, then
 * returns to MainActivity. A signed-out user is redirected to LoginActivity in onStart.
 */
package com.dortator.ieltsspeakingsimulation.ui.onboardingsimulation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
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
import com.dortator.ieltsspeakingsimulation.databinding.ActivityOnboardingSimulationSection2Binding
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.simulationsection2.preparation.SimulationSection2PreparationActivity

class OnboardingSimulationSection2Activity : AppCompatActivity() {
    private lateinit var auth: FirebaseAuth
    /**
     * Snapshot taken in onCreate. It supplies the uid in the database path and is what the onStart
     * check uses.
     */
    private var userFirebase: FirebaseUser? = null
    private lateinit var database: FirebaseDatabase

    private lateinit var binding: ActivityOnboardingSimulationSection2Binding
    private lateinit var savedPref: SavedPreference

    /**
     * The only extra read here. No attempt number is passed on to the preparation screen.
     */
    private var simulationID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingSimulationSection2Binding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        savedPref = SavedPreference(this)

        simulationID = intent.getStringExtra("simulationID").toString()

        auth = Firebase.auth
        userFirebase = auth.currentUser
        database = Firebase.database

        // Shared by both buttons, so each one carries the simulation ID.
        val skipNextPage = Intent(this@OnboardingSimulationSection2Activity, SimulationSection2PreparationActivity::class.java)
        skipNextPage.putExtra("simulationID", simulationID)

        binding.apply {
            btnNext.setOnClickListener {
                startActivity(skipNextPage)
                // Finishes the earlier screens in this task, so Back from the preparation screen
                // does not reopen the tips.
                finishAffinity()
            }

            btnDontshowthisagain.setOnClickListener {
                // The flag is written before navigating. After that the path is the same as
                // btnNext.
                savedPref.putDontshowSection2Tips("is_dontshow_section2_tips", true)
                startActivity(skipNextPage)
                finishAffinity()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Cancel closes the prompt and leaves the database untouched.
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
                // Not cancelable, so the wait dialog stays up until the write completes.
                val dialog =
                    AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                        .setView(dialogInstance)
                        .setCancelable(false)
                        .create()
                // The upload counter is hidden because nothing is uploaded in this flow.
                text_count_upload_process.visibility = View.GONE
                text_waituploadprocess_dialog.text = "Please wait we will redirect you soon\nto Home Section"
                dialog.show()

                // One timestamp value goes to both paths, so the global record and the user's copy
                // carry the same time.
                val currentTime = System.currentTimeMillis()
                val lastTime = hashMapOf<String, Any?>(
                    "/simulations/$simulationID/timestamp" to currentTime,
                    "/users/${userFirebase?.uid}/simulations/$simulationID/timestamp" to currentTime
                )

                // Both paths are written in one multi-path update. The completion listener runs on
                // success or failure and shows no error, so the user always ends up on
                // MainActivity.
                database.reference.updateChildren(lastTime)
                    .addOnCompleteListener {
                        dialog.dismiss()
                        startActivity(Intent(this, MainActivity::class.java))
                        ActivityCompat.finishAffinity(this)
                    }
            }
            .create()
        dialog.show()
    }

    override fun onStart() {
        super.onStart()

        // Uses the user snapshot taken in onCreate. finishAffinity stops the user from pressing
        // Back to return to this screen.
        if(userFirebase == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

}
