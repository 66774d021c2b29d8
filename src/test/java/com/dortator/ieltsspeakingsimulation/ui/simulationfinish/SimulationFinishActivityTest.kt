/*
 * Tests the screen shown when a simulation ends. It counts down, then opens Home and finishes,
 * unless the user leaves first. Time passes only by advancing the main looper.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationfinish

import android.os.Looper
import android.widget.TextView
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SimulationFinishActivityTest {
    @Test
    fun countsDownThenGoesHome() {
        val activity = Robolectric.buildActivity(SimulationFinishActivity::class.java).setup().get()
        val countdown = activity.findViewById<TextView>(R.id.tv_timer_redirect_to_home)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Three seconds in, "03" remains and nothing has started yet; three more seconds, six in
        // all, reach Home.
        assertEquals("03", countdown.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backBeforeTheCountdownEndsOpensNothingLater() {
        val controller = Robolectric.buildActivity(SimulationFinishActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Back is pressed at two seconds, and then the screen is torn down.
        controller.get().onBackPressedDispatcher.onBackPressed()
        controller.pause().stop().destroy()
        // Six more seconds outlast the countdown, so no start at all shows the pending redirect
        // was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
