/*
 * Runs the first section of the speaking simulation. Questions arrive through the view model and
 * are read aloud by the text-to-speech engine, and each spoken answer is recorded into a
 * per-question file under the external cache and uploaded. Control runs from onCreate, which
 * checks for TTS data and builds the engine, to onInit, which sets the ttsInitialized flag whose
 * observer creates the recorder and speaks questions. The utterance listener then clicks the
 * record button, and stopping a recording uploads the file and fetches the next question. A shared
 * section timer feeds the waveform and ends the section. observeUploadedAudioFile waits for the
 * uploads, then stamps or removes the attempt and leaves for Section 2 or home.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection1

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestion
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySimulationSection1Binding
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.onboardingsimulation.OnboardingSimulationSection2Activity
import com.dortator.ieltsspeakingsimulation.ui.simulationsection2.preparation.SimulationSection2PreparationActivity
import com.dortator.ieltsspeakingsimulation.utils.Timer
import com.dortator.ieltsspeakingsimulation.viewmodel.SimulationSection1ViewModel
import com.dortator.ieltsspeakingsimulation.viewmodel.SimulationSection1ViewModelFactory
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The activity is its own timer tick listener and TTS init listener, so onTimerTick and onInit run
 * against the fields below. The suppression covers local names that shadow members, such as intent
 * in the record click handler.
 */
