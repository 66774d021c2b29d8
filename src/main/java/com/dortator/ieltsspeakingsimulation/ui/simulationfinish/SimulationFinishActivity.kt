/*
 * Runs the end-of-simulation countdown screen. onCreate builds a Timer whose tick listener writes
 * each formatted value into the redirect text view. On the tick whose duration is exactly 100, it
 * opens MainActivity and finishes the task's activities. onDestroy stops the same timer, so the
 * timer field has to be assigned in onCreate before the activity can be destroyed.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationfinish

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySimulationFinishBinding
import com.dortator.ieltsspeakingsimulation.utils.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class SimulationFinishActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySimulationFinishBinding

    lateinit var timerRedirect: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimulationFinishBinding.inflate(layoutInflater)

        setContentView(binding.root)

        timerRedirect =
            Timer(
                duration = 6000,
                isCountDownToNextPageOrResend = true,
                listener = object : Timer.OnTimerTickListener {
                    override fun onTimerTick(timer: String, duration: Long) {
                        binding.tvTimerRedirectToHome.text = timer
                        // The test is equality: a tick reporting 100 redirects, while 200 or 0
                        // does not.
                        if (duration.toInt() - 100 == 0) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                // Queued on the main dispatcher, so the stop runs after this
                                // callback returns, after startActivity has been issued.
                                timerRedirect.stop()
                            }
                            startActivity(
                                Intent(
                                    this@SimulationFinishActivity,
                                    MainActivity::class.java
                                )
                            )
                            // Finishes this activity and those below it sharing its affinity, so
                            // Back from MainActivity cannot return here.
                            ActivityCompat.finishAffinity(this@SimulationFinishActivity)
                        }
                    }
                }
            )

        timerRedirect.start()

    }

    // Leaving before the countdown ends (Back) stops it, so home is not opened afterwards.
    override fun onDestroy() {
        super.onDestroy()
        timerRedirect.stop()
    }
}
