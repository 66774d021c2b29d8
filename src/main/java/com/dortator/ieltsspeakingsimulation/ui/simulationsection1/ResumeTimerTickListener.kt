package com.dortator.ieltsspeakingsimulation.ui.simulationsection1

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.utils.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the countdown in timerText. When it ends, the timers are stopped, the quit dialog is
 * dismissed and the uploaded audio file is observed with an intent to MainActivity.
 */

class ResumeTimerTickListener(
    private val timerText: TextView,
    private val activity: SimulationSection1Activity
    ) : Timer.OnTimerTickListener {

    override fun onTimerTick(timer: String, duration: Long) {
        timerText.text = timer
        if (duration.toInt() - 100 == 0) {
            // The stops are queued, so the dismiss and observe calls below run before they
            // complete.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.apply {
                    this.timer.stop()
                    this.timerSorryHaveToQuitSimulation?.stop()
                    // This timer may not have been initialized yet
                    try {
                        this.timerFinishPrepAutomatically?.stop()
                    } catch (e: UninitializedPropertyAccessException) {
                        // nothing to stop
                    }
                }
            }
            // The dialog reference may be null, and then dismiss is skipped.
            activity.sorryYouHaveToQuitAlertDialog?.dismiss()
            // The MainActivity intent is passed here, unlike the finish listener's call.
            activity.observeUploadedAudioFile(
                exitNextIntent = Intent(
                    activity,
                    MainActivity::class.java
                )
            )
        }
    }
}
