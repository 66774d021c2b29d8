/*
 * Drives the timer display during an automatic finish, and when the timer reaches its end value it
 * moves the activity on. Every tick writes the formatted time into the text view. When duration is
 * 100, the activity's timers are stopped. The flow then branches on permissions: without them the
 * user is sent to this app's system settings page, and with them the dialog is closed and the
 * uploaded audio file is observed.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection3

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

import com.dortator.ieltsspeakingsimulation.utils.Timer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AutomaticFinishTickListener(
    private val timerText: TextView,
    private val activity: SimulationSection3Activity,
    private val alertDialog: AlertDialog
) : Timer.OnTimerTickListener {
    override fun onTimerTick(timer: String, duration: Long) {
        timerText.text = timer
        // The branch is taken only when duration is exactly 100: 100 gives 0 and the branch runs,
        // while 101 gives 1 and it is skipped.
        if (duration.toInt() - 100 == 0) {
            // launch does not wait, so the permission check below runs in this same call without
            // waiting for these stop calls.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.timer.stop()
                activity.timerFinishPrepAutomatically?.stop()
                try {
                    activity.timerSorryHaveToQuitSimulation?.stop()
                } catch (e: UninitializedPropertyAccessException) {
                    // The quit timer has not been created yet, so there is nothing to stop
                }
            }

            if (!activity.allPermissionGranted()) {
                val spannable = SpannableString("Grant the microphone permission to use access the simulation")
                // The span centres the toast text.
                spannable.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 59, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                Toast.makeText(activity, spannable, Toast.LENGTH_LONG).show()
                // Builds an intent for this app's details page in system settings, where the
                // microphone permission can be granted.
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("package:${activity.packageName}")
                }

                activity.afterFromPermissionSetting = false
                if (activity.isActivityRunning) {
                    alertDialog.dismiss()
                    activity.launcherIntentSettings.launch(intent)
                }
            } else {
                if (activity.isActivityRunning) {
                    alertDialog.dismiss()
                    activity.observeUploadedAudioFile()
                }
            }
        }
    }
}
