/*
 * Runs the third section of the speaking simulation: it reads each question aloud with
 * text-to-speech, records the spoken answer to a file per question, and hands each file to the
 * view model for upload. Control starts at the TTS data check in onCreate, whose result creates
 * the engine; onInit sets ttsInitialized, and the observer in setupViewModel then creates the
 * recorder and speaks each question the view model publishes. When a question has been spoken,
 * onDone presses the record button, and stopping a recording uploads the file and requests the
 * next question or ends the section. The shared Timer drives the waveform and the end of the
 * section. The wait-for-upload flow in observeUploadedAudioFile writes a finish timestamp and
 * leaves for the finish or home screen. A real pause stops the engine and recorder, and the next
 * resume uploads the partial answer and shows a forced-quit countdown.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection3

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3Question
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySimulationSection3Binding
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.simulationfinish.SimulationFinishActivity
import com.dortator.ieltsspeakingsimulation.utils.Timer
import com.dortator.ieltsspeakingsimulation.viewmodel.SimulationSection3ViewModel
import com.dortator.ieltsspeakingsimulation.viewmodel.SimulationSection3ViewModelFactory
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
 * Implements both the Timer tick listener and the TTS init listener, so this activity is passed as
 * the callback to the section Timer and to every TextToSpeech it creates.
 */
