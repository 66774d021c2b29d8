/*
 * Updates the timer text on every tick. On the tick where duration is exactly 100, it stops the
 * activity's timers in a main-dispatcher coroutine. It then closes the quit dialog if one exists
 * and calls observeUploadedAudioFile with an intent aimed at MainActivity.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection3

import android.content.Intent
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.utils.Timer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResumeTickListener(
    private val timerText: TextView,
    private val activity: SimulationSection3Activity
) : Timer.OnTimerTickListener {

    override fun onTimerTick(timer: String, duration: Long) {
        timerText.text = timer
        if (duration.toInt() - 100 == 0) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.timer.stop()
                activity.timerSorryHaveToQuitSimulation?.stop()
                try {
                    activity.timerFinishPrepAutomatically?.stop()
                } catch (e: UninitializedPropertyAccessException) {
                    // The preparation timer has not been created yet, so there is nothing to stop
                }
            }

            // Unlike AutomaticFinishTickListener, there is no permission check and no
            // isActivityRunning guard before dismissing and observing.
            activity.sorryYouHaveToQuitAlertDialog?.dismiss()
            activity.observeUploadedAudioFile(Intent(activity, MainActivity::class.java))
        }
    }
}
