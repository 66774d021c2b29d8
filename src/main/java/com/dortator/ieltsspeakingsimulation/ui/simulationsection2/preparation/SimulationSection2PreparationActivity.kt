/*
 * Runs the Section 2 preparation step. The view model's topic LiveData starts a question fetch,
 * and the arriving question fills the cue card, swaps the spinner for the content and starts the
 * preparation Timer. Each tick updates the countdown text and bar, and the final tick opens a
 * six-second dialog that launches Section 2. isShowProgressBar records whether the card has
 * arrived; it decides whether the timer may resume and whether onPause counts as an interruption.
 * The back button and interruptions both lead to exitSimulation, which stamps the simulation's
 * timestamp and returns home.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection2.preparation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2Question
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySimulationSection2PreparationBinding
import com.dortator.ieltsspeakingsimulation.databinding.FinishpreparationDialogBinding
import com.dortator.ieltsspeakingsimulation.databinding.FinishpreparationautomaticDialogBinding
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.simulationsection2.simulation.SimulationSection2Activity
import com.dortator.ieltsspeakingsimulation.utils.Timer
import com.dortator.ieltsspeakingsimulation.viewmodel.SimulationSection2PreparationViewModel
import com.dortator.ieltsspeakingsimulation.viewmodel.SimulationSection2PreparationViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Section 2 preparation: a random topic and one of its cue cards, with a one-minute preparation
 * timer. Finishing early (after confirming) or when the time is up opens Section 2 with the card.
 */
class SimulationSection2PreparationActivity : AppCompatActivity(), Timer.OnTimerTickListener {

    private lateinit var binding: ActivitySimulationSection2PreparationBinding

    private lateinit var auth: FirebaseAuth
    /**
     * Read once in onCreate; onStart sends the user to login when it is null.
     */
    private var userFirebase: FirebaseUser? = null
    private lateinit var database: FirebaseDatabase

    private lateinit var simulationSection2PreparationViewModel: SimulationSection2PreparationViewModel

    private var simulationID: String? = null
    private var topicName: String? = null
    private var section2Question: Section2Question? = null

    private var timer: Timer? = null
    private var timerFinishPrepAutomatically: Timer? = null
    private var timerSorryHaveToQuitSimulation: Timer? = null

    private var btnFinishPrepAlertDialog: AlertDialog? = null
    private var btnExitAlertDialog: AlertDialog? = null
    private var sorryYouHaveToQuitAlertDialog: AlertDialog? = null

    /**
     * True until the first question arrives. The spinner, the one-time timer start, resuming after
     * the back dialog and interruption handling all depend on it.
     */
    private var isShowProgressBar = true
    /**
     * Set by an interrupting onPause and never cleared, so every later onResume offers the quit
     * dialog unless one is already showing.
     */
    private var isPaused = false
    /**
     * Set just before leaving on purpose, so the onPause that follows is not an interruption.
     */
    private var isLeavingIntentionally = false