class SimulationSection3Activity : AppCompatActivity(), Timer.OnTimerTickListener,
    TextToSpeech.OnInitListener {
    private lateinit var nextIntent: Intent
    private lateinit var binding: ActivitySimulationSection3Binding
    private lateinit var auth: FirebaseAuth
    private var userFirebase: FirebaseUser? = null
    private lateinit var database: FirebaseDatabase
    private lateinit var simulationID: String
    private lateinit var topicName: String
    /**
     * Set only by startRecording. Its name is the question ID, so every upload path recovers that
     * ID with nameWithoutExtension.toInt(), for example "4.mp3" gives 4. Each of those paths must
     * therefore run after at least one startRecording.
     */
    private lateinit var audioFileToBeUploaded: File
    private lateinit var dirPath: Path
    private var filename = ""
    private var topicID: Int? = null
    /**
     * Read from the intent with a default of 1. A value of 0 makes setupViewModel send the user
     * back to the main screen.
     */
    private var section2QuestionID = 1
    private lateinit var simulationSection3ViewModel: SimulationSection3ViewModel
    private lateinit var vibrator: Vibrator
    internal lateinit var timer: Timer
    private var isRecording = false
    /**
     * False while the question utterance is being spoken and true once onDone reports it finished.
     * The record button, the dialogs and onPause use it to tell whether an answer can be, or is
     * being, recorded.
     */
    private var isTTSFinishSpeakingQuestion = false
    /**
     * Becomes true once a timer tick reports 60000 ms or less. From then on, stopping a recording
     * ends the section instead of fetching another question.
     */
    private var sectionDurationEnding = false
    /**
     * Stays true until the first question is shown. Until then onPause ignores pauses, such as the
     * one caused by the TTS check activity opened in onCreate.
     */
    private var isFromTTSSetting = true
    /**
     * True while the progress bar hides the question UI. The countdown timers are only started
     * once it is false, that is, after the first question has been spoken.
     */
    private var isShowProgressBar = true
    internal lateinit var recorder: MediaRecorder
    private lateinit var savedPref: SavedPreference
    private lateinit var checkTTSAvailability: Intent
    private lateinit var tts: TextToSpeech
    private lateinit var audioStreamTypeTTS: Bundle
    private var btnNextAlertDialog: AlertDialog? = null
    private var btnExitAlertDialog: AlertDialog? = null
    private var waitUploadProcessAlertDialog: AlertDialog? = null
    private var section3Question: Section3Question? = null
    /**
     * Set by onPause after the first question. onResume uses it to decide whether to upload the
     * interrupted answer and force the user out.
     */
    private var isPaused = false
    /**
     * Marks that onPause shut the engine down, so onResume builds a new TextToSpeech exactly once.
     */
    private var isTTSShutDownByPause = false
    /**
     * Read by finishSectionSimulationAutomatic to decide whether the automatic finish dialog can
     * be shown.
     */
    internal var isActivityRunning = false
    internal var timerSorryHaveToQuitSimulation: Timer? = null
    internal var timerFinishPrepAutomatically: Timer? = null
    internal var sorryYouHaveToQuitAlertDialog: AlertDialog? = null
    /**
     * Set to false when the settings screen is launched and to true by its result callback.
     * onResume consumes it to treat that return as a permission check rather than an interruption.
     */
    internal var afterFromPermissionSetting = false
    /**
     * Checked in onPause so that an answer already stopped because of an interruption is not
     * stopped again.
     */
    internal var isRecorderGetStoppedBecauseOfIntentionalInterruption = false

    companion object {
        /**
         * Only the microphone permission is required. allPermissionGranted checks every entry.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)
        /**
         * Matched in onRequestPermissionsResult to recognise the request made from onRestart.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        /**
         * Intent extra key for the topic name shown and spoken with the first question.
         */
        private const val TOPICNAMEKEY = "TOPICNAMEKEY"
        private const val SECTION2QUESTIONIDKEY = "SECTION2QUESTIONIDKEY"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.simulation_menu, menu)
        return true
    }

    /**
     * Handles the Next item. While an answer is recording, it pauses the recorder and asks for
     * confirmation; OK ends and uploads the answer and then waits for all uploads before opening
     * the finish screen. In any other state it only shows a centred warning.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_next) {
            // The timer check guards against a tap before onCreate finished, because the recorder
            // is only created after TTS is ready.
            if (isRecording && this::timer.isInitialized) {
                recorder.pause()

                val builder = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                val finishSimulationDialogView = View.inflate(
                    this,
                    R.layout.finishsimulation_dialog,
                    null
                )
                // Cancel and back-dismiss both resume the paused recorder, but only once the
                // question has been fully spoken, which is when a recording can exist.
                btnNextAlertDialog = builder.setView(finishSimulationDialogView)
                    .setOnCancelListener {
                        if (isTTSFinishSpeakingQuestion) recorder.resume()
                    }
                    .setNegativeButton("Cancel") { dialog, _ ->
                        dialog.dismiss()
                        if (isTTSFinishSpeakingQuestion) recorder.resume()
                    }
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                        if (isTTSFinishSpeakingQuestion) {
                            binding.ibRecord.isClickable = false
                            binding.ibRecord.setImageResource(R.drawable.ic_record)
                            stopRecordingForPause(this)
                            binding.audiowaveformview.clearAmplitudesAndSpikes()
                            isRecording = false
                            // Uploads the partial answer under the question ID taken from the file
                            // name.
                            simulationSection3ViewModel.uploadAudioFileToCloud(
                                simulationID,
                                audioFileToBeUploaded.nameWithoutExtension.toInt(),
                                audioFileToBeUploaded
                            )
                            // No intent is passed, so once every upload has completed the user is
                            // sent to nextIntent, the finish screen.
                            observeUploadedAudioFile()
                        }
                    }
                    .create()
                btnNextAlertDialog?.show()
                return true
            } else {
                val warnText = "Please finish Section 3 first before finishing the entire simulation"
                val spannable = SpannableString(warnText)
                // Centres the Toast text through an alignment span.
                spannable.setSpan(
                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0,
                    spannable.length - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                Toast.makeText(
                    this,
                    spannable,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // Reached for every other item and for Next when nothing is recording, so the superclass
        // still handles them.
        return super.onOptionsItemSelected(item)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimulationSection3Binding.inflate(layoutInflater)
        setContentView(binding.root)

        savedPref = SavedPreference(this)

        // isShowProgressBar is still true here, so only the progress bar is visible until the
        // first question is spoken.
        showProgressBarWhileFetchingQuestion()

        auth = Firebase.auth
        userFirebase = auth.currentUser
        database = Firebase.database

        // A missing extra becomes the text "null" through toString, and that text is then used in
        // the folder path and database keys.
        simulationID = intent.getStringExtra("simulationID").toString()
        // Defaults to 1 when the extra is absent. It is passed to the view model factory.
        topicID = intent.getIntExtra("topicID", 1)
        topicName = intent.getStringExtra(TOPICNAMEKEY).toString()
        section2QuestionID = intent.getIntExtra(SECTION2QUESTIONIDKEY, 1)

        // Builds <externalCacheDir>/<uid, or "uid" when signed out>/<simulationID>/section3.
        // createDirectories also succeeds if the folders already exist, so a rerun of the same
        // simulation reuses them.
        dirPath = Files.createDirectories(Paths.get("${this.externalCacheDir?.absolutePath}/${userFirebase?.uid ?: "uid"}/$simulationID/section3"))
        setupViewModel(topicID!!)
        // The default destination after all uploads finish. The back-button path passes a
        // main-screen intent instead.
        nextIntent = Intent(this, SimulationFinishActivity::class.java)

        //ms
        timer = Timer(300000, false, this)
        checkTTSAvailability = Intent()
        checkTTSAvailability.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        // If no activity can answer ACTION_CHECK_TTS_DATA, the simulation cannot run, and the task
        // is cleared back to the main screen.
        if (checkTTSAvailability.resolveActivity(packageManager) == null) {
            Toast.makeText(
                this,
                "Sorry your device is unable to do this simulation",
                Toast.LENGTH_SHORT
            ).show()
            startActivity(Intent(this, MainActivity::class.java))
            ActivityCompat.finishAffinity(this)
        } else {
            // The result arrives in launcherIntentTTSSetting, which creates the engine only when
            // voice data passes the check.
            launcherIntentTTSSetting.launch(checkTTSAvailability)
        }

        // On API 31 and above, the vibrator comes from VibratorManager; older versions use the
        // deprecated VIBRATOR_SERVICE lookup.
        vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
                getSystemService(VIBRATOR_SERVICE) as Vibrator
            }


        //viewbinding
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.title = ""
        binding.toolbar.subtitle = ""
        binding.toolbar.setNavigationIcon(R.drawable.whitebackbutton)

        // The toolbar back arrow goes through the same quit confirmation as the system back
        // button.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // This click has three outcomes. Without the microphone permission, it opens the app
        // settings. While recording, it stops and uploads the answer. Once the question has been
        // spoken and nothing is recording, it starts a new recording. While a question is still
        // being read, a tap does nothing. onDone also calls this listener to start recording
        // automatically.
        binding.ibRecord.setOnClickListener {
            if (!allPermissionGranted()) {
                val permissionGrantText = "Grant the microphone permission to use access the simulation"
                val permissionGrantSpannable = SpannableString(permissionGrantText)
                permissionGrantSpannable.setSpan(
                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0,
                    permissionGrantSpannable.length - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                Toast.makeText(
                    this,
                    permissionGrantSpannable,
                    Toast.LENGTH_LONG
                ).show()
                Intent().also {
                    it.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    it.addCategory(Intent.CATEGORY_DEFAULT)
                    it.data = Uri.parse("package:$packageName")
                    // Cleared before launching, so only the launcher's result callback turns it
                    // back on for onResume.
                    afterFromPermissionSetting = false
                    launcherIntentSettings.launch(it)
                }
            } else {
                if (isRecording) {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                    stopRecording()
                } else if (isTTSFinishSpeakingQuestion) {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                    // The file is named after the current question ID, which links each upload to
                    // its question.
                    startRecording(simulationSection3ViewModel.questionCurrentID)
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onBackPressed() {
        if (isRecording && this::timer.isInitialized) recorder.pause()
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
        val quitSimulationDialogView = View.inflate(
            this,
            R.layout.quitsimulation_dialog,
            null
        )
        btnExitAlertDialog = alertDialogBuilder.setView(quitSimulationDialogView)
            .setOnCancelListener {
                if (isRecording && this::timer.isInitialized) recorder.resume()
            }
            .setNegativeButton("No") { dialog, _ ->
                dialog.dismiss()
                if (isRecording && this::timer.isInitialized) recorder.resume()
            }
            .setPositiveButton("YES") { dialog, _ ->
                dialog.dismiss()
                // If the question is still being spoken, or no answer is being recorded, there is
                // no recording to upload, so only TTS and the clock are stopped. Otherwise the
                // partial answer is stopped and uploaded. Either way the user goes home once
                // uploads finish.
                if (!isTTSFinishSpeakingQuestion || !isRecording) {
                    if (this::timer.isInitialized) timer.stop()
                    if (this::tts.isInitialized) {
                        tts.stop()
                        tts.shutdown()
                    }
                } else {
                    binding.ibRecord.isClickable = false
                    binding.ibRecord.setImageResource(R.drawable.ic_record)
                    stopRecordingForPause(this)
                    binding.audiowaveformview.clearAmplitudesAndSpikes()
                    isRecording = false
                    simulationSection3ViewModel.uploadAudioFileToCloud(
                        simulationID,
                        audioFileToBeUploaded.nameWithoutExtension.toInt(),
                        audioFileToBeUploaded
                    )
                }
                // Runs in both branches, so even with nothing new to upload, the simulation
                // timestamp is written once all earlier uploads are complete.
                observeUploadedAudioFile(Intent(this, MainActivity::class.java))
            }
            .create()

        btnExitAlertDialog?.show()
    }

    /**
     * With no signed-in user, the whole task is replaced by the login screen.
     */
    override fun onStart() {
        super.onStart()
        if (userFirebase == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onPause() {
        super.onPause()
        // The engine is shut down on every pause and recreated on resume.
        if (this::tts.isInitialized) {
            tts.stop()
            tts.shutdown()
            isTTSShutDownByPause = true
        }
        if (!isFromTTSSetting) {
            isPaused = true
            // Nothing needs stopping while the question is still being spoken, or after the
            // recorder was already stopped for an interruption.
            if (isTTSFinishSpeakingQuestion && !isRecorderGetStoppedBecauseOfIntentionalInterruption) {
                if (waitUploadProcessAlertDialog == null || waitUploadProcessAlertDialog!!.isShowing != true) {
                    // The recorder and the section clock are stopped on the main thread, before
                    // onResume can upload the file; the flag set after it keeps a later pause from
                    // stopping them again.
                    lifecycleScope.launch(Dispatchers.Main.immediate) {
                        runBlocking { if (isRecording) stopRecordingForPause(this@SimulationSection3Activity) }
                        withContext(Dispatchers.Main) { markRecorderInterrupted(this@SimulationSection3Activity) }
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onResume() {
        super.onResume()
        // onResume runs after onStart, so this records whether the lifecycle has reached STARTED
        // for the automatic finish dialog.
        isActivityRunning = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        if (isTTSShutDownByPause) {
            isTTSShutDownByPause = false
            // The new engine calls onInit again. ttsInitialized is already true, so the observers
            // are not re-armed and the engine only takes over speaking.
            tts = TextToSpeech(this, this)
        }
        if (afterFromPermissionSetting){
            afterFromPermissionSetting = false
            if (!allPermissionGranted()) {
                val permissionGrantText = getString(R.string.cantgetpermissionspleaseallow)
                val permissionGrantSpannable = SpannableString(permissionGrantText)
                permissionGrantSpannable.setSpan(
                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0,
                    permissionGrantSpannable.length - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                Toast.makeText(
                    this,
                    permissionGrantSpannable,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            if (isPaused) {
                // Skipped while the upload-wait dialog is showing, because that flow already owns
                // the exit.
                if (waitUploadProcessAlertDialog == null || waitUploadProcessAlertDialog!!.isShowing != true) {
                    if (this::timer.isInitialized) {
                        timer.pause()
                        // isRecording was left true by the stop in onPause, so this branch uploads
                        // the answer that was cut short and then clears the flag.
                        if (isTTSFinishSpeakingQuestion && isRecording) {
                            binding.ibRecord.isClickable = false
                            binding.ibRecord.setImageResource(R.drawable.ic_record)
                            binding.audiowaveformview.clearAmplitudesAndSpikes()
                            isRecording = false
                            // When the quit dialog is already up from an earlier resume, the
                            // upload is skipped so the same file is not sent twice.
                            if (sorryYouHaveToQuitAlertDialog == null || sorryYouHaveToQuitAlertDialog!!.isShowing != true) simulationSection3ViewModel.uploadAudioFileToCloud(
                                simulationID,
                                audioFileToBeUploaded.nameWithoutExtension.toInt(),
                                audioFileToBeUploaded
                            )
                        }
                        if (sorryYouHaveToQuitAlertDialog == null || sorryYouHaveToQuitAlertDialog!!.isShowing != true) {
                            val sorryYouHaveToQuitDialogView = View.inflate(
                                this,
                                R.layout.sorryyouhavetoquitthesimulation_dialog,
                                null
                            )
                            sorryYouHaveToQuitAlertDialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                                .setView(sorryYouHaveToQuitDialogView)
                                .setCancelable(false)
                                .create()

                            val timerTextView = sorryYouHaveToQuitDialogView.findViewById<TextView>(R.id.dialog_timer_sorryquitsimulation)
                            // The 6000 ms countdown receives the dialog's timer text and this
                            // activity. It is started only after the first question has been
                            // shown.
                            timerSorryHaveToQuitSimulation = Timer(6000, true, ResumeTickListener(timerTextView, this))
                            sorryYouHaveToQuitAlertDialog?.show()
                            if(!isShowProgressBar) timerSorryHaveToQuitSimulation?.start()
                        }
                    }
                }
            }

        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onRestart() {
        super.onRestart()
        // Re-check permissions when returning to the activity
        if (!allPermissionGranted()) {
            ActivityCompat.requestPermissions(
                this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS
            )
        }
    }

    /**
     * The recorder is released only when both the timer and the engine were initialised, that is,
     * after onInit succeeded and the recorder was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::timer.isInitialized){
            timer.stop()
            if (this::tts.isInitialized){
                tts.stop()
                tts.shutdown()
                if (this::recorder.isInitialized) recorder.release()
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog and observes the per-question upload flags. Once
     * every flag is true, it writes the finish time under both the simulation and the user's copy,
     * then opens exitNextIntent, or nextIntent when it is null, and clears the task. An empty list
     * counts as fully uploaded right away.
     */
    fun observeUploadedAudioFile(exitNextIntent: Intent? = null) {
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
        val waitUploadProcessDialogView = View.inflate(
            this,
            R.layout.waituploadprocess_dialog,
            null
        )
        val textCountUploadProcess =
            waitUploadProcessDialogView.findViewById<TextView>(R.id.dialog_count_upload_process)
        val textNotifExit =
            waitUploadProcessDialogView.findViewById<TextView>(R.id.dialog_text_waituploadprocess_dialog)
        waitUploadProcessAlertDialog = alertDialogBuilder.setView(waitUploadProcessDialogView)
            .setCancelable(false)
            .create()
        // This local flag is captured by the observer, so the dialog is shown at most once for
        // each call, while the count text keeps updating.
        var isWaitUploadProcessAlertDialogShowing = false
        simulationSection3ViewModel.uploadedAudioFile.observe(this) { uploadedAudioFilePerQuestion ->
            val countUploaded = uploadedAudioFilePerQuestion.count { it }
            if (countUploaded == uploadedAudioFilePerQuestion.size) {
                val simulationTimeFinishInMillis = System.currentTimeMillis()
                val childUpdates = hashMapOf<String, Any>(
                    "/simulations/$simulationID/timestamp" to simulationTimeFinishInMillis,
                    "/users/${userFirebase?.uid}/simulations/$simulationID/timestamp" to simulationTimeFinishInMillis
                )
                // updateChildren writes both timestamp paths in one call. The listener handles
                // completion whether the write succeeded or failed, so the user leaves either way.
                database.reference.updateChildren(childUpdates).addOnCompleteListener {
                    waitUploadProcessAlertDialog?.dismiss()
                    markRecorderInterrupted(this)
                    if (exitNextIntent == null)
                        startActivity(nextIntent)
                    else startActivity(exitNextIntent)
                    ActivityCompat.finishAffinity(this)
                }
            } else {
                textCountUploadProcess.text = "$countUploaded / ${uploadedAudioFilePerQuestion.size}"
                if (!isWaitUploadProcessAlertDialogShowing) {
                    // The message names the destination, "Finish Section" or "Home Menu",
                    // according to which intent was passed.
                    textNotifExit.text = resources.getString(
                        R.string.Dialog_waituploadprocess,
                        (if (exitNextIntent == null) "Finish Section" else "Home Menu"))

                    waitUploadProcessAlertDialog?.show()
                    isWaitUploadProcessAlertDialogShowing = true
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun finishSectionSimulationAutomatic() {
        if (this::timer.isInitialized) {
            timer.pause()

            val finishSimulationAutomaticDialogView = View.inflate(
                this,
                R.layout.finishsimulation3automatic_dialog,
                null
            )
            val finishSimulationAutomaticAlertDialogBuilder =
                AlertDialog.Builder(this, R.style.MyAlertDialogTheme).setView(
                    finishSimulationAutomaticDialogView
                )
            val finishSimulationAutomaticAlertDialog =
                finishSimulationAutomaticAlertDialogBuilder
                    .setCancelable(false)
                    .create()
            if (isActivityRunning) {
                if (btnNextAlertDialog != null && btnNextAlertDialog!!.isShowing) btnNextAlertDialog!!.dismiss()
                finishSimulationAutomaticAlertDialog.show()
            }
            val timerTextView = finishSimulationAutomaticDialogView.findViewById<TextView>(R.id.dialog_timer_finish_automatic)
            // At the final tick the dialog closes and the wait-for-upload flow takes over.
            timerFinishPrepAutomatically = Timer(6000, true, AutomaticFinishTickListener(timerTextView, this, finishSimulationAutomaticAlertDialog))
            // As in onResume, the countdown only starts once the question UI has replaced the
            // progress bar.
            if(!isShowProgressBar) timerFinishPrepAutomatically!!.start()
        }
    }


    private fun setupViewModel(topicID: Int) {
        // 0 means there is no section 2 question to build on, so the user is sent back to the main
        // screen instead of creating the view model.
        if (section2QuestionID == 0) {
            startActivity(Intent(this, MainActivity::class.java))
            ActivityCompat.finishAffinity(this)
        } else {
            val viewModelFactory = SimulationSection3ViewModelFactory.getInstance(topicID, section2QuestionID, this)
            simulationSection3ViewModel = ViewModelProvider(this, viewModelFactory)[SimulationSection3ViewModel::class.java]


            // When the question list arrives, the view model is asked to pick a random question,
            // and the list is kept in section3Question.
            simulationSection3ViewModel.section3Questions.observe(this) {
                if (it != null) {
                    simulationSection3ViewModel.getRandomQuestion()
                    section3Question = it
                }
            }


            // This observer does nothing until onInit marks the engine ready. Only then is the
            // recorder created and the question observer attached, so no question is spoken before
            // the engine and its progress listener exist.
            simulationSection3ViewModel.ttsInitialized.observe(this) {
                if (it) {
                    // On API 31 and above, MediaRecorder takes a context; older versions use the
                    // deprecated no-argument constructor.
                    recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        MediaRecorder(this)
                    } else {
                        @Suppress("DEPRECATION")
                        MediaRecorder()
                    }

                    simulationSection3ViewModel.section3Question.observe(this) { s ->
                        if (s != null) {
                            binding.tvTopic.text = "Topic: $topicName"
                            binding.tvQuestion.text = s
                            // The first question reveals the UI, ends the TTS-settings phase, and
                            // queues "Section 3", the topic, and the question. Only the last
                            // utterance carries the ID that onDone watches for. Later questions
                            // flush the queue and speak only the question.
                            if (simulationSection3ViewModel.questionCurrentID == 1) {
                                isFromTTSSetting = false
                                isShowProgressBar = false
                                showProgressBarWhileFetchingQuestion()
                                tts.speak("Section 3", TextToSpeech.QUEUE_FLUSH, audioStreamTypeTTS, null)
                                tts.speak("Topic: $topicName", TextToSpeech.QUEUE_ADD, audioStreamTypeTTS, null)
                                tts.speak(s, TextToSpeech.QUEUE_ADD, audioStreamTypeTTS, "end of question being spoke")
                            } else {
                                tts.speak(s, TextToSpeech.QUEUE_FLUSH, audioStreamTypeTTS, "end of question being spoke")
                            }
                        }
                    }
                    // Any upload error message is shown and the user is sent to the main screen,
                    // which ends the simulation.
                    simulationSection3ViewModel.errorUploadStatus.observe(this) { s ->
                        if(s != null) {
                            Toast.makeText(this, s, Toast.LENGTH_LONG).show()
                            startActivity(Intent(this, MainActivity::class.java))
                            ActivityCompat.finishAffinity(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows either the progress bar alone or the topic, question, waveform and record button,
     * depending on isShowProgressBar.
     */
    private fun showProgressBarWhileFetchingQuestion() {
        binding.tvTopic.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
        binding.tvQuestion.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
        binding.audiowaveformview.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
        binding.ibRecord.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (isShowProgressBar) View.VISIBLE else View.GONE
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun startRecording(questionID: Int) {
        filename = questionID.toString()
        val path = "$dirPath/$filename.mp3"
        audioFileToBeUploaded = File(path)

        // These setters need the recorder in its initial state. stopRecording calls reset, which
        // returns it there so it can be reused for the next question.
        recorder.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(audioFileToBeUploaded)

        }

        try {
            recorder.prepare()
            try {
                recorder.start()
                isRecording = true
                timer.start()

                // The UI change is posted to the main looper, so it also works when this runs from
                // a non-UI call.
                Handler(Looper.getMainLooper()).post {
                    binding.ibRecord.setImageResource(R.drawable.ic_stop)
                    binding.ibRecord.isClickable = true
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

    @RequiresApi(Build.VERSION_CODES.N)
    private fun stopRecording(sectionTimeIsUp: Boolean = false) {
        try {
            if (sectionTimeIsUp) timer.stop()
            else timer.pause()

            binding.ibRecord.isClickable = false
            binding.ibRecord.setImageResource(R.drawable.ic_record)
            // stop() throws when no audio has been received yet, as right after start; the
            // recorder is reset either way.
            try {
                recorder.stop()
            } catch (e: RuntimeException) {
            }
            // reset runs even when stop threw, so the recorder can always be configured again.
            recorder.reset()
            binding.audiowaveformview.clearAmplitudesAndSpikes()
            isRecording = false

            simulationSection3ViewModel.uploadAudioFileToCloud(
                simulationID,
                audioFileToBeUploaded.nameWithoutExtension.toInt(),
                audioFileToBeUploaded
            )

            // Incremented after the upload, which uses the file name rather than the counter. For
            // example, answering question 10 raises the counter to 11, so no new question is
            // fetched and the section finishes.
            simulationSection3ViewModel.questionCurrentID++
            if (!sectionDurationEnding && simulationSection3ViewModel.questionCurrentID != 11) {
                simulationSection3ViewModel.getRandomQuestion()
            }
            if (sectionDurationEnding || simulationSection3ViewModel.questionCurrentID == 11) {
                finishSectionSimulationAutomatic()
            }

        }
        catch (e: IOException) {
            Toast.makeText(this.applicationContext, "Error occurred during recording", Toast.LENGTH_SHORT)
                .show()
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onTimerTick(timer: String, duration: Long) {
        binding.audiowaveformview.addAmplitude(recorder.maxAmplitude)
        // Once the reported duration is 60000 ms or less, the current answer becomes the last one,
        // because stopRecording then finishes the section.
        if (duration <= 60000) {
            sectionDurationEnding = true
        }
        if (duration == 1000L) {
            // stop the recording one second after the last tick
            Handler(Looper.getMainLooper()).postDelayed({ if (isRecording) stopRecording(sectionTimeIsUp = true) },1000)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            audioStreamTypeTTS = Bundle()
            audioStreamTypeTTS.putString(
                TextToSpeech.Engine.KEY_PARAM_STREAM,
                "1"
            )

            // result is kept for the when below. After the fallback, it holds the US availability
            // value.
            var result = tts.isLanguageAvailable(Locale.UK)
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED){
                tts.language = Locale.UK
            } else {
                result = tts.isLanguageAvailable(Locale.US)
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    tts.language = Locale.US
                } else {
                    Toast.makeText(
                        this,
                        "Sorry your device is unable to do this simulation",
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(this, MainActivity::class.java))
                    ActivityCompat.finishAffinity(this)
                    return
                }
            }

            // Only the available-language results arm the progress listener; any other value ends
            // the simulation.
            when (result) {
                TextToSpeech.LANG_COUNTRY_AVAILABLE, TextToSpeech.LANG_AVAILABLE, TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE -> {
                    tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {
                            // Clearing the flag when the question starts makes record-button taps
                            // do nothing while it is being read.
                            if (utteranceId == "end of question being spoke") isTTSFinishSpeakingQuestion = false
                        }

                        override fun onDone(utteranceId: String?) {
                            if (utteranceId == "end of question being spoke") {
                                // The click handler sees this flag true and isRecording false, so
                                // it starts recording. Recording therefore begins as soon as the
                                // question has been read aloud. onDone runs on the engine's thread, so
                                // the click is posted to the UI thread.
                                isTTSFinishSpeakingQuestion = true
                                runOnUiThread { binding.ibRecord.callOnClick() }
                            }
                        }

                        override fun onError(utteranceId: String?) {}
                    })
                    // Setting this flag fires the observer in setupViewModel, which creates the
                    // recorder and starts listening for questions. The progress listener is
                    // registered first, so the first question's onDone is never missed. An engine
                    // recreated in onResume only takes over the speaking.
                    if (simulationSection3ViewModel.ttsInitialized.value != true)
                        simulationSection3ViewModel.ttsInitialized.value = true
                }
                TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                    Toast.makeText(
                        this,
                        "Sorry your device is unable to do this simulation",
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(this, MainActivity::class.java))
                    ActivityCompat.finishAffinity(this)
                }

                else -> {
                    Toast.makeText(
                        this,
                        "Sorry your device is unable to do this simulation",
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(this, MainActivity::class.java))
                    ActivityCompat.finishAffinity(this)
                }
            }
        } else {
            Toast.makeText(
                this,
                "Sorry your device is unable to do this simulation",
                Toast.LENGTH_SHORT
            ).show()
            startActivity(Intent(this, MainActivity::class.java))
            ActivityCompat.finishAffinity(this)
        }
    }

    /**
     * True only when every permission in REQUIRED_PERMISSIONS, here just RECORD_AUDIO, is granted.
     */
    internal fun allPermissionGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            baseContext,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the request made in onRestart is handled. If it is still denied, a centred message
        // asks the user to allow it.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (!allPermissionGranted()) {
                val permissionGrantText = getString(R.string.cantgetpermissionspleaseallow)
                val permissionGrantSpannable = SpannableString(permissionGrantText)
                permissionGrantSpannable.setSpan(
                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0,
                    permissionGrantSpannable.length - 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                Toast.makeText(
                    this,
                    permissionGrantSpannable,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * On CHECK_VOICE_DATA_PASS, creates the engine, which then calls onInit. Otherwise, it opens
     * the voice data installer and creates no engine, so the question phase never begins.
     */
    private val launcherIntentTTSSetting: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            tts = TextToSpeech(this, this)
        } else {
            val installIntent = Intent()
            installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
            startActivity(installIntent)
        }
    }

    /**
     * Any result from the app settings screen sets the flag, so the next onResume re-checks the
     * permission instead of treating the return as an interruption.
     */
    internal val launcherIntentSettings: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        afterFromPermissionSetting = true
    }

}
