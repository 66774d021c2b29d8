/*
 * Shows one past Section 2 attempt: the intent supplies a simulation ID and a topic number, and
 * the topic number sets the heading and icon. The view model is then built and its two LiveData
 * values are observed. An error value shows a toast and closes the screen. A question value fills
 * in the text and builds a path to a local mp3 in the external cache. If that file is missing, a
 * "can't be found" state is shown. Otherwise a MediaPlayer is prepared, and a Handler loop keeps
 * the seekbar in step with it. onDestroy releases the player and stops the loop.
 */
package com.dortator.ieltsspeakingsimulation.ui.history.attempt.section2

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.Section2QuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySection2AttemptHistoryQuestionBinding
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.viewmodel.Section2AttemptHistoryQuestionViewModel
import com.dortator.ieltsspeakingsimulation.viewmodel.Section2AttemptHistoryQuestionViewModelFactory
import java.io.File
import java.text.DecimalFormat

class Section2AttemptHistoryQuestionActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before anything else touches a view, because every other method reads
     * it.
     */
    private lateinit var binding: ActivitySection2AttemptHistoryQuestionBinding
    private lateinit var section2AttemptHistoryQuestionViewModel: Section2AttemptHistoryQuestionViewModel

    private lateinit var auth: FirebaseAuth
    /**
     * Read once in onCreate; onStart checks it, and setupQuestion uses its uid as a folder in the
     * audio path.
     */
    private var userFirebase: FirebaseUser? = null

    /**
     * Created only when the audio file exists, so code that can run without audio must check
     * isInitialized first.
     */
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    /**
     * Period in milliseconds of the seekbar refresh loop.
     */
    private var delay = 100L
    /**
     * Milliseconds moved by the forward and backward buttons.
     */
    private var jumpValue = 5000

    /**
     * Set by setupQuestion and then read by setUpMediaPlayer, so setupQuestion must run first.
     */
    private var audioFileDirPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySection2AttemptHistoryQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra gives null when the extra is missing, and toString() turns that null into
        // the text "null", so the value passed on is never null.
        val simulationID = intent.getStringExtra("simulationID").toString()
        // A missing extra falls back to 1, which setupTopicNameAndImage shows as the Food topic.
        val topicID = intent.getIntExtra("topicID", 1)

        binding.ivBack.setOnClickListener { onBackPressed() }

        // An unknown topic calls finish() here, but onCreate still runs to the end.
        setupTopicNameAndImage(topicID)

        // Hides all content until the view model sends either a question or an error.
        showLoading(true)

        auth = Firebase.auth
        userFirebase = auth.currentUser

        setupViewModel(simulationID)
    }

    /**
     * Ends only this screen; the back icon routes through here as well.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onStart() {
        super.onStart()
        if (userFirebase == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            // finishAffinity closes this task's activities below this one too, so Back from the
            // login screen cannot return here.
            finishAffinity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both guards are needed because the player, handler and runnable exist only after
        // setUpMediaPlayer has run, which needs the audio file to exist.
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.stop()
            mediaPlayer.release()
        }

        if (::handler.isInitialized && ::runnable.isInitialized) {
            handler.removeCallbacks(runnable)
        }
    }

    /**
     * Numbers 1 to 7 each map to a label and a drawable; any other number shows an error toast and
     * closes the screen.
     */
    private fun setupTopicNameAndImage(topicID: Int) {
        when(topicID) {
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
                Glide.with(this).load(R.drawable.buildingorplacetopiciconsection2).into(binding.ivTopic)
            }
            4 -> {
                binding.tvTopic.text = "Topic: Activity"
                Glide.with(this).load(R.drawable.activitytopiciconsection2).into(binding.ivTopic)
            }
            5 -> {
                binding.tvTopic.text = "Topic: Personality"
                Glide.with(this).load(R.drawable.personalitytopiciconsection2).into(binding.ivTopic)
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
                Toast.makeText(this, "An error has occurred, please try again later", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    private fun setupViewModel(simulationID: String) {
        // The factory takes the simulation ID, so the view model is made for this one attempt.
        section2AttemptHistoryQuestionViewModel = ViewModelProvider(this, Section2AttemptHistoryQuestionViewModelFactory.getInstance(simulationID, this)).get(
            Section2AttemptHistoryQuestionViewModel::class.java)

        section2AttemptHistoryQuestionViewModel.apply {

            // A non-null message means loading failed: it is shown as a long toast and the screen
            // closes.
            errorUploadStatus.observe(this@Section2AttemptHistoryQuestionActivity) {
                if (it != null) {
                    val text = SpannableString(it)
                    text.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, it.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    Toast.makeText(this@Section2AttemptHistoryQuestionActivity, it, Toast.LENGTH_LONG).show()
                    finish()
                }
            }

            // Every non-null value reruns setupQuestion, which rebuilds the path and the player.
            section2QuestionValue.observe(this@Section2AttemptHistoryQuestionActivity) {
                if (it != null) {
                    setupQuestion(simulationID, it)
                }
            }

        }
    }

    private fun setupQuestion(simulationID: String, section2QuestionDataInFirebase: Section2QuestionDataInFirebase) {
        // Example: uid "u1", simulation "s9" and question 3 give "<cache>/u1/s9/section2/3.mp3".
        // With no user the folder is "uid", and with no question ID the file is "1.mp3".
        audioFileDirPath = getExternalCacheDir()?.absolutePath + "/" + (userFirebase?.uid ?: "uid") + "/" + simulationID + "/section2/" + (section2QuestionDataInFirebase.questionID ?: 1) + ".mp3"

        binding.apply {

            questionValue.text = section2QuestionDataInFirebase.questionValue ?: ""
            tvThings1.text = section2QuestionDataInFirebase.things1Value ?: ""
            tvThings2.text = section2QuestionDataInFirebase.things2Value ?: ""
            tvThings3.text = section2QuestionDataInFirebase.things3Value ?: ""
            tvThings4.text = section2QuestionDataInFirebase.things4Value ?: ""
            // A null or empty transcript is replaced by a placeholder, so the view never shows
            // blank.
            tvTranscriptValue.text = if (section2QuestionDataInFirebase.transcript != null && section2QuestionDataInFirebase.transcript != "") section2QuestionDataInFirebase.transcript else "No transcript available"


            vgWhatshouldyousay.setOnClickListener {
                // The visibility of tvThings1 serves as the toggle state. The number views and the
                // text views are all flipped together, so they stay in step.
                val isShowWhatShouldYouSay = binding.tvThings1.visibility == View.VISIBLE
                binding.apply {
                    tvThings1Number.visibility = if (isShowWhatShouldYouSay) View.GONE else View.VISIBLE
                    tvThings1.visibility = if (isShowWhatShouldYouSay) View.GONE else View.VISIBLE
                    tvThings2Number.visibility = if (isShowWhatShouldYouSay) View.GONE else View.VISIBLE
                    tvThings2.visibility = if (isShowWhatShouldYouSay) View.GONE else View.VISIBLE
                    tvThings3Number.visibility = if (isShowWhatShouldYouSay) View.GONE else View.VISIBLE
                    tvThings3.visibility = if (isShowWhatShouldYouSay) View.GONE else View.VISIBLE
                    tvThings4Number.visibility = if (isShowWhatShouldYouSay) View.GONE else View.VISIBLE
                    tvThings4.visibility = if (isShowWhatShouldYouSay) View.GONE else View.VISIBLE

                    // The up arrow shows when the list is being collapsed, and the down arrow when
                    // it is being expanded.
                    Glide.with(this@Section2AttemptHistoryQuestionActivity).load(if (isShowWhatShouldYouSay) R.drawable.whiteupwardicon else R.drawable.whitedownwardicon).into(ivShoworhide)
                }
            }

        }

        val file = File(audioFileDirPath)
        // With no recording, the screen skips the player and shows the not-found views.
        if (!file.exists()) {
            showLoading(false, true)
        } else {
            setUpMediaPlayer()
        }
    }

    private fun setUpMediaPlayer() {
        // prepare() is synchronous and runs on the main thread, so duration is known right after
        // it.
        mediaPlayer = MediaPlayer().apply {
            setDataSource(audioFileDirPath)
            prepare()
        }

        binding.apply {
            // The seekbar uses milliseconds as its unit, so its progress can be passed straight to
            // seekTo and compared with duration.
            seekbarAudio.max = mediaPlayer.duration

            tvTrackProgress.text = "00:00"
            tvTrackDuration.text = durationStringFormat(mediaPlayer.duration)
        }

        handler = Handler(Looper.getMainLooper())
        // The runnable posts itself again every delay ms, so it keeps running until
        // removeCallbacks stops it. Setting progress here calls onProgressChanged with fromUser
        // false, which updates only the elapsed label.
        runnable = Runnable {
            binding.seekbarAudio.progress = mediaPlayer.currentPosition
            handler.postDelayed(runnable, delay)
        }

        binding.apply {
            btnPlay.setOnClickListener {
                setUpPlayPauseButton()
            }

            btnForward.setOnClickListener {
                setUpForwardButton()
            }

            btnBackward.setOnClickListener {
                setUpBackwardButton()
            }

            // At the end of playback the button returns to the play icon and the refresh loop
            // stops.
            mediaPlayer.setOnCompletionListener {
                binding.btnPlay.background = ResourcesCompat.getDrawable(resources, R.drawable.round_play_circle_24, this@Section2AttemptHistoryQuestionActivity.theme)
                handler.removeCallbacks(runnable)
            }

            seekbarAudio.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only drags by the user move the player; if code updates moved it as well,
                    // the runnable would seek it again every tick.
                    if (fromUser) {
                        mediaPlayer.seekTo(progress)
                    }

                    // Passing the duration triggers the end-of-track adjustment in
                    // durationStringFormat.
                    binding.tvTrackProgress.text = durationStringFormat(progress, mediaPlayer.duration)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }

        showLoading(false)
    }

    private fun setUpPlayPauseButton() {
        if (!mediaPlayer.isPlaying) {
            // If the bar sits exactly at the end, both the bar and the player go back to 0 before
            // playback starts.
            if (binding.seekbarAudio.progress == mediaPlayer.duration) {
                binding.seekbarAudio.progress = 0
                mediaPlayer.seekTo(0)
            }

            mediaPlayer.start()

            binding.btnPlay.background = ResourcesCompat.getDrawable(resources, R.drawable.round_pause_circle_24, this@Section2AttemptHistoryQuestionActivity.theme)
            // A zero delay starts the refresh loop at once.
            handler.postDelayed(runnable, 0)

        } else {
            mediaPlayer.pause()

            binding.btnPlay.background = ResourcesCompat.getDrawable(resources, R.drawable.round_play_circle_24, this@Section2AttemptHistoryQuestionActivity.theme)
            handler.removeCallbacks(runnable)
        }
    }

    private fun setUpForwardButton() {
        // Example: at 12000 ms the player seeks to 17000. The bar moves by the same 5000, and the
        // SeekBar keeps its own value within 0..max.
        mediaPlayer.seekTo(mediaPlayer.currentPosition + jumpValue)
        // This change comes from code, so onProgressChanged only refreshes the label and does not
        // seek again.
        binding.seekbarAudio.progress += jumpValue
    }

    private fun setUpBackwardButton() {
        mediaPlayer.seekTo(mediaPlayer.currentPosition - jumpValue)
        binding.seekbarAudio.progress -= jumpValue
    }

    /**
     * There are three states. Loading shows only the progress bar. Missing audio shows the
     * question and the not-found views. The normal state shows everything except the not-found
     * views.
     */
    private fun showLoading(isLoading: Boolean, isAudioCantBeFound: Boolean = false) {
        binding.apply {
            if (isLoading) {
                progressBar.visibility = View.VISIBLE
                vgQuestion.visibility = View.GONE
                vgThings.visibility = View.GONE
                svTranscript.visibility = View.GONE
                seekbarAudio.visibility = View.GONE
                vgAudioTool.visibility = View.GONE
                ivAudiofilecantbefound.visibility = View.GONE
                tvTitleAudiofilecantbefound.visibility = View.GONE
                tvSubtitleAudiofilecantbefound.visibility = View.GONE
            } else {
                progressBar.visibility = View.GONE
                vgQuestion.visibility = View.VISIBLE
                vgThings.visibility = if (isAudioCantBeFound) View.GONE else View.VISIBLE
                svTranscript.visibility = if (isAudioCantBeFound) View.GONE else View.VISIBLE
                seekbarAudio.visibility = if (isAudioCantBeFound) View.GONE else View.VISIBLE
                vgAudioTool.visibility = if (isAudioCantBeFound) View.GONE else View.VISIBLE
                ivAudiofilecantbefound.visibility = if (isAudioCantBeFound) View.VISIBLE else View.GONE
                tvTitleAudiofilecantbefound.visibility = if (isAudioCantBeFound) View.VISIBLE else View.GONE
                tvSubtitleAudiofilecantbefound.visibility = if (isAudioCantBeFound) View.VISIBLE else View.GONE
            }
        }
    }

    // Formats a millisecond position as "mm:ss"
    private fun durationStringFormat(durationInMs: Int, maxDuration: Int = -1): String {
        // With no maxDuration, 65432 ms gives 65 s, formatted as "01:05".
        // Within the last part-second before the end one second less is shown, so the elapsed
        // label reaches the track length only at the end.
        val totalSecond = if (((maxDuration != -1) && (durationInMs / 1000 == maxDuration / 1000) && durationInMs != maxDuration && durationInMs >= 1000))
            // Example: with a length of 65432 ms and a position of 65100 ms, both are 65 s, so 64
            // s is shown as "01:04"; exactly 65432 ms gives "01:05".
            durationInMs / 1000 - 1
        else
            durationInMs / 1000
        // Minutes are not wrapped into hours, so 6000 s is shown as "100:00".
        val second = totalSecond % 60
        val minute = totalSecond / 60
        return DecimalFormat("00").format(minute) + ":" + DecimalFormat("00").format(second)
    }

}