    /**
     * The two key strings are the extra names that Section 2 reads the topic and card under.
     * PREPARATION_DURATION is in milliseconds: 60000 ms is one minute.
     */
    companion object {
        private const val SECTION2QUESTIONKEY = "SECTION2QUESTIONKEY"
        private const val TOPICNAMEKEY = "TOPICNAMEKEY"
        private const val PREPARATION_DURATION = 60000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimulationSection2PreparationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // isShowProgressBar is still true here, so this hides the card, timer and button and shows
        // only the spinner.
        showProgressBarWhileFetchingQuestion()

        auth = Firebase.auth
        userFirebase = auth.currentUser
        database = Firebase.database

        // toString on a missing extra gives the text "null", so the database paths in
        // exitSimulation would then read "/simulations/null/timestamp".
        simulationID = intent.getStringExtra("simulationID").toString()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.apply {
            title = ""
            subtitle = ""
            setNavigationIcon(R.drawable.whitebackbutton)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // Max and progress both start at 60000, so the bar is full before the first tick; each
        // tick then sets progress to the tick's duration.
        binding.progressBarTimer.max = PREPARATION_DURATION.toInt()
        binding.progressBarTimer.progress = PREPARATION_DURATION.toInt()
        // Created here but started only when the card is shown.
        timer = Timer(PREPARATION_DURATION, false, this)

        setupViewModel()
        setUpIVShowOrHideClickListener()

        binding.btnFinishprep.setOnClickListener {
            finishPreparationManual()
        }
    }

    private fun setupViewModel() {
        val factory = SimulationSection2PreparationViewModelFactory.getInstance(this)
        simulationSection2PreparationViewModel = ViewModelProvider(owner = this, factory = factory)[
                SimulationSection2PreparationViewModel::class.java
        ]

        simulationSection2PreparationViewModel.apply {
            // getQuestion reads the database on its caller's thread, so it runs on IO once the
            // random topic has arrived.
            topic.observe(this@SimulationSection2PreparationActivity) { t ->
                t?.let {
                    topicName = it.topic_name
                    // Launched in lifecycleScope, so the fetch is cancelled if the activity is
                    // destroyed first.
                    lifecycleScope.launch(Dispatchers.IO) {
                        getQuestion()
                    }
                }
            }

            section2Question.observe(this@SimulationSection2PreparationActivity) { q ->
                q?.let {
                    this@SimulationSection2PreparationActivity.section2Question = it
                    // Uses the name from the latest topic emission, which came before this
                    // question.
                    binding.tvTopic.text = StringBuilder("Topic: ").append(topicName).toString()
                    binding.tvQuestion.text = it.question
                    binding.tvThings1.text = it.things1
                    binding.tvThings2.text = it.things2
                    binding.tvThings3.text = it.things3
                    binding.tvThings4.text = it.things4
                    // The preparation time starts once the card is on screen.
                    if (isShowProgressBar) {
                        // Clearing the flag before the call makes
                        // showProgressBarWhileFetchingQuestion show the content and hide the
                        // spinner. Later question emissions still update the text but do not
                        // restart the timer.
                        isShowProgressBar = false
                        showProgressBarWhileFetchingQuestion()
                        timer?.start()
                    }
                }
            }
        }
    }

    private fun showProgressBarWhileFetchingQuestion() {
        binding.apply {
            // One flag drives every view: the content is GONE while the spinner shows, and the
            // reverse once the question is loaded.
            tvTopic.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            tvQuestion.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            vgThings.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            tvTimer.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            progressBarTimer.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            btnFinishprep.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            progressBar.visibility = if (isShowProgressBar) View.VISIBLE else View.GONE
        }
    }

    private fun setUpIVShowOrHideClickListener() {
        binding.vgWhatshouldyousay.setOnClickListener {
            // The current visibility of tvThings1 decides the toggle for all four points and the
            // arrow icon.
            val isHide = binding.tvThings1.visibility == View.VISIBLE

            binding.apply {
                tvThings1Number.visibility = if (isHide) View.GONE else View.VISIBLE
                tvThings1.visibility = if (isHide) View.GONE else View.VISIBLE
                tvThings2Number.visibility = if (isHide) View.GONE else View.VISIBLE
                tvThings2.visibility = if (isHide) View.GONE else View.VISIBLE
                tvThings3Number.visibility = if (isHide) View.GONE else View.VISIBLE
                tvThings3.visibility = if (isHide) View.GONE else View.VISIBLE
                tvThings4Number.visibility = if (isHide) View.GONE else View.VISIBLE
                tvThings4.visibility = if (isHide) View.GONE else View.VISIBLE

                // The arrow image is loaded through Glide; the up icon goes with the hidden state.
                Glide.with(this@SimulationSection2PreparationActivity).load(
                    if (isHide) R.drawable.whiteupwardicon else R.drawable.whitedownwardicon
                ).into(ivShoworhide)
            }
        }
    }

    override fun onTimerTick(timer: String, duration: Long) {
        binding.tvTimer.text = timer
        binding.progressBarTimer.progress = duration.toInt()
        // The last reported tick ends the preparation.
        if (duration.toInt() - 100 == 0) finishPreparationAutomatic()
    }

    /**
     * The preparation time stands still while the confirmation is open; Cancel resumes it.
     */
    private fun finishPreparationManual() {
        // Both the cancel listener (back key or outside tap) and the Cancel button resume the
        // timer. OK stops it for good before leaving.
        timer?.pause()
        val dialogBinding = FinishpreparationDialogBinding.inflate(layoutInflater)
        btnFinishPrepAlertDialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
            .setView(dialogBinding.root)
            .setOnCancelListener {
                timer?.start()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
                timer?.start()
            }
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                timer?.stop()
                goToSection2()
            }
            .create()
        btnFinishPrepAlertDialog?.show()
    }

    /**
     * Time is up: a non-cancellable dialog counts down six seconds, then Section 2 opens.
     */
    private fun finishPreparationAutomatic() {
        timer?.stop()
        // Closes a manual confirmation left open when time runs out, so its OK cannot open Section
        // 2 a second time and its Cancel cannot restart the stopped timer.
        if (btnFinishPrepAlertDialog?.isShowing == true) btnFinishPrepAlertDialog?.dismiss()
        val dialogBinding = FinishpreparationautomaticDialogBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()
        alertDialog.show()

        // A separate 6000 ms Timer drives the dialog's countdown. It ends on the same duration-100
        // tick as the main timer.
        timerFinishPrepAutomatically = Timer(6000, true, object : Timer.OnTimerTickListener {
            override fun onTimerTick(timer: String, duration: Long) {
                dialogBinding.dialogTimerFinishAutomatic.text = timer
                if (duration.toInt() - 100 == 0) {
                    timerFinishPrepAutomatically?.stop()
                    alertDialog.dismiss()
                    goToSection2()
                }
            }
        })
        timerFinishPrepAutomatically?.start()
    }

