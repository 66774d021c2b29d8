/*
 * Shows a tips screen before section 3 of a speaking simulation and forwards the simulation ID,
 * topic ID, topic name and section 2 question ID to SimulationSection3Activity. onCreate builds
 * one intent holding these values and reuses it for the Next button, the "don't show again" button
 * and the automatic skip when the saved preference is set. A back press asks the user to confirm
 * quitting. On confirmation it writes one timestamp to two database paths and then returns to
 * MainActivity. onStart sends the user to login when no Firebase user was found in onCreate.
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
import com.dortator.ieltsspeakingsimulation.databinding.ActivityOnboardingSimulationSection3Binding
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.simulationsection3.SimulationSection3Activity

class OnboardingSimulationSection3Activity : AppCompatActivity() {
    private lateinit var binding: ActivityOnboardingSimulationSection3Binding
    /**
     * Set from the intent in onCreate and used again in onBackPressed as a key in both database
     * paths.
     */
    private lateinit var simulationID: String
    /**
     * Read only once, in onCreate; onStart checks it and onBackPressed takes its uid for the
     * user-side path.
     */
    private var userFirebase: FirebaseUser? = null
    private lateinit var auth: FirebaseAuth
    private lateinit var database: FirebaseDatabase
    private lateinit var savedPref: SavedPreference
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingSimulationSection3Binding.inflate(layoutInflater)
        setContentView(binding.root)

        savedPref = SavedPreference(this)

        simulationID = intent.getStringExtra("simulationID").toString()
        // If an extra is missing, the topic ID falls back to 1 and the section 2 question ID falls
        // back to 0; both are passed on unchanged.
        val topicID = intent.getIntExtra("topicID", 1)
        val topicName = intent.getStringExtra(TOPICNAMEKEY).toString()
        val section2QuestionID = intent.getIntExtra(SECTION2QUESTIONIDKEY, 0)

        auth = Firebase.auth
        userFirebase = auth.currentUser
        database = Firebase.database
        // Both buttons and the skip path start section 3 with these same extras.
        val simulationSection3Intent = Intent(this@OnboardingSimulationSection3Activity, SimulationSection3Activity::class.java)
        simulationSection3Intent.putExtra("simulationID", simulationID)
        simulationSection3Intent.putExtra("topicID", topicID)
        simulationSection3Intent.putExtra(TOPICNAMEKEY, topicName)
        simulationSection3Intent.putExtra(SECTION2QUESTIONIDKEY, section2QuestionID)
        // When the flag is set the tips are never seen: section 3 starts and finishAffinity closes
        // this activity and those below it in the task. onCreate does not return here, so the
        // click listeners below are still attached.
        if (savedPref.getDontshowSection3Tips("is_dontshow_section3_tips")) {
            startActivity(simulationSection3Intent)
            finishAffinity()
        }
        // This path does not finish, so the tips screen stays in the back stack under section 3.
        binding.btnNext.setOnClickListener {
            startActivity(simulationSection3Intent)
        }

        binding.btnDontshowthisagain.setOnClickListener {
            // The flag is stored before leaving, so later launches take the skip branch above.
            savedPref.putDontshowSection3Tips("is_dontshow_section3_tips", true)
            startActivity(simulationSection3Intent)
            finishAffinity()
        }

    }
    override fun onBackPressed() {
        // Cancel only closes the dialog; YES starts the save-and-leave sequence.
        val dialogView = View.inflate(this, R.layout.quitsimulation_dialog, null)
        AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setView(dialogView).setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }.setPositiveButton("YES") { dialog, _ ->
            dialog.dismiss()
            val waitUploadProcessDialogView = View.inflate(this, R.layout.waituploadprocess_dialog, null)
            val dialogCountUploadProcess = waitUploadProcessDialogView.findViewById<TextView>(R.id.dialog_count_upload_process)
            val dialogTextUploadProcess = waitUploadProcessDialogView.findViewById<TextView>(R.id.dialog_text_waituploadprocess_dialog)
            // The wait dialog cannot be cancelled, so the user stays on it until the database
            // write reports back.
            val waitUploadProcessDialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setView(waitUploadProcessDialogView)
                .setCancelable(false)
                .create()
            dialogCountUploadProcess.visibility = View.GONE
            dialogTextUploadProcess.text = "Please wait we will redirect you soon\nto Home Section"
            waitUploadProcessDialog.show()

            val timestamp = System.currentTimeMillis()

            // Both entries use the same timestamp and go in one updateChildren call, so the
            // simulation node and the user's copy are written together.
            val updates = hashMapOf<String, Any>(
                "/simulations/$simulationID/timestamp" to timestamp,
                "/users/${userFirebase?.uid}/simulations/$simulationID/timestamp" to timestamp
            )

            database.reference.updateChildren(updates)
                .addOnCompleteListener{
                    waitUploadProcessDialog.dismiss()
                    startActivity(Intent(this, MainActivity::class.java))
                    ActivityCompat.finishAffinity(this)
                }

        }.create().show()
    }
    override fun onStart() {
        super.onStart()
        if (userFirebase == null) {
            startActivity(Intent(this@OnboardingSimulationSection3Activity, LoginActivity::class.java))
            finishAffinity()
        }
    }

    companion object {
        /**
         * These are the extra keys written in onCreate; the receiving activity must read the same
         * strings.
         */
        private const val TOPICNAMEKEY = "TOPICNAMEKEY"
        private const val SECTION2QUESTIONIDKEY = "SECTION2QUESTIONIDKEY"
    }
}
