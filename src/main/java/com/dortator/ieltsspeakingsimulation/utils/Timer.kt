/*
 * Counts a duration down in 100 ms steps on the main thread and calls the listener after each step
 * with the formatted text and the remaining milliseconds. start schedules the ticks, pause and
 * stop cancel them, and restartDuration restores the initial value.
 */
package com.dortator.ieltsspeakingsimulation.utils

import android.os.Handler
import android.os.Looper

class Timer(
    private var duration: Long = 0,
    isCountDownToNextPageOrResend: Boolean,
    listener: OnTimerTickListener
) {
    private var handler = Handler(Looper.getMainLooper())
    private lateinit var runnable: Runnable
    private val initialDuration = duration
    private var delay = 100L

    init {
        runnable = Runnable {
            duration -= delay
            // When a step lands exactly on zero, the chain ends and no tick for zero reaches the
            // listener.
            if (duration != 0L) {
                handler.postDelayed(runnable, delay)
                listener.onTimerTick(format(isCountDownToNextPageOrResend), duration)
            }
        }
    }

    fun start() {
        handler.postDelayed(runnable, delay)
    }

    fun restartDuration() {
        handler.removeCallbacks(runnable)
        // This only resets the value, so start must be called again to resume ticking.
        duration = initialDuration
    }

    fun pause() {
        handler.removeCallbacks(runnable)
    }

    fun stop() {
        handler.removeCallbacks(runnable)
        duration = 0
    }

    private fun format(isCountDownToNextPageOrResend: Boolean): String {
        val milliseconds = duration
        val seconds = milliseconds / 1000
        val second = seconds % 60
        // For example, 125000 ms gives second 5 and minute 2, so the text is "02:05", or "05" in
        // the short form.
        val minute = milliseconds / 1000 / 60 % 60

        return if (isCountDownToNextPageOrResend) String.format("%02d", second)
        else String.format("%02d:%02d", minute, second)
    }

    interface OnTimerTickListener {
        fun onTimerTick(timer: String, duration: Long = 0)
    }
}
