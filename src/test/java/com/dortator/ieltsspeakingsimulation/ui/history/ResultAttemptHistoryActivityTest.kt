/*
 * Checks the result screen opened from an attempt's fourth row, which shows four band bars and the
 * overall band from a stored result.
 */
package com.dortator.ieltsspeakingsimulation.ui.history

import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.result.ResultAttemptHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ResultAttemptHistoryActivityTest {
    // Sums over two answers: fluency 6.5 keeps its half band, lexical 6.1 rounds down,
    // grammar 7.25 to the half band, pronunciation 5.8 up.
    @Test
    fun showsTheFourBandBarsAndTheOverallBand() {
        val uid = signedInUser().uid
        storedAttempt(uid, 1, section1 = mapOf(4 to "I like the river"), result = SimulationResult(13f, 14.5f, 12.2f, 11.6f, 2))
        val main = openAttempt(1)
        val result = opened(main, main.findViewById(R.id.section4_vg), ResultAttemptHistoryActivity::class.java)
        // Three seconds of looper time let the bar animations reach their final values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the bars fill

        val bars = listOf(R.id.progressBarFluency, R.id.progressBarLexical, R.id.progressBarGrammar, R.id.progressBarPronunciation)
            .map { result.findViewById<ProgressBar>(it) }
        // Bars hold the band × 100 out of 900, so band 6.5 reads 650. The overall band is the mean
        // of 6.5, 6.0, 7.5 and 6.0, which is 26 / 4 = 6.5.
        assertEquals(listOf(650, 600, 750, 600), bars.map { it.progress })
        assertEquals(900, bars[0].max)
        assertEquals("Overall band: 6.5", result.findViewById<TextView>(R.id.tv_overallband).text.toString())
    }
}
