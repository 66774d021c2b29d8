/*
 * Shows one saved Section 3 answer from a past simulation: the question text, its transcript and a
 * locally cached recording with a seek bar player. onCreate reads the intent extras, fills the
 * topic header, then setupQuestion builds the recording path from the user id, simulation ID and
 * question ID. If the file exists, setUpMediaPlayer prepares it and wires the controls; otherwise
 * showLoading switches to the not-found views. While audio plays, a main-looper Handler reposts a
 * runnable that copies the player position into the seek bar, and every seek bar change refreshes
 * the progress text. Play/pause, completion and onDestroy start or cancel that polling.
 */
package com.dortator.ieltsspeakingsimulation.ui.history.attempt.section3

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.Section3QuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySection3AttemptHistoryQuestionBinding
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import java.io.File
import java.text.DecimalFormat

class Section3AttemptHistoryQuestionActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySection3AttemptHistoryQuestionBinding
    private lateinit var auth: FirebaseAuth
    private var userFirebase: FirebaseUser? = null

    // Audio player
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The handler and runnable are created only in setUpMediaPlayer, so both stay null when no
     * recording file exists.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Polling interval in milliseconds for moving the seek bar during playback.
     */
    private var delay: Long = 100
    /**
     * Milliseconds skipped by the forward and backward buttons; for example, at 12000 ms forward
     * seeks to 17000 ms.
     */
    private var jumpValue: Int = 5000
    /**
     * Set in setupQuestion, which runs before setUpMediaPlayer reads this path.
     */
    private var audioFileDirPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySection3AttemptHistoryQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val simulationID = intent.getStringExtra("simulationID")
        // A missing topicID falls back to 1, and a missing questionID falls back to 1 below.
        val topicID = intent.getIntExtra("topicID", 1)
        val questionDataInFirebase =
            intent.getParcelableExtra<Section3QuestionDataInFirebase>("questionData")
        val questionID = questionDataInFirebase?.questionID ?: 1
        val questionValue = questionDataInFirebase?.questionValue ?: ""
        // A null or empty transcript is replaced by a placeholder sentence, so the transcript view
        // never shows blank text.
        val questionAnswerTranscript = if (questionDataInFirebase?.transcript == null ||
            questionDataInFirebase.transcript == ""
        ) {
            "No transcript available"
        } else {
            questionDataInFirebase.transcript
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // For an unknown topic this calls finish(), but the rest of onCreate still runs.
        setupTopicNameAndImage(topicID)

        // The spinner stays up until setupQuestion ends in one of its two showLoading(false, ...)
        // calls.
        showLoading(true)
        auth = Firebase.auth
        // The user is read once here, and onStart only checks this stored value.
        userFirebase = auth.currentUser
        setupQuestion(simulationID ?: "", questionID, questionValue, questionAnswerTranscript!!)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onStart() {
        super.onStart()

        if (userFirebase == null) {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            // finishAffinity also closes the activities below this one in the task, so back does
            // not return to history without a login.
            finishAffinity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        // The safe call skips evaluating runnable!! when no player was set up, because handler is
        // then still null.
        handler?.removeCallbacks(runnable!!)
    } // Stop the audio when the screen is closed

    private fun setupTopicNameAndImage(topicID: Int) {
        // Values 1 to 7 each pick a label and icon; any other value shows a toast and closes the
        // screen.
        when (topicID) {
            1 -> {
                binding.tvTopic.text = "Topic: Food"
                Glide.with(this).load(R.drawable.foodtopiciconsection2).into(binding.ivTopic)
            }
            2 -> {
                binding.tvTopic.text = "Topic: Shop"
                Glide.with(this).load(R.drawable.shoptopiciconsection2).into(binding.ivTopic)
            }
            3 -> {
                binding.tvTopic.text = "Topic: Building/Place"
                Glide.with(this).load(R.drawable.buildingorplacetopiciconsection2)
                    .into(binding.ivTopic)
            }
            4 -> {
                binding.tvTopic.text = "Topic: Activity"
                Glide.with(this).load(R.drawable.activitytopiciconsection2).into(binding.ivTopic)
            }
            5 -> {
                binding.tvTopic.text = "Topic: Personality"
                Glide.with(this).load(R.drawable.personalitytopiciconsection2)
                    .into(binding.ivTopic)
            }
            6 -> {
                binding.tvTopic.text = "Topic: Knowledge"
                Glide.with(this).load(R.drawable.knowledgetopiciconsection2).into(binding.ivTopic)
            }
            7 -> {
                binding.tvTopic.text = "Topic: Technology"
                Glide.with(this).load(R.drawable.technologytopiciconsection2).into(binding.ivTopic)
            }
            else -> {
                Toast.makeText(
                    this,
                    "An error has occurred, please try again later",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    } // Setup topic name and image

    private fun setupQuestion(
        simulationID: String,
        questionID: Int,
        questionValue: String,
        questionAnswerTranscript: String
    ) {
        // With uid "abc", simulation "s1" and question 2, this gives <external
        // cache>/abc/s1/section3/2.mp3. "uid" is used when no user is signed in.
        audioFileDirPath =
            getExternalCacheDir()?.absolutePath + "/${userFirebase?.uid ?: "uid"}/$simulationID/section3/$questionID.mp3"

        binding.questionValue.text = questionValue
        binding.tvTranscriptValue.text = questionAnswerTranscript

        if (File(audioFileDirPath).exists()) { // Check first if audio file exist
            setUpMediaPlayer()
        } else {
            showLoading(false, true)
        }
    } // Setup question data

    private fun setUpMediaPlayer() {
        mediaPlayer = MediaPlayer()
        mediaPlayer?.apply {
            setDataSource(audioFileDirPath)
            // prepare() runs synchronously, so duration is valid right after this block.
            prepare()
        }

        // The seek bar range equals the duration in milliseconds, so progress and player position
        // use the same units.
        binding.seekbarAudio.max = mediaPlayer!!.duration
        binding.tvTrackProgress.text = "00:00"
        binding.tvTrackDuration.text = durationStringFormat(mediaPlayer!!.duration)

        handler = Handler(Looper.getMainLooper())
        // The runnable reschedules itself every delay ms until removeCallbacks cancels it.
        runnable = Runnable {
            binding.seekbarAudio.progress = mediaPlayer!!.currentPosition
            handler!!.postDelayed(runnable!!, delay)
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

        // At the end of playback, the icon returns to play and polling stops. The next play press
        // rewinds only if progress equals the duration.
        mediaPlayer!!.setOnCompletionListener {
            binding.btnPlay.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.round_play_circle_24,
                this.theme
            )
            handler!!.removeCallbacks(runnable!!)
        }

        binding.seekbarAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek the player. Progress set by the runnable or the skip
                // buttons arrives with fromUser false and only refreshes the text.
                if (fromUser) {
                    mediaPlayer!!.seekTo(progress)
                }
                // The duration is passed so that durationStringFormat can apply its last-second
                // adjustment.
                binding.tvTrackProgress.text =
                    durationStringFormat(progress, mediaPlayer!!.duration)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }) // Seek on user drag and update the progress text

        showLoading(false)
    }

    private fun setUpPlayPauseButton() {
        if (!mediaPlayer!!.isPlaying) {
            // When the seek bar sits exactly at the end, both the bar and the player are reset to
            // 0 before restarting.
            if (binding.seekbarAudio.progress == mediaPlayer!!.duration) { // Check audio progress
                binding.seekbarAudio.progress = 0
                mediaPlayer!!.seekTo(0)
            }

            mediaPlayer!!.start()
            binding.btnPlay.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.round_pause_circle_24,
                this.theme
            )
            // A zero delay starts polling at once instead of after the first interval.
            handler!!.postDelayed(runnable!!, 0)
        } else {
            mediaPlayer!!.pause()
            binding.btnPlay.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.round_play_circle_24,
                this.theme
            )
            handler!!.removeCallbacks(runnable!!)
        }
    }

    private fun setUpForwardButton() {
        // The target is not bounded here. The seek bar setter clamps progress to 0..max, so the
        // bar never leaves its range.
        mediaPlayer!!.seekTo(mediaPlayer!!.currentPosition + jumpValue)
        binding.seekbarAudio.progress += jumpValue
    }

    private fun setUpBackwardButton() {
        mediaPlayer!!.seekTo(mediaPlayer!!.currentPosition - jumpValue)
        binding.seekbarAudio.progress -= jumpValue
    }

    /**
     * Loading hides every content view. Otherwise the question is always shown, and the flag
     * chooses between the player with the transcript and the three not-found views, so the
     * transcript is hidden too when audio is missing.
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
            binding.ivAudiofilecantbefound.visibility =
                if (isAudioCantBeFound) View.VISIBLE else View.GONE
            binding.tvTitleAudiofilecantbefound.visibility =
                if (isAudioCantBeFound) View.VISIBLE else View.GONE
            binding.tvSubtitleAudiofilecantbefound.visibility =
                if (isAudioCantBeFound) View.VISIBLE else View.GONE
        }
    } // Show loading for all data that must be fetched, including audio and transcript

    private fun durationStringFormat(durationInMs: Int, maxDuration: Int = -1): String {
        // When a maximum is given and the position is in its last part-second while not yet at
        // the end, one second less is shown.
        val duration: Long = if (maxDuration != -1 &&
            (durationInMs / 1000 == maxDuration / 1000) &&
            durationInMs != maxDuration && durationInMs >= 1000
        ) {
            durationInMs - 1000L
        } else {
            durationInMs.toLong()
        }
        // For example, with max 65400, a position of 65200 is in the same whole second (65) but
        // not at the end, so it becomes 64200 and shows "01:04". At exactly 65400 it shows
        // "01:05". Minutes are not wrapped into hours, so 3723000 ms shows "62:03".
        val durationInS = (duration / 1000 % 60).toInt()
        val durationInMi = (duration / 1000 / 60).toInt()
        // The "00" pattern pads each part to at least two digits, for example 5 becomes "05".
        val decimalFormat = DecimalFormat("00")
        return decimalFormat.format(durationInMi) + ":" + decimalFormat.format(durationInS)
    }
}
