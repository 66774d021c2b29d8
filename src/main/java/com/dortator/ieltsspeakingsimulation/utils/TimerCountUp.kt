/*
 * Counts elapsed time upward in 100 ms steps on the main thread and reports "mm:ss" text and
 * milliseconds to the listener after each step, until stop or reset cancels the scheduled
 * runnable.
 */
package com.dortator.ieltsspeakingsimulation.utils

import android.os.Handler
import android.os.Looper

class TimerCountUp(listener: OnTimerTickListener) {
    private var duration: Long = 0
    private var handler = Handler(Looper.getMainLooper())
    private lateinit var runnable: Runnable
    private var delay = 100L

    init {
        runnable = Runnable {
            duration += delay
            // The duration is positive after every increment, so this always reschedules.
            if (duration != 0L) {
                handler.postDelayed(runnable, delay)
                listener.onTimerTick(format(), duration)
            }
        }
    }

    fun start() {
        handler.postDelayed(runnable, delay)
    }

    fun stop() {
        // This keeps the elapsed duration, so a later start resumes from it, while reset sets it
        // back to zero.
        handler.removeCallbacks(runnable)
    }

    fun reset() {
        duration = 0
        handler.removeCallbacks(runnable)
    }

    private fun format(): String {
        val milliseconds = duration
        val seconds = milliseconds / 1000
        val second = seconds % 60
        val minute = milliseconds / 1000 / 60 % 60

        return String.format("%02d:%02d", minute, second)
    }

    interface OnTimerTickListener {
        fun onTimerTick(timer: String, duration: Long = 0)
    }
}