@Suppress("NAME_SHADOWING")
class SimulationSection1Activity : AppCompatActivity(), Timer.OnTimerTickListener,
    TextToSpeech.OnInitListener {

    /**
     * Built in the TTS-check result callback and built again in onResume after onPause shut it
     * down, so lifecycle callbacks test ::tts.isInitialized before using it.
     */
    private lateinit var tts: TextToSpeech
    /**
     * Created only in the ttsInitialized observer and reused for every question, because
     * stopRecording calls reset() to return it to its initial state before the next
     * startRecording.
     */
    internal lateinit var recorder: MediaRecorder
    /**
     * Set by startRecording to dirPath/<questionID>.mp3. Every upload path parses the name without
     * its extension back into the question ID, so the name must stay numeric.
     */
    private lateinit var audioFileToBeUploaded: File
    /**
     * Created in onCreate as <externalCacheDir>/<uid>/<simulationID>/section1, with the literal
     * "uid" in place of a missing user ID.
     */
    private lateinit var dirPath: Path

    /**
     * Section-long timer from setUpTimer. startRecording starts it, and stopRecording pauses it,
     * or stops it when the time is up.
     */
    lateinit var timer: Timer
    /**
     * Countdown behind the quit dialog that onResume shows after an interruption; it is kept in a
     * field so it outlives the onResume call that built it.
     */
    var timerSorryHaveToQuitSimulation: Timer? = null
    /**
     * Countdown behind the automatic-finish dialog built in finishSectionSimulationAutomatic.
     */
    var timerFinishPrepAutomatically: Timer? = null

    private lateinit var binding: ActivitySimulationSection1Binding

    /**
     * Read with toString(), so a missing extra becomes the text "null" rather than null, and the
     * later simulationID!! calls do not throw.
     */
    private var simulationID: String? = null
    /**
     * Attempt count passed in by the caller, 1 when absent; when an attempt with no uploads is
     * removed, it is written back reduced by one.
     */
    private var userAttemptNumber: Int? = null

    /**
     * Built in onInit so that every speak call plays on STREAM_SYSTEM. Speaking starts only after
     * onInit has succeeded, so the bundle exists by the first speak.
     */
    private lateinit var audioStreamTypeTTS: Bundle

    private lateinit var auth: FirebaseAuth
    private var userFirebase: FirebaseUser? = null

    private lateinit var database: FirebaseDatabase

    private var filename: String = ""

    /**
     * Destination after a finished section when observeUploadedAudioFile is given no exit intent;
     * chosen in onCreate from the tips preference.
     */
    private lateinit var nextIntent: Intent
    private lateinit var checkTTSAvailability: Intent
    private lateinit var savedPref: SavedPreference
    private lateinit var simulationSection1ViewModel: SimulationSection1ViewModel

    /**
     * True while the question is loading. The quit and finish countdowns are started only when it
     * is false.
     */
    private var isShowProgressBar = true
    /**
     * Stays true until the first question is spoken. While it is true, onPause does not mark the
     * activity paused, so the pause caused by the TTS-check activity launched from onCreate does
     * not end the simulation.
     */
    private var isFromTTSSetting = true
    private var isRecording = false
    var isActivityRunning = false
    /**
     * Cleared when the question utterance starts and set when it is done. The record button and
     * the dialogs' resume logic act only when it is true.
     */
    private var isTTSFinishSpeakingQuestion = false
    /**
     * Set by onPause once the first question has been spoken; onResume then ends the simulation
     * with the quit countdown.
     */
    private var isPaused = false
    /**
     * Set when onPause shut the engine down, so onResume knows to build a new one.
     */
    private var isTTSShutDownByPause = false
    /**
     * When true, onPause leaves the current recording alone.
     */
    var isRecorderGetStoppedBecauseOfIntentionalInterruption = false
    /**
     * Set by onTimerTick once 60000 ms or less remain; from then on, stopRecording finishes the
     * section instead of fetching another question.
     */
    private var sectionDurationEnding = false
    /**
     * Cleared just before the app settings screen is launched and set by that screen's result
     * callback, so the next onResume only rechecks the permission and skips the interruption
     * handling.
     */
    var afterFromPermissionSetting = false

    var btnNextAlertDialog: AlertDialog? = null
    var btnExitAlertDialog: AlertDialog? = null
    var waitUploadProcessAlertDialog: AlertDialog? = null
    var sorryYouHaveToQuitAlertDialog: AlertDialog? = null

    private lateinit var vibrator: Vibrator

    /**
     * Copy of the question most recently delivered by the view model's generalQuestion observer.
     */
    private lateinit var generalQuestion: GeneralQuestion

    /**
     * Receives the result of ACTION_CHECK_TTS_DATA. On CHECK_VOICE_DATA_PASS, the engine is
     * created with this activity as its init listener, so setup continues in onInit. Otherwise the
     * user is sent to install voice data, and no engine is created on that path.
     */
    private val launcherIntentTTSSetting =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) tts =
                TextToSpeech(this@SimulationSection1Activity, this)
            else {
                val installData = Intent()
                installData.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                startActivity(installData)
            }
        }

    /**
     * The callback only raises the flag; the permission check itself happens in onResume once the
     * settings screen returns.
     */
    val launcherIntentSettings =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            afterFromPermissionSetting = true
        }

    /**
     * Wraps the text in a centre AlignmentSpan so that multi-line toast messages, such as those
     * with "\n", are centred. Every caller in this class passes non-empty text.
     */
    private fun showCenteredToast(text: String, duration: Int) {
        val spannable = SpannableString(text)
        spannable.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
            0,
            text.length - 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        Toast.makeText(this, spannable, duration).show()
    }

    /**
     * Reached after the request made in onRestart. A denial only shows a toast; the request is
     * made again on the next restart.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (!allPermissionGranted()) {
                val cantGetPermissionsText = getString(R.string.cantgetpermissionspleaseallow)
                showCenteredToast(cantGetPermissionsText, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * True only if every entry in REQUIRED_PERMISSIONS, which holds just RECORD_AUDIO, is granted.
     * It is checked on each record click, so a permission revoked mid-session is caught there.
     */
    fun allPermissionGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            baseContext,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.simulation_menu, menu)
        return true
    }

    /**
     * The Next action moves to Section 2 early, but only while an answer is being recorded, since
     * only then is there a file to upload. Otherwise a toast explains why it is refused.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_next -> {
                if (!isRecording || !::timer.isInitialized) {
                    val cantGotoNextActivityString =
                        "Please finish Section 1 first before continuing to Section 2"
                    showCenteredToast(cantGotoNextActivityString, Toast.LENGTH_LONG)
                } else {
                    // Recording is held while the confirmation dialog is open; Cancel, or
                    // dismissing the dialog, resumes it.
                    recorder.pause()
                    val dialogView = View.inflate(this, R.layout.finishsimulation_dialog, null)
                    btnNextAlertDialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                        .setView(dialogView)
                        .setOnCancelListener {
                            if (isTTSFinishSpeakingQuestion) recorder.resume()
                        }
                        .setNegativeButton(
                            "Cancel"
                        ) { dialog, _ ->
                            dialog.dismiss()
                            if (isTTSFinishSpeakingQuestion) recorder.resume()
                        }
                        .setPositiveButton(
                            "OK"
                        ) { dialog, _ ->
                            dialog.dismiss()
                            // Performs stopRecording's upload steps but skips advancing the
                            // question index, because the section is being left rather than
                            // continued.
                            if (isTTSFinishSpeakingQuestion) {
                                binding.apply {
                                    ibRecord.isClickable = false
                                    ibRecord.setImageResource(R.drawable.ic_record)
                                }

                                stopRecorderAndTimer()

                                binding.audiowaveformview.clearAmplitudesAndSpikes()

                                isRecording = false

                                // The file name encodes the question ID, for example 7.mp3 gives
                                // 7.
                                val questionID = audioFileToBeUploaded.nameWithoutExtension.toInt()

                                simulationSection1ViewModel.uploadAudioFileToCloud(
                                    simulationID!!,
                                    questionID,
                                    audioFileToBeUploaded
                                )
                                // With no exit intent, observeUploadedAudioFile finishes by
                                // starting nextIntent, which is the Section 2 screen.
                                observeUploadedAudioFile()
                            }
                        }.create()

                    btnNextAlertDialog?.show()
                    return true
                }
            }
        }
        // Items other than Next, and a refused Next, fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimulationSection1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        savedPref = SavedPreference(this)

        // The question views stay hidden behind the progress bar until the first question is
        // spoken in the ttsInitialized observer.
        showProgressBarWhileFetchingQuestion(true)

        auth = Firebase.auth
        userFirebase = auth.currentUser
        database = Firebase.database

        simulationID = intent.getStringExtra("simulationID").toString()
        userAttemptNumber = intent.getIntExtra("totalAttemptNumber", 1)
        // createDirectories also creates missing parents and succeeds if the folder already
        // exists, for example <cache>/abc123/sim42/section1.
        dirPath = Files.createDirectories(
            Paths.get("${externalCacheDir?.absolutePath}/${userFirebase?.uid ?: "uid"}/$simulationID/section1")
        )

        // Users who chose to skip the Section 2 tips go straight to preparation; others see the
        // onboarding first. The simulation ID is forwarded either way.
        nextIntent = if (savedPref.getDontshowSection2Tips("is_dontshow_section2_tips"))
            Intent(this, SimulationSection2PreparationActivity::class.java)
        else Intent(this, OnboardingSimulationSection2Activity::class.java)
        nextIntent.putExtra("simulationID", simulationID)

        // The view model and its observers are set up before the TTS check is launched, so that
        // onInit can set ttsInitialized and the observer reacts to it.
        setupViewModel()
        setUpTimer()

        checkTTSAvailability = Intent()
        checkTTSAvailability.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        // No activity handles the TTS data check, so the simulation cannot run; the app goes home
        // and closes this task.
        if (checkTTSAvailability.resolveActivity(packageManager) == null) {
            Toast.makeText(
                this,
                "Sorry your device is unable to do this simulation",
                Toast.LENGTH_SHORT
            ).show()
            startActivity(Intent(this, MainActivity::class.java))
            finishAffinity()
        } else launcherIntentTTSSetting.launch(checkTTSAvailability)

        // On API 31 and later, the vibrator is obtained through VibratorManager; older versions
        // use the deprecated VIBRATOR_SERVICE lookup.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                this.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else { // older versions
            @Suppress("DEPRECATION")
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.apply {
            toolbar.title = ""
            toolbar.subtitle = ""
            toolbar.setNavigationIcon(R.drawable.whitebackbutton)
            // The toolbar back arrow goes through onBackPressed so that it also shows the quit
            // confirmation.
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }

            // One button both starts and stops an answer. It is clicked by the user, or
            // programmatically from the utterance listener's onDone.
            ibRecord.setOnClickListener {
                // Without the microphone permission, the app details settings screen is opened. On
                // return, onResume rechecks the permission.
                if (!allPermissionGranted()) {
                    showCenteredToast(
                        "Grant the microphone permission to use access the simulation",
                        Toast.LENGTH_LONG
                    )
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:${packageName}")
                    afterFromPermissionSetting = false
                    launcherIntentSettings.launch(intent)
                } else {
                    // A start is accepted only after the question has been spoken and while the
                    // view model reports a current question ID; otherwise the click does nothing.
                    if (!isRecording) {
                        if (isTTSFinishSpeakingQuestion) {
                            val questionID = simulationSection1ViewModel.getCurrentQuestionID()
                            if (questionID != null) {
                                vibrator.vibrate(
                                    VibrationEffect.createOneShot(
                                        50,
                                        VibrationEffect.DEFAULT_AMPLITUDE
                                    )
                                )
                                startRecording(questionID)
                            }
                        }
                    } else {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                50,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                        stopRecording()
                    }
                }
            }
        }
    }

    /**
     * Pauses an ongoing recording while the quit dialog is open; No, or dismissing the dialog,
     * resumes it.
     */
    override fun onBackPressed() {
        if (isRecording && ::timer.isInitialized) recorder.pause()
        val dialogView = View.inflate(this, R.layout.quitsimulation_dialog, null)
        btnExitAlertDialog =
            AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setView(dialogView)
                .setOnCancelListener {
                    if (isRecording && ::timer.isInitialized) recorder.resume()
                }
                .setNegativeButton(
                    "No"
                ) { dialog, _ ->
                    dialog.dismiss()
                    if (isRecording && ::timer.isInitialized) recorder.resume()
                }
                .setPositiveButton(
                    "YES"
                ) { dialog, _ ->
                    dialog.dismiss()
                    // If the question is still being spoken, or no answer is being recorded, there is
                    // nothing to upload. Only speech is stopped, and observeUploadedAudioFile then
                    // waits for the uploads already sent (removing an attempt that has none).
                    if (!isTTSFinishSpeakingQuestion || !isRecording) {
                        if (::timer.isInitialized) timer.stop()
                        if (::tts.isInitialized) {
                            tts.stop()
                            tts.shutdown()
                        }
                    } else {
                        // An answer is in progress, so it is stopped and uploaded before the
                        // upload-wait logic below takes over.
                        binding.apply {
                            ibRecord.isClickable = false
                            ibRecord.setImageResource(R.drawable.ic_record)
                        }

                        stopRecorderAndTimer()

                        binding.audiowaveformview.clearAmplitudesAndSpikes()

                        isRecording = false

                        val questionID = audioFileToBeUploaded.nameWithoutExtension.toInt()

                        simulationSection1ViewModel.uploadAudioFileToCloud(
                            simulationID!!,
                            questionID,
                            audioFileToBeUploaded
                        )
                    }
                    // Passing the home intent makes every upload outcome end on the main screen
                    // rather than Section 2.
                    observeUploadedAudioFile(Intent(this, MainActivity::class.java))
                }.create()

        btnExitAlertDialog?.show()
    }

    /**
     * Builds the view model from its factory and wires three observers: the question list, the
     * TTS-ready flag and upload errors.
     */
    private fun setupViewModel() {
        val factory = SimulationSection1ViewModelFactory.getInstance(this)
        simulationSection1ViewModel = ViewModelProvider(owner = this, factory = factory)[
                SimulationSection1ViewModel::class.java
        ]

        simulationSection1ViewModel.apply {
            // When the question list arrives, the view model is asked to pick one at random; the
            // pick is delivered through generalQuestion.
            generalQuestions.observe(this@SimulationSection1Activity) { question ->
                question?.let {
                    getRandomQuestion()
                }
            }

            // Runs when onInit marks the engine ready. The recorder uses the context-taking
            // constructor on API 31 and later. Questions are observed only from here, so none is
            // spoken before the engine exists.
            ttsInitialized.observe(this@SimulationSection1Activity) { initIt ->
                if (initIt) {
                    recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(
                        this@SimulationSection1Activity
                    ) else MediaRecorder()

                    generalQuestion.observe(this@SimulationSection1Activity) { q ->
                        q?.let { gQuestion ->
                            binding.tvQuestion.text = gQuestion.question
                            this@SimulationSection1Activity.generalQuestion = gQuestion
                            // Before the first question, the intro is queued after a flush. Only
                            // the question utterance carries the ID "end of question being spoke",
                            // so the listener reacts to it alone. Later questions flush any queued
                            // speech and speak just the question.
                            if (questionsIndex == 0) {
                                // From here on, onPause treats a pause as an interruption.
                                isFromTTSSetting = false
                                showProgressBarWhileFetchingQuestion(false)
                                tts.speak(
                                    "Section 1",
                                    TextToSpeech.QUEUE_FLUSH,
                                    audioStreamTypeTTS,
                                    null
                                )
                                tts.speak(
                                    "Topic: General Question",
                                    TextToSpeech.QUEUE_ADD,
                                    audioStreamTypeTTS,
                                    null
                                )
                                tts.speak(
                                    gQuestion.question,
                                    TextToSpeech.QUEUE_ADD,
                                    audioStreamTypeTTS,
                                    "end of question being spoke"
                                )
                            } else tts.speak(
                                gQuestion.question,
                                TextToSpeech.QUEUE_FLUSH,
                                audioStreamTypeTTS,
                                "end of question being spoke"
                            )
                        }
                    }
                }
            }

            // Any non-null upload error message ends the simulation and returns home.
            errorUploadStatus.observe(this@SimulationSection1Activity) { r ->
                r?.let {
                    Toast.makeText(this@SimulationSection1Activity, r, Toast.LENGTH_LONG).show()
                    startActivity(Intent(this@SimulationSection1Activity, MainActivity::class.java))
                    finishAffinity()
                }
            }
        }
    }

    private fun setUpTimer() {
        // Section length of 300000 ms, which is five minutes. onTimerTick reads the remaining time
        // on each tick.
        timer = Timer(300000, false, this@SimulationSection1Activity)
    }

    /**
     * Without a signed-in user, the screen hands over to login and closes the task.
     */
    override fun onStart() {
        super.onStart()
        if (userFirebase == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

    /**
     * The engine is shut down on every pause and recreated on resume. A return after an
     * interruption still ends the simulation in onResume.
     */
    override fun onPause() {
        super.onPause()
        if (::tts.isInitialized) {
            tts.stop()
            tts.shutdown()
            isTTSShutDownByPause = true
        }
        // Pauses before the first question has been spoken, such as the one caused by the TTS
        // check activity, are ignored.
        if (!isFromTTSSetting) {
            isPaused = true
            if (isTTSFinishSpeakingQuestion && !isRecorderGetStoppedBecauseOfIntentionalInterruption) {
                // While the upload-wait dialog is showing, the recording has already been stopped
                // for upload, so nothing is done here.
                if (waitUploadProcessAlertDialog?.isShowing != true)
                    lifecycleScope.launch(Dispatchers.Main.immediate) {
                        // runBlocking on the main thread holds this coroutine until the stop has
                        // returned, so the file is closed before the waveform is cleared and
                        // before onResume uploads it.
                        runBlocking {
                            // Stop the running recording so the file can be uploaded on resume
                            if (isRecording) stopRecorderAndTimer()
                        }
                        withContext(Dispatchers.Main) {
                            binding.audiowaveformview.clearAmplitudesAndSpikes()
                        }
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The lifecycle has reached STARTED by the time onResume runs, so this is set to true
        // here; finishSectionSimulationAutomatic reads it before showing its dialog.
        isActivityRunning = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        if (isTTSShutDownByPause) {
            isTTSShutDownByPause = false
            tts = TextToSpeech(this, this)
        }
        // Returning from the permission settings screen is not an interruption, so only the
        // permission is rechecked.
        if (afterFromPermissionSetting) {
            afterFromPermissionSetting = false
            if (!allPermissionGranted()) {
                val cantGetPermissionsText = getString(R.string.cantgetpermissionspleaseallow)
                showCenteredToast(cantGetPermissionsText, Toast.LENGTH_SHORT)
            }
        } else {
            // Any pause after the first question ends the simulation, unless an upload is already
            // in progress.
            if (isPaused) {
                if (waitUploadProcessAlertDialog?.isShowing != true)
                    if (::timer.isInitialized) {
                        timer.pause()
                        // onPause stopped the recorder; here the button and waveform are reset and
                        // that answer is uploaded.
                        if (isTTSFinishSpeakingQuestion && isRecording) {
                            binding.apply {
                                ibRecord.isClickable = false
                                ibRecord.setImageResource(R.drawable.ic_record)
                            }
                            binding.audiowaveformview.clearAmplitudesAndSpikes()
                            isRecording = false
                            // Once the quit dialog exists, later resumes neither upload again nor
                            // build a second dialog.
                            if (sorryYouHaveToQuitAlertDialog?.isShowing != true) {
                                val questionID =
                                    audioFileToBeUploaded.nameWithoutExtension.toInt()
                                simulationSection1ViewModel.uploadAudioFileToCloud(
                                    simulationID!!,
                                    questionID,
                                    audioFileToBeUploaded
                                )
                            }
                        }
                        if (sorryYouHaveToQuitAlertDialog?.isShowing != true) {
                            val sorryTimerCountDownView = View.inflate(
                                this,
                                R.layout.sorryyouhavetoquitthesimulation_dialog, null
                            )
                            val builder =
                                AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                                    .setView(sorryTimerCountDownView)
                                    .setCancelable(false)
                            sorryYouHaveToQuitAlertDialog = builder.create()

                            val countdownView =
                                sorryTimerCountDownView.findViewById<TextView>(R.id.dialog_timer_sorryquitsimulation)

                            // 6000 ms countdown; its last tick leaves the simulation for home.
                            timerSorryHaveToQuitSimulation = Timer(
                                6000, true,
                                ResumeTimerTickListener(countdownView, this)
                            )
                            sorryYouHaveToQuitAlertDialog?.show()
                            // The countdown starts only once the question views are visible.
                            if (!isShowProgressBar) timerSorryHaveToQuitSimulation?.start()
                        }
                    }
            }
        }
    }

    /**
     * Coming back from the background, the microphone permission is requested again if it was
     * revoked meanwhile.
     */
    override fun onRestart() {
        super.onRestart()
        if (!allPermissionGranted())
            ActivityCompat.requestPermissions(
                this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS
            )
    }

    /**
     * The engine and recorder are released only when the timer was set up; the recorder is
     * released only together with the engine.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::timer.isInitialized) {
            timer.stop()
            if (::tts.isInitialized) {
                tts.stop()
                tts.shutdown()
                if (::recorder.isInitialized) recorder.release()
            }
        }
    }

    /**
     * Called from stopRecording when less than a minute remains or the questions have run out. It
     * pauses the section clock and shows a non-cancelable dialog with a 6000 ms countdown.
     */
    private fun finishSectionSimulationAutomatic() {
        if (::timer.isInitialized) {
            timer.pause()
            val dialogView2 = View.inflate(this, R.layout.finishsimulation1automatic_dialog, null)
            val builder2 =
                AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setView(dialogView2)
                    .setCancelable(false)
            val alertDialog2 = builder2.create()
            // The dialog is shown only while the activity is running; an open Next dialog is
            // dismissed first so that the two do not stack.
            if (isActivityRunning) {
                if (btnNextAlertDialog?.isShowing == true) btnNextAlertDialog?.dismiss()
                alertDialog2.show()
            }

            val countdownView2 = dialogView2.findViewById<TextView>(R.id.dialog_timer_finish_automatic)

            timerFinishPrepAutomatically =
                Timer(6000, true, FinishSectionTimerTickListener(countdownView2, this, alertDialog2))
            // As in onResume, the countdown starts only once the question views are visible.
            if (!isShowProgressBar) timerFinishPrepAutomatically?.start()
        }
    }

    /**
     * Observes the view model's per-question upload results, one Boolean per answer sent. When
     * every entry is true, both simulation timestamps are written and the activity moves on. When
     * the list is empty, the attempt is deleted. Otherwise a progress count is shown, for example
     * [true, false, true] shows 2 / 3 until the last upload reports.
     */
    fun observeUploadedAudioFile(exitNextIntent: Intent? = null) {
        val dialogView = View.inflate(this, R.layout.waituploadprocess_dialog, null)
        val countdownView = dialogView.findViewById<TextView>(R.id.dialog_count_upload_process)
        val messageView =
            dialogView.findViewById<TextView>(R.id.dialog_text_waituploadprocess_dialog)


        waitUploadProcessAlertDialog = AlertDialog.Builder(this@SimulationSection1Activity, R.style.MyAlertDialogTheme)
                .setView(dialogView)
                .setCancelable(false).create()

        // Local to this call, so the wait dialog's message is set and shown only once, however
        // many updates arrive.
        var isWaitUploadProcessAlertDialogShowing = false
        var successToUploadAudioFiles = 0

        simulationSection1ViewModel.uploadedAudioFile.observe(this) { uploadedAudioFilePerQuestion ->
            successToUploadAudioFiles = uploadedAudioFilePerQuestion.count { r -> r }
            if (successToUploadAudioFiles == uploadedAudioFilePerQuestion.size && uploadedAudioFilePerQuestion.isNotEmpty()) {
                // Both paths receive the same timestamp in one multi-path updateChildren call, so
                // they are written together.
                val timestamp = System.currentTimeMillis()
                val updateSimulation =
                    hashMapOf<String, Any>(
                        "/simulations/$simulationID/timestamp" to timestamp,
                        "/users/${userFirebase?.uid}/simulations/$simulationID/timestamp" to timestamp
                    )
                database.reference.updateChildren(updateSimulation)
                    .addOnCompleteListener {
                        waitUploadProcessAlertDialog?.dismiss()
                        markRecorderStoppedIntentionally()
                        // The next screen is opened whether or not the write succeeded, and
                        // finishAffinity closes this task.
                        startActivity(exitNextIntent ?: nextIntent)
                        finishAffinity()
                    }
            } else if (uploadedAudioFilePerQuestion.isEmpty()) {
                countdownView.visibility = View.GONE
                messageView.text = "Please wait we will redirect you soon\nto Home Section"
                waitUploadProcessAlertDialog?.show()
                // Null values delete the attempt under both paths, and the user's attempt count is
                // written back one lower, for example 3 becomes 2, or 0 when the count is unknown.
                val updateSimulation =
                    hashMapOf<String, Any?>(
                        "/simulations/${simulationID ?: ""}" to null,
                        "/users/${userFirebase?.uid ?: ""}/simulations/${simulationID ?: ""}" to null,
                        "/users/${userFirebase?.uid ?: ""}/totalAttemptNumber" to (userAttemptNumber?.minus(
                            1
                        ) ?: 0)
                    )
                database.reference.updateChildren(updateSimulation)
                    .addOnCompleteListener { s ->
                        waitUploadProcessAlertDialog?.dismiss()
                        markRecorderStoppedIntentionally()
                        // A failed delete only shows a toast; navigation still happens.
                        if (!s.isSuccessful) {
                            val failToDeleteString =
                                "Sorry we're unable to delete the current attempt data\nPlease delete it manually in History Menu"
                            showCenteredToast(failToDeleteString, Toast.LENGTH_LONG)
                        }
                        startActivity(exitNextIntent ?: nextIntent)
                        finishAffinity()
                    }
            } else {
                countdownView.text = "$successToUploadAudioFiles / ${uploadedAudioFilePerQuestion.size}"
                if (!isWaitUploadProcessAlertDialogShowing) {
                    messageView.text = (
                            resources.getString(
                                R.string.Dialog_waituploadprocess,
                                if (exitNextIntent != null) "Home Menu" else "Section 2"
                            )
                            )
                    waitUploadProcessAlertDialog?.show()
                    isWaitUploadProcessAlertDialogShowing = true
                }
            }
        }
    }

    /**
     * Toggles between the progress bar and the question views, and records the state that the
     * countdown starts depend on.
     */
    private fun showProgressBarWhileFetchingQuestion(state: Boolean) {
        isShowProgressBar = state
        binding.apply {
            tvTopic.visibility = if (state) View.GONE else View.VISIBLE
            tvQuestion.visibility = if (state) View.GONE else View.VISIBLE
            audiowaveformview.visibility = if (state) View.GONE else View.VISIBLE
            ibRecord.visibility = if (state) View.GONE else View.VISIBLE
            progressBar.visibility = if (state) View.VISIBLE else View.GONE
        }
    }

    /**
     * Expects the recorder in its initial state, either freshly built or reset by stopRecording.
     * The source, format, encoder and output are set in the order MediaRecorder requires, writing
     * MPEG-4/AAC into dirPath/<questionID>.mp3, for example 4.mp3.
     */
    private fun startRecording(questionID: Int) {
        filename = questionID.toString()
        audioFileToBeUploaded = File(("$dirPath/$filename.mp3"))
        recorder.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(audioFileToBeUploaded)
        }

        try {
            recorder.prepare()
            try {
                // isRecording and the timer change only after a successful start; on either
                // failure, a toast is shown and isRecording stays false, so the next click tries
                // again.
                recorder.start()
                isRecording = true
                timer.start()
                Handler(Looper.getMainLooper()).post {
                    binding.apply {
                        ibRecord.setImageResource(R.drawable.ic_stop)
                        ibRecord.isClickable = true
                    }
                }
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                        this,
                        "Unable to start recording, please close the app and try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    this,
                    "Unable to record, please close the app and try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * sectionTimeIsUp comes from the final timer tick and stops the clock for good; a user stop
     * only pauses it for the next answer.
     */
    private fun stopRecording(sectionTimeIsUp: Boolean = false) {
        try {
            if (sectionTimeIsUp) timer.stop()
            else timer.pause()
            binding.apply {
                ibRecord.isClickable = false
                ibRecord.setImageResource(R.drawable.ic_record)
            }
            recorder.apply {
                // stop() throws when no audio has been received yet, as right after start; the
                // recorder is reset either way.
                try {
                    stop()
                } catch (e: RuntimeException) {
                }
                reset()
            }

            binding.audiowaveformview.clearAmplitudesAndSpikes()

            isRecording = false

            // After upload, the index moves past this question. With five questions, an index
            // going from 4 to 5 equals the list size, so no further question is fetched and the
            // section finishes.
            val questionID = audioFileToBeUploaded.nameWithoutExtension.toInt()

            simulationSection1ViewModel.uploadAudioFileToCloud(
                simulationID!!,
                questionID,
                audioFileToBeUploaded
            )

            simulationSection1ViewModel.questionsIndex++
            if (!sectionDurationEnding && !(simulationSection1ViewModel.generalQuestions.value?.size == simulationSection1ViewModel.questionsIndex))
                // A new question is requested only while time remains and questions are left. Its
                // arrival in the generalQuestion observer speaks it, and onDone then starts the
                // next recording.
                simulationSection1ViewModel.getRandomQuestion()
            if (sectionDurationEnding || simulationSection1ViewModel.generalQuestions.value?.size == simulationSection1ViewModel.questionsIndex) finishSectionSimulationAutomatic()
        } catch (e: IOException) {
            Toast.makeText(applicationContext, "Error occurred during recording", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Each tick adds the recorder's peak amplitude since the last read to the waveform.
     */
    override fun onTimerTick(timer: String, duration: Long) {
        binding.audiowaveformview.addAmplitude(recorder.maxAmplitude)
        // With 60000 ms or less left, the answer in progress continues, but its stop ends the
        // section.
        if (duration <= 60000) sectionDurationEnding = true
        // At 1000 ms left, the stop is posted one second later so it lands at zero, and
        // sectionTimeIsUp stops the timer. An answer stopped in that second is not stopped again.
        if (duration == 1000L) Handler(Looper.getMainLooper()).postDelayed(
            { if (isRecording) stopRecording(true) },
            1000L
        )
    }

    /**
     * Tries UK English first and falls back to US English. If neither is usable, or the engine
     * failed, the simulation returns home.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            audioStreamTypeTTS = Bundle()
            audioStreamTypeTTS.putString(
                TextToSpeech.Engine.KEY_PARAM_STREAM,
                AudioManager.STREAM_SYSTEM.toString()
            )
            var result = tts.isLanguageAvailable(Locale.UK)
            if (result == TextToSpeech.LANG_MISSING_DATA
                || result == TextToSpeech.LANG_NOT_SUPPORTED
            ) {
                result = tts.isLanguageAvailable(Locale.US)
                if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED
                ) {
                    Toast.makeText(
                        this,
                        "Sorry your device is unable to do this simulation",
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(this, MainActivity::class.java))
                    finishAffinity()
                    return
                } else tts.language = Locale.US
            } else tts.language = Locale.UK
            // Continues only for codes that mean a voice for the chosen locale is present.
            if (result == TextToSpeech.LANG_COUNTRY_AVAILABLE
                || result == TextToSpeech.LANG_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
            ) {
                tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {
                        // Clearing the flag at the start of the question makes the record button
                        // ignore clicks while the question is being spoken.
                        if (utteranceId == "end of question being spoke") {
                            isTTSFinishSpeakingQuestion = false
                        }
                    }

                    override fun onDone(utteranceId: String?) {
                        if (utteranceId == "end of question being spoke") {
                            isTTSFinishSpeakingQuestion = true
                            // Recording starts automatically as soon as the question has been
                            // spoken. onDone runs on the engine's thread, so the click is posted to
                            // the UI thread.
                            runOnUiThread { binding.ibRecord.callOnClick() }
                        }
                    }

                    override fun onError(utteranceId: String?) {

                    }
                })
                // This triggers the ttsInitialized observer in setupViewModel, which creates the
                // recorder and starts speaking questions. An engine recreated in onResume only
                // takes over the speaking.
                if (simulationSection1ViewModel.ttsInitialized.value != true)
                    simulationSection1ViewModel.ttsInitialized.value = true
            } else {
                Toast.makeText(
                    this,
                    "Sorry your device is unable to do this simulation",
                    Toast.LENGTH_SHORT
                ).show()
                startActivity(Intent(this, MainActivity::class.java))
                finishAffinity()
            }
        } else {
            Toast.makeText(
                this,
                "Sorry your device is unable to do this simulation",
                Toast.LENGTH_SHORT
            ).show()
            startActivity(Intent(this, MainActivity::class.java))
            finishAffinity()
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise the request made in onRestart.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)
    }
}