    /**
     * Section 2 reads the simulation ID, the topic's name and the cue card.
     */
    private fun goToSection2() {
        val nextIntent = Intent(this, SimulationSection2Activity::class.java).apply {
            putExtra("simulationID", simulationID)
            putExtra(TOPICNAMEKEY, topicName)
            putExtra(SECTION2QUESTIONKEY, section2Question)
        }
        // Set before startActivity, so the onPause that the launch causes is not treated as an
        // interruption.
        isLeavingIntentionally = true
        startActivity(nextIntent)
        // finishAffinity closes this activity and the ones below it in the task, so back from
        // Section 2 cannot return here.
        finishAffinity()
    }

    /**
     * Leaving keeps the attempt: both copies of the simulation get the same new timestamp, then
     * the user goes home.
     */
    private fun exitSimulation() {
        val dialogView = View.inflate(this, R.layout.waituploadprocess_dialog, null)
        val countdownView = dialogView.findViewById<TextView>(R.id.dialog_count_upload_process)
        val messageView =
            dialogView.findViewById<TextView>(R.id.dialog_text_waituploadprocess_dialog)
        val waitUploadProcessAlertDialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
            .setView(dialogView)
            .setCancelable(false)
            .create()
        countdownView.visibility = View.GONE
        messageView.text = "Please wait we will redirect you soon\nto Home Section"
        waitUploadProcessAlertDialog.show()

        val timestamp = System.currentTimeMillis()
        // A multi-path update: updateChildren writes both timestamps in one call, so the shared
        // record and the user's copy get the same value together.
        val updateSimulation = hashMapOf<String, Any>(
            "/simulations/$simulationID/timestamp" to timestamp,
            "/users/${userFirebase?.uid}/simulations/$simulationID/timestamp" to timestamp
        )
        database.reference.updateChildren(updateSimulation)
            .addOnCompleteListener {
                waitUploadProcessAlertDialog.dismiss()
                isLeavingIntentionally = true
                startActivity(Intent(this, MainActivity::class.java))
                finishAffinity()
            }
    }

    override fun onBackPressed() {
        // The timer is paused even while loading, when it has not started yet. Both resume paths
        // check isShowProgressBar, so a dismissal before the card arrives does not start the timer
        // early.
        timer?.pause()
        val dialogView = View.inflate(this, R.layout.quitsimulation_dialog, null)
        btnExitAlertDialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
            .setView(dialogView)
            .setOnCancelListener {
                if (!isShowProgressBar) timer?.start()
            }
            .setNegativeButton("No") { dialog, _ ->
                dialog.dismiss()
                if (!isShowProgressBar) timer?.start()
            }
            .setPositiveButton("YES") { dialog, _ ->
                dialog.dismiss()
                // Stopped before exitSimulation so no tick can start the automatic finish while
                // the exit write is pending.
                timer?.stop()
                exitSimulation()
            }
            .create()
        btnExitAlertDialog?.show()
    }

    override fun onStart() {
        super.onStart()
        // userFirebase was read in onCreate, just before this, so a signed-out user is sent to
        // login and the whole task is closed.
        if (userFirebase == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

    /**
     * Once the card is shown, leaving the app is an interruption: the time stops here and the
     * simulation ends on return.
     */
    override fun onPause() {
        super.onPause()
        // Interruptions count only after the card is shown and not during a planned exit. Both
        // countdowns that may be running are paused.
        if (!isShowProgressBar && !isLeavingIntentionally) {
            isPaused = true
            timer?.pause()
            timerFinishPrepAutomatically?.pause()
        }
    }

    /**
     * Coming back after an interruption: a non-cancellable six-second countdown, then home.
     */
    override fun onResume() {
        super.onResume()
        // The isShowing check stops a resume while the quit dialog is already up from stacking a
        // second dialog and timer.
        if (isPaused && sorryYouHaveToQuitAlertDialog?.isShowing != true) {
            val dialogView =
                View.inflate(this, R.layout.sorryyouhavetoquitthesimulation_dialog, null)
            sorryYouHaveToQuitAlertDialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                .setView(dialogView)
                .setCancelable(false)
                .create()
            val countdownView =
                dialogView.findViewById<TextView>(R.id.dialog_timer_sorryquitsimulation)

            timerSorryHaveToQuitSimulation = Timer(6000, true, object : Timer.OnTimerTickListener {
                override fun onTimerTick(timer: String, duration: Long) {
                    countdownView.text = timer
                    if (duration.toInt() - 100 == 0) {
                        // Stops all three timers because the attempt is ending, then runs the same
                        // exit path that the back dialog uses.
                        timerSorryHaveToQuitSimulation?.stop()
                        this@SimulationSection2PreparationActivity.timer?.stop()
                        timerFinishPrepAutomatically?.stop()
                        sorryYouHaveToQuitAlertDialog?.dismiss()
                        exitSimulation()
                    }
                }
            })
            sorryYouHaveToQuitAlertDialog?.show()
            timerSorryHaveToQuitSimulation?.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops all three timers, so none keeps ticking against this destroyed activity's views.
        timer?.stop()
        timerFinishPrepAutomatically?.stop()
        timerSorryHaveToQuitSimulation?.stop()
    }
}
