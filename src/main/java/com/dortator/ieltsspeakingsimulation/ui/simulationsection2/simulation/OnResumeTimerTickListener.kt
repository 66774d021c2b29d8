package com.dortator.ieltsspeakingsimulation.ui.simulationsection2.simulation

import android.content.Intent
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.utils.Timer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * On the tick where duration equals 100, this stops the timers, dismisses the quit dialog and
 * hands a MainActivity intent to the upload observer.
 */
class OnResumeTimerTickListener(
    private val timerText: TextView,
    private val activity: SimulationSection2Activity
) : Timer.OnTimerTickListener {
    override fun onTimerTick(timer: String, duration: Long) {
        timerText.text = timer
        // Countdown reached its final tick: stop the timers and leave the simulation
        if ((duration.toInt() - 100) == 0) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.timer?.stop()
                activity.timerSorryHaveToQuitSimulation?.stop()
                // This timer is only created in some flows, so it may still be uninitialized
                val prepTimer = try {
                    activity.timerFinishPrepAutomatically
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                prepTimer?.stop()
            }
            // The dialog may be null, in which case the dismiss is skipped. This line runs before
            // the coroutine's timer stops.
            activity.sorryYouHaveToQuitAlertDialog?.dismiss()
            activity.observeUploadedAudioFile(Intent(activity, MainActivity::class.java))
        }
    }
}
