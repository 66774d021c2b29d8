/*
 * Built with the owning activity, the countdown text view and the dialog that shows it. Each tick
 * rewrites the text, and only the tick with duration exactly 100 acts. That action happens in two
 * orders: the timer stops are queued as a main-thread coroutine, while the permission check and
 * dialog handling run at once inside the callback. Both branches dismiss the dialog only while
 * activity.isActivityRunning is true.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection1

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

/**
 * Shows the countdown in timerText. When it ends, the section timers are stopped; without the
 * microphone permission the user is sent to the app settings, otherwise the dialog is dismissed
 * and the uploaded audio file is observed.
 */

class FinishSectionTimerTickListener(
    private val timerText: TextView,
    private val activity: SimulationSection1Activity,
    private val alertDialog: AlertDialog
    ) : Timer.OnTimerTickListener {
    override fun onTimerTick(timer: String, duration: Long) {
            timerText.text = timer
            if (duration.toInt() - 100 == 0) {
                // Runs after this callback returns, so the permission branch below has already
                // executed by the time the timers stop.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.apply {
                        this.timer.stop()
                        this.timerFinishPrepAutomatically?.stop()
                        // This timer may not have been initialized yet
                        try {
                            this.timerSorryHaveToQuitSimulation?.stop()
                        } catch (e: UninitializedPropertyAccessException) {
                            // nothing to stop
                        }
                    }
                }

                val status = activity.allPermissionGranted()
                if (!status) {
                    val toastMessage =
                        "Grant the microphone permission to use access the simulation"
                    val spannable = SpannableString(toastMessage)
                    // Toast.makeText accepts only the text, so centering has to be carried inside
                    // it as a span.
                    val alignmentSpan = AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
                    spannable.setSpan(
                        alignmentSpan,
                        0,
                        59,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    Toast.makeText(
                        activity,
                        spannable,
                        Toast.LENGTH_LONG
                    ).show()
                    val intent = Intent()
                    intent.apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        addCategory(Intent.CATEGORY_DEFAULT)
                        data = Uri.parse("package:${activity.packageName}")
                    }
                    // Reset before the settings screen opens, even when the running check below
                    // keeps it from opening.
                    activity.afterFromPermissionSetting = false
                    if (activity.isActivityRunning) {
                        alertDialog.dismiss()
                        // Opens this app's details page in system settings, selected by the
                        // package: URI built above.
                        activity.launcherIntentSettings.launch(intent)
                    }
                } else {
                    if (activity.isActivityRunning) {
                        alertDialog.dismiss()
                        // With the permission present, the dialog closes and the activity starts
                        // observing the uploaded audio. When the activity is not running, neither
                        // happens, though the queued timer stops still run.
                        activity.observeUploadedAudioFile()
                    }
                }
            }
        }
}
