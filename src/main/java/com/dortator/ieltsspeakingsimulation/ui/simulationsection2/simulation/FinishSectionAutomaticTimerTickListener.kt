/*
 * Handles each tick of a countdown by showing the formatted time in a TextView and, on one final
 * tick, ending section 2. When it ends, it stops the activity's timers and then branches on
 * permissions. If permissions are missing, it sends the user to the app's system settings. If they
 * are granted, it uploads the recorded audio file through the view model and observes the result.
 * Both paths dismiss the given dialog first, and only while the activity is running.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection2.simulation

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.utils.Timer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FinishSectionAutomaticTimerTickListener(
    private val timerText: TextView,
    private val activity: SimulationSection2Activity,
    private val alertDialog: AlertDialog
) : Timer.OnTimerTickListener {
    override fun onTimerTick(timer: String, duration: Long) {
        timerText.text = timer
        // Countdown reached its final tick: stop the timers and move on
        if ((duration.toInt() - 100) == 0) {
            // The stops run in a coroutine on the main dispatcher, so the branch below goes on
            // without waiting for them.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.timer?.stop()
                activity.timerFinishPrepAutomatically.stop()
                // This timer is only created in some flows, so it may still be uninitialized
                val quitTimer = try {
                    activity.timerSorryHaveToQuitSimulation
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                quitTimer?.stop()
            }
            // Missing permissions lead to the settings screen instead of an upload.
            if (!activity.allPermissionGranted()) {
                val ss = SpannableString("Grant the microphone permission to use access the simulation")
                // Centers the message text inside the toast.
                ss.setSpan(
                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0,
                    59,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                Toast.makeText(activity, ss, Toast.LENGTH_LONG).show()
                // Opens this app's own details page in system settings, addressed by a package:
                // URI built from the activity's package name.
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("package:${activity.packageName}")
                }
                activity.afterFromPermissionSetting = false
                // When isActivityRunning is false, nothing is dismissed or launched and the dialog
                // stays shown.
                if (activity.isActivityRunning) {
                    alertDialog.dismiss()
                    activity.launcherIntentSettings.launch(intent)
                }
            } else {
                if (activity.isActivityRunning) {
                    alertDialog.dismiss()
                    // nextIntent must be non-null, and all four extras must be present. If any one
                    // is missing, the error path is taken.
                    if ((activity.nextIntent!!.hasExtra("topicID") && activity.nextIntent!!.hasExtra(
                            "TOPICNAMEKEY"
                        ) && activity.nextIntent!!.hasExtra("SECTION2QUESTIONIDKEY")
                                && activity.nextIntent!!.hasExtra(
                            "simulationID"))
                    ) {
                        // simulationID must be non-null, and the audio file's name without
                        // extension must parse as an Int. For example, 7.m4a gives 7, while a
                        // non-numeric name makes toInt throw.
                        activity.simulationSection2ViewModel.uploadAudioFileToCloud(
                            activity.simulationID!!, activity.audioFileToBeUploaded.nameWithoutExtension
                                .toInt(), activity.audioFileToBeUploaded)
                        activity.observeUploadedAudioFile()
                    } else {
                        Toast.makeText(
                            activity, "An Error has occurred on Section 2, please try again later",
                            Toast.LENGTH_SHORT).show()
                        // Goes back to MainActivity and finishes every activity in this task's
                        // affinity.
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                        activity.finishAffinity()
                    }
                }
            }
        }
    }
}
