/*
 * Starts a new speaking simulation attempt once the user is signed in and the microphone
 * permission is held. The start button either asks for RECORD_AUDIO through a dialog or goes
 * straight to getSimulationIDAndGoToNextActivity. A denied request opens the app's settings page,
 * and the afterFromPermissionSetting flag, set when the user returns from there, makes onResume
 * check the permission again. Creating an attempt reads the user's totalAttemptNumber and adds one
 * to it. It then writes the new simulation record, the user's copy and the new count in one update
 * before opening section 1, with or without its tips screen as the saved preference decides.
 */
package com.dortator.ieltsspeakingsimulation.ui.onboardingsimulation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.user.CreateSimulationAttemptHistory
import com.dortator.ieltsspeakingsimulation.data.entity.user.UserAttemptHistory
import com.dortator.ieltsspeakingsimulation.databinding.ActivityOnboardingSimulationBinding
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.simulationsection1.SimulationSection1Activity

class OnboardingSimulationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnboardingSimulationBinding
    private lateinit var savedPref: SavedPreference
    private lateinit var auth: FirebaseAuth
    /**
     * Read once in onCreate; onStart sends a null user to login, and
     * getSimulationIDAndGoToNextActivity uses its uid as the user key in every path it writes.
     */
    private var userFirebase: FirebaseUser? = null
    private lateinit var database: FirebaseDatabase
    /**
     * Null until the stored count is read; it then holds that count plus one, which is both
     * written back and passed to the next screen.
     */
    private var userAttemptNumber : Int? = null

    companion object{
        /**
         * onRequestPermissionsResult matches this code to tell this request apart from any other.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // REQUIRED_PERMISSIONS holds just RECORD_AUDIO. It is read from there, since an
            // interrupted request answers with empty arrays.
            if (ContextCompat.checkSelfPermission(
                    baseContext,
                    REQUIRED_PERMISSIONS[0]
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                getSimulationIDAndGoToNextActivity()
            } else {
                val text = "Grant the microphone permission to use access the simulation"
                val spannable = SpannableString(text)
                spannable.setSpan(
                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0,
                    text.length - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                Toast.makeText(this, spannable, Toast.LENGTH_LONG).show()

                val intent: Intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    addCategory(Intent.CATEGORY_DEFAULT)
                    // The package: URI with this app's name makes the settings screen open on this
                    // app's details page.
                    data = Uri.parse("package:" + packageName)
                }
                // The flag is reset before launching and set true only by the launcher callback,
                // which runs before onResume when the user comes back.
                afterFromPermissionSetting = false
                launcherIntentSettings.launch(intent)
            }
        }
    }

    private var afterFromPermissionSetting = false
    /**
     * This is created as a field initializer, so it is registered before the activity starts, as
     * registerForActivityResult needs. The callback ignores the result code and only marks the
     * return from settings.
     */
    private val launcherIntentSettings = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        afterFromPermissionSetting = true
    }
    /**
     * This is true only when every entry in REQUIRED_PERMISSIONS is granted; with its single entry
     * it is the microphone check.
     */
    private fun allPermissionGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            baseContext,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingSimulationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        savedPref = SavedPreference(this)

        auth = Firebase.auth
        userFirebase = auth.currentUser

        database = Firebase.database

        binding.btnLetsstart.setOnClickListener{
            // Without the permission, a custom dialog explains the need before the system prompt.
            // Cancel only dismisses it, so the button can be tapped again.
            if(!allPermissionGranted()){
                val dialogView = View.inflate(this, R.layout.requestmicaccessdialog, null)
                AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                    .setView(dialogView)
                    .setNegativeButton("Cancel") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton("OK") { _, _ ->
                        ActivityCompat.requestPermissions(
                                this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS
                            )
                    }
                    .show()
            }
            else{
                getSimulationIDAndGoToNextActivity()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A signed-out user is sent to login, and finishAffinity clears this task's activities so
        // back cannot return here.
        if(userFirebase == null){
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is only cleared when settings are launched again, so each later resume repeats
        // this check.
        if (afterFromPermissionSetting){
            if (!allPermissionGranted()) {
                val text = getString(R.string.cantgetpermissionspleaseallow)
                val spannable = SpannableString(text)
                spannable.setSpan(
                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0,
                    text.length - 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                Toast.makeText(this, spannable, Toast.LENGTH_SHORT).show()
            }
            else{
                // Granted in the settings: the attempt is created and routed as after a granted
                // request.
                getSimulationIDAndGoToNextActivity()
            }
        }
    }

    /**function to generate new simulationID and check the user attempt number
     * go to onboarding section1 activity if user hasn't
     * go to simulation section1 activity if user has pressed the don't show again checkbox
     **/
    private fun getSimulationIDAndGoToNextActivity(){
        // The progress bar is shown and the button disabled so another tap cannot start a second
        // attempt while the read and write are pending.
        binding.circularProgressBar.visibility = View.VISIBLE
        binding.btnLetsstart.isClickable = false
        binding.btnLetsstart.isEnabled = false
        //generate new simulationID
        val simulationID: String? = database.reference.child("simulations").push().key

        database.reference.child("users").child(userFirebase?.uid ?: "").child("totalAttemptNumber").get()
            .addOnSuccessListener {
                userAttemptNumber = it.getValue(Int::class.java) // Handle the successful retrieval of the attempt number

                // A missing count reads as null, so the first attempt becomes 1; a stored 4
                // becomes 5.
                userAttemptNumber = userAttemptNumber?.plus(1) ?: 1

                val newSimulation: CreateSimulationAttemptHistory = CreateSimulationAttemptHistory(userAttemptNumber, userFirebase?.uid ?: "", System.currentTimeMillis())
                // The user's copy keeps the same ID, attempt number and timestamp as the
                // simulation record. All three paths below go in one updateChildren call, which
                // the database applies together.
                val simulationUserDetailAttemptHistory = UserAttemptHistory(simulationID, userAttemptNumber, newSimulation.timestamp)

                // Prepare the updates for multi-location write
                val updates = hashMapOf<String, Any?>(
                    "/simulations/$simulationID" to newSimulation.toMap(),
                    "/users/${newSimulation.userUID}/simulations/$simulationID" to simulationUserDetailAttemptHistory,
                    "/users/${newSimulation.userUID}/totalAttemptNumber" to userAttemptNumber
                )

                // Perform a multi-location write to update both the simulations node and user attempts node
                database.reference.updateChildren(updates).addOnSuccessListener {
                    // The saved preference decides whether the section 1 tips screen is skipped;
                    // both branches pass the same simulation ID and attempt number as extras.
                    if(savedPref.getDontshowSection1Tips("is_dontshow_section1_tips")){
                        val intent = Intent(this, SimulationSection1Activity::class.java)
                        intent.putExtra("simulationID", simulationID)
                        intent.putExtra("totalAttemptNumber", userAttemptNumber)
                        startActivity(intent)
                    }
                    else{
                        val intent = Intent(this, OnboardingSimulationSection1Activity::class.java)
                        intent.putExtra("simulationID", simulationID)
                        intent.putExtra("totalAttemptNumber", userAttemptNumber)
                        startActivity(intent)
                    }
                    // finishAffinity drops this screen and those below it in the task, so back
                    // from the next screen does not return to onboarding.
                    finishAffinity()
                }
                    .addOnFailureListener {
                        // A failed write sends the user to the main screen; because the update is
                        // applied as a whole, the stored count stays as it was.
                        Toast.makeText(this, "An error has occurred, please try again later", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this, MainActivity::class.java))
                        finishAffinity()
                    }
            }
            .addOnFailureListener {
                // A failed read of the count ends here as well, before any write is attempted.
                Toast.makeText(this, "An error has occurred, please try again later", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this, MainActivity::class.java))
                finishAffinity()
            }
    }
}
