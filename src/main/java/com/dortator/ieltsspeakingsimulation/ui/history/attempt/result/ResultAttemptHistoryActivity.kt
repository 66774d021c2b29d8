/*
 * Shows a stored simulation attempt as four criterion bars and an overall band. onCreate reads a
 * SimulationResult from the launching intent, averages each criterion over the question count,
 * rounds it to a half band and builds one animator per bar. The animators move the bars from zero
 * to their targets. onResume then starts all four together, and onDestroy detaches their
 * listeners. If no result arrives, the screen shows a toast and closes.
 */
package com.dortator.ieltsspeakingsimulation.ui.history.attempt.result

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.databinding.ActivityResultAttemptHistoryBinding
import kotlin.math.ceil
import kotlin.math.floor

class ResultAttemptHistoryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityResultAttemptHistoryBinding

    /**
     * The four animators are assigned only in onCreate's non-null branch, so onResume and
     * onDestroy depend on that branch having run.
     */
    private lateinit var valueAnimatorFluency: ValueAnimator
    private lateinit var valueAnimatorLexical: ValueAnimator
    private lateinit var valueAnimatorGrammar: ValueAnimator
    private lateinit var valueAnimatorPronunciation: ValueAnimator

    /**
     * This holds the SimulationResult from the launching intent, or null when the caller put
     * nothing under the expected key.
     */
    private var simulationResultData: SimulationResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityResultAttemptHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The bars start empty, so nothing shows before onResume sets their maximum and the
        // animators fill them.
        binding.progressBarFluency.setMaxSafely(0)
        binding.progressBarFluency.setProgressSafely(0)
        binding.progressBarLexical.setMaxSafely(0)
        binding.progressBarLexical.setProgressSafely(0)
        binding.progressBarGrammar.setMaxSafely(0)
        binding.progressBarGrammar.setProgressSafely(0)
        binding.progressBarPronunciation.setMaxSafely(0)
        binding.progressBarPronunciation.setProgressSafely(0)


        // The caller must store a SimulationResult parcelable under this exact key, or the else
        // branch closes the screen.
        simulationResultData = intent.getParcelableExtra("resultAttemptHistoryData")
        if (simulationResultData != null) {

            // Each criterion total is divided by totalquestion to get a per-question band before
            // rounding. For example, a fluency of 26 over 4 questions gives 6.5, which stays 6.5.
            val fluencyResult =
                roundBandScore(((simulationResultData?.fluency ?: 0).toDouble()) / ((simulationResultData?.totalquestion ?: 0)))
            val lexicalResult =
                roundBandScore((((simulationResultData?.lexical ?: 0).toDouble())) / ((simulationResultData?.totalquestion ?: 0)))
            val grammarResult =
                roundBandScore((((simulationResultData?.grammar ?: 0).toDouble())) / ((simulationResultData?.totalquestion ?: 0)))
            val pronunciationResult =
                roundBandScore((((simulationResultData?.pronunciation ?: 0).toDouble())) / ((simulationResultData?.totalquestion ?: 0)))

            // Scaled before toInt(), so a band of 6.5 animates to 650 and keeps its half step
            // on the bar.
            val fluencyProgressBarMax = (fluencyResult * 100).toInt()
            binding.progressBarFluency.setProgressMaxValue(fluencyProgressBarMax)
            // The bar animates from 0 up to the band times 100, so 6.5 ends at 650.
            valueAnimatorFluency = ValueAnimator.ofInt(0, fluencyProgressBarMax)
            valueAnimatorFluency.duration = 2000
            valueAnimatorFluency.addUpdateListener {
                // The animated value is a boxed Int, so toString followed by parseInt turns it
                // back into the progress step.
                binding.progressBarFluency.setProgressSafely(Integer.parseInt(valueAnimatorFluency.animatedValue.toString()))
            }

            val lexicalProgressBarMax = (lexicalResult * 100).toInt()
            binding.progressBarLexical.setProgressMaxValue(lexicalProgressBarMax)
            valueAnimatorLexical = ValueAnimator.ofInt(0, lexicalProgressBarMax)
            valueAnimatorLexical.duration = 1500
            valueAnimatorLexical.addUpdateListener {
                binding.progressBarLexical.setProgressSafely(Integer.parseInt(valueAnimatorLexical.animatedValue.toString()))
            }

            val grammarProgressBarMax = (grammarResult * 100).toInt()
            binding.progressBarGrammar.setProgressMaxValue(grammarProgressBarMax)
            valueAnimatorGrammar = ValueAnimator.ofInt(0, grammarProgressBarMax)
            valueAnimatorGrammar.duration = 1000
            valueAnimatorGrammar.addUpdateListener {
                binding.progressBarGrammar.setProgressSafely(Integer.parseInt(valueAnimatorGrammar.animatedValue.toString()))
            }

            val pronunciationProgressBarMax = (pronunciationResult * 100).toInt()
            binding.progressBarPronunciation.setProgressMaxValue(pronunciationProgressBarMax)
            valueAnimatorPronunciation = ValueAnimator.ofInt(0, pronunciationProgressBarMax)
            // The four animators run at the same time but with durations of 2000, 1500, 1000 and
            // 500 ms, so pronunciation finishes first and fluency last.
            valueAnimatorPronunciation.duration = 500
            valueAnimatorPronunciation.addUpdateListener {
                binding.progressBarPronunciation.setProgressSafely(Integer.parseInt(valueAnimatorPronunciation.animatedValue.toString()))
            }

            // Calculate the overall band score
            val avgBandValue = roundBandScore((fluencyResult + lexicalResult + grammarResult + pronunciationResult) / 4)

            binding.tvOverallband.text = getString(R.string.ResultAttemptHistoryActivity_overallBand, avgBandValue)
        } else {
            Toast.makeText(
                this,
                "There is an error while fetching the simulation score, please comeback again later",
                Toast.LENGTH_SHORT
            ).show()

            // The activity closes right after the toast.
            finish()
        }

        binding.btnBacktoattempthistory.setOnClickListener {
            finish()
        }
    }

    // Below .25 rounds down, below .75 becomes .5, otherwise rounds up
    private fun roundBandScore(score: Double): Double {
        val floorValue = floor(score)
        val lower = floorValue + 0.25
        val higher = floorValue + 0.5
        val upper = floorValue + 0.75
        val ceilValue = ceil(score)

        // Example: 6.2 gives floor 6 and lower 6.25, so it rounds to 6. A score of 6.3 falls
        // between 6.25 and 6.75, so it becomes 6.5. A score of 6.8 reaches the upper bound and
        // goes up to ceil, which is 7.
        return when {
            score < lower -> floorValue
            score >= lower && score < upper -> higher
            else -> ceilValue
        }

    }

    override fun onResume() {
        super.onResume()
        // A maximum of 900 matches the band-times-100 scale, so a band of 9 fills the bar and 6.5
        // fills 650 of it.
        binding.progressBarFluency.setMaxSafely(800 + 100)
        binding.progressBarLexical.setMaxSafely(800 + 100)
        binding.progressBarGrammar.setMaxSafely(800 + 100)
        binding.progressBarPronunciation.setMaxSafely(800 + 100)

        // Each resume builds a new set and restarts all four animators from 0, so the bars refill
        // every time the screen comes back to the foreground.
        val allAnimator = AnimatorSet()
        allAnimator.playTogether(
            valueAnimatorFluency,
            valueAnimatorLexical,
            valueAnimatorGrammar,
            valueAnimatorPronunciation
        )
        allAnimator.start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Check if animators are initialized before calling methods
        if (::valueAnimatorFluency.isInitialized &&
            ::valueAnimatorLexical.isInitialized &&
            ::valueAnimatorGrammar.isInitialized &&
            ::valueAnimatorPronunciation.isInitialized
        ) {
            // Listeners are removed only when all four animators exist, which is only after a
            // result was loaded in onCreate.
            valueAnimatorFluency.removeAllUpdateListeners()
            valueAnimatorLexical.removeAllUpdateListeners()
            valueAnimatorGrammar.removeAllUpdateListeners()
            valueAnimatorPronunciation.removeAllUpdateListeners()
        }
    }

}
