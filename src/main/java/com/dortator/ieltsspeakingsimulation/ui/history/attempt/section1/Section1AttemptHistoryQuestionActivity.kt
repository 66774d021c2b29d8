/*
 * Shows one Section 1 question from a past simulation attempt: its text, its answer transcript
 * and, when a locally cached recording exists, an audio player with a seek bar and skip buttons.
 * onCreate reads the question from the intent extras and hands it to setupQuestion, which builds
 * the cache file path and either sets up the player or shows the missing-file views. While audio
 * plays, a main-thread Handler reposts a Runnable that moves the seek bar, and the seek bar
 * listener updates the elapsed-time label. The player, handler and runnable are only created when
 * the file exists, so onDestroy checks that they are initialized before releasing them.
 */
package com.dortator.ieltsspeakingsimulation.ui.history.attempt.section1

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.GeneralQuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySection1AttemptHistoryQuestionBinding
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import java.io.File
import java.text.DecimalFormat

class Section1AttemptHistoryQuestionActivity: AppCompatActivity() {

    private lateinit var binding: ActivitySection1AttemptHistoryQuestionBinding

    private lateinit var auth: FirebaseAuth
    /**
     * Read once in onCreate; onStart sends the user to login when it is null.
     */
    private var userFirebase: FirebaseUser? = null

    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    /**
     * Set in setupQuestion before any player code reads it.
     */
    private lateinit var audioFileDirPath: String
    /**
     * Milliseconds between seek bar updates while audio plays.
     */
    private var delay: Long = 100
    /**
     * Milliseconds moved by the forward and backward buttons, so 5000 is five seconds.
     */
    private var jumpValue = 5000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySection1AttemptHistoryQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val simulationID = intent.getStringExtra("simulationID")
        val questionData = intent.getParcelableExtra<GeneralQuestionDataInFirebase>("questionData")
        // With no question data the ID falls back to 1 and the text to empty, so the path points
        // at 1.mp3.
        val questionID = questionData?.questionID ?: 1
        val questionValue = questionData?.questionValue ?: ""
        var questionAnswerTranscript = questionData?.transcript
        // Both null and empty transcripts show the placeholder text instead.
        if (questionAnswerTranscript == null || questionAnswerTranscript == "") {
            questionAnswerTranscript = "No transcript available"
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // Content stays hidden until setupQuestion chooses between the player and the missing-file
        // views.
        showLoading(true)

        auth = Firebase.auth
        userFirebase = auth.currentUser

        setupQuestion(simulationID ?: "", questionID, questionValue, questionAnswerTranscript)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreate on every start; finishAffinity also closes the activities beneath
        // this one, so back does not return here.
        if (userFirebase == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These lateinit fields are only set in setUpMediaPlayer, so reading them when the file
        // was missing would throw UninitializedPropertyAccessException.
        if (this::mediaPlayer.isInitialized) {
            mediaPlayer.stop()
            mediaPlayer.release()
        }
        if (this::handler.isInitialized && this::runnable.isInitialized) {
            // Drops any pending update so the runnable does not read the released player.
            handler.removeCallbacks(runnable)
        }
    }

    private fun setupQuestion(simulationID: String, questionID: Int, questionValue: String, questionAnswerTranscript: String) {
        // Without a signed-in user the uid segment is the literal "uid"; a null simulation ID
        // arrives as an empty string, leaving an empty path segment.
        audioFileDirPath = externalCacheDir?.absolutePath +
                "/" +
                (userFirebase?.uid ?: "uid") +
                "/" +
                simulationID +
                "/section1/" +
                questionID +
                ".mp3"

        binding.questionValue.text = questionValue
        binding.tvTranscriptValue.text = questionAnswerTranscript

        // The file's existence alone decides whether the player is built or the missing-file state
        // is shown.
        if (File(audioFileDirPath).exists()) {
            setUpMediaPlayer()
        } else {
            showLoading(false, true)
        }

    }

    private fun setUpMediaPlayer() {
        mediaPlayer = MediaPlayer().apply {
            setDataSource(audioFileDirPath)
            // prepare() is synchronous, so the duration is known on the next line.
            prepare()
        }
        // The seek bar works in milliseconds, the same unit as duration and currentPosition.
        binding.seekbarAudio.max = mediaPlayer.duration
        binding.tvTrackProgress.text = "00:00"
        binding.tvTrackDuration.text = durationStringFormat(mediaPlayer.duration)
        handler = Handler(Looper.getMainLooper())
        // The runnable reposts itself every delay ms, so it runs until removeCallbacks is called
        // on pause, completion or destroy.
        runnable = Runnable {
            binding.seekbarAudio.progress = mediaPlayer.currentPosition
            handler.postDelayed(runnable, delay)
        }

        binding.btnPlay.setOnClickListener {
            setUpPlayPauseButton()
        }

        binding.btnForward.setOnClickListener {
            setUpForwardButton()
        }

        binding.btnBackward.setOnClickListener {
            setUpBackwardButton()
        }

        // At the end of the track the icon returns to play and updates stop; the seek bar keeps
        // its last progress.
        mediaPlayer.setOnCompletionListener {
            binding.btnPlay.background = ResourcesCompat
                .getDrawable(resources, R.drawable.round_play_circle_24, theme)
            handler.removeCallbacks(runnable)
        }

        binding.seekbarAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek the player; the runnable's own progress updates must not
                // seek it again, but both refresh the label.
                if (fromUser) {
                    mediaPlayer.seekTo(progress)
                }
                binding.tvTrackProgress.text = durationStringFormat(progress, mediaPlayer.duration)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }


        })

        showLoading(false)
    }

    private fun setUpPlayPauseButton() {
        if (!mediaPlayer.isPlaying) {
            // When the seek bar stands at the track's end, playback restarts from the beginning.
            if (binding.seekbarAudio.progress == mediaPlayer.duration) {
                binding.seekbarAudio.progress = 0
                mediaPlayer.seekTo(0)
            }
            mediaPlayer.start()
            binding.btnPlay.background = ResourcesCompat
                .getDrawable(resources, R.drawable.round_pause_circle_24, theme)
            // A zero delay updates the seek bar at once, then the runnable keeps repeating.
            handler.postDelayed(runnable, 0)
        } else {
            mediaPlayer.pause()
            binding.btnPlay.background = ResourcesCompat
                .getDrawable(resources, R.drawable.round_play_circle_24, theme)
            handler.removeCallbacks(runnable)
        }
    }

    private fun setUpForwardButton() {
        // The seek bar is moved by the same step; SeekBar clamps progress to its max, so at 58000
        // of 60000 ms it stops at 60000.
        mediaPlayer.seekTo(mediaPlayer.currentPosition + jumpValue)
        binding.seekbarAudio.progress += jumpValue
    }

    private fun setUpBackwardButton() {
        // Progress is clamped at 0, so from 3000 ms the seek bar shows 0.
        mediaPlayer.seekTo(mediaPlayer.currentPosition - jumpValue)
        binding.seekbarAudio.progress -= jumpValue
    }


    /**
     * isAudioCantBeFound only matters when isLoading is false; the question stays visible while
     * the transcript and audio controls give way to the missing-file views.
     */
    private fun showLoading(isLoading: Boolean, isAudioCantBeFound: Boolean = false) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.vgQuestion.visibility = View.GONE
            binding.svTranscript.visibility = View.GONE
            binding.seekbarAudio.visibility = View.GONE
            binding.vgAudioTool.visibility = View.GONE
            binding.ivAudiofilecantbefound.visibility = View.GONE
            binding.tvTitleAudiofilecantbefound.visibility = View.GONE
            binding.tvSubtitleAudiofilecantbefound.visibility = View.GONE
        } else {
            binding.progressBar.visibility = View.GONE
            binding.vgQuestion.visibility = View.VISIBLE
            binding.svTranscript.visibility = if (isAudioCantBeFound) View.GONE else View.VISIBLE
            binding.seekbarAudio.visibility = if (isAudioCantBeFound) View.GONE else View.VISIBLE
            binding.vgAudioTool.visibility = if (isAudioCantBeFound) View.GONE else View.VISIBLE
            binding.ivAudiofilecantbefound.visibility = if (isAudioCantBeFound) View.VISIBLE else View.GONE
            binding.tvTitleAudiofilecantbefound.visibility = if (isAudioCantBeFound) View.VISIBLE else View.GONE
            binding.tvSubtitleAudiofilecantbefound.visibility = if (isAudioCantBeFound) View.VISIBLE else View.GONE
        }
    }

    /**
     * Formats milliseconds as mm:ss, e.g. 125400 ms becomes 125 s and "02:05"; with maxDuration
     * 60500 a progress of 60200 shows "00:59" and 60500 shows "01:00".
     */
    private fun durationStringFormat(durationInMs: Int, maxDuration: Int = -1): String {
        var durationInSec = (durationInMs / 1000)
        // Within the last part-second before the end one second less is shown, so the elapsed
        // label reaches the track length only at the end.
        if (maxDuration != -1 && durationInSec == maxDuration / 1000) {
            if (durationInMs != maxDuration && durationInSec > 0) durationInSec--
        }
        // Minutes are not wrapped into hours, so 3700 s gives "61:40".
        var roundedSecondsDurationValue = durationInSec % 60
        durationInSec /= 60
        // The pattern pads to at least two digits; minutes above 99 print with more digits.
        val formatter = DecimalFormat("00")
        return formatter.format(durationInSec) + ":" + formatter.format(roundedSecondsDurationValue)
    }
}
