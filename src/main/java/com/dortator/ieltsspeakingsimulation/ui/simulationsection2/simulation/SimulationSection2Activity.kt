/*
 * Runs the second, cue-card part of a speaking simulation. It shows a question passed in the
 * launching intent, checks for a TextToSpeech engine and speaks a countdown, then records the
 * spoken answer with MediaRecorder into a per-user, per-simulation cache folder. A 120000 ms Timer
 * feeds the waveform on each tick and ends the answer near its end; the user can also end it
 * through the record button or the menu. Ending leads to a dialog, an upload through the view
 * model, and observeUploadedAudioFile, which writes timestamps and opens the next screen. Flags
 * shared across lifecycle callbacks decide whether pausing the activity ends the simulation.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection2.simulation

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
import android.speech.tts.TextToSpeech.QUEUE_ADD
import android.speech.tts.TextToSpeech.QUEUE_FLUSH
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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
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
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySimulationSection2Binding
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.onboardingsimulation.OnboardingSimulationSection3Activity
import com.dortator.ieltsspeakingsimulation.ui.simulationsection3.SimulationSection3Activity
import com.dortator.ieltsspeakingsimulation.utils.Timer
import com.dortator.ieltsspeakingsimulation.viewmodel.SimulationSection2ViewModel
import com.dortator.ieltsspeakingsimulation.viewmodel.SimulationSection2ViewModelFactory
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
 * Acts as its own timer tick listener and TextToSpeech init listener, so both callbacks reach the
 * same recorder, binding and flags as the UI handlers.
 */
class SimulationSection2Activity : AppCompatActivity(), Timer.OnTimerTickListener,
    TextToSpeech.OnInitListener {

    private lateinit var binding: ActivitySimulationSection2Binding

    private lateinit var vibrator: Vibrator

    /**
     * Set in startRecording to the question id, so the answer file is named like "7.mp3", and 7 is
     * later read back through nameWithoutExtension.toInt() as the upload key.
     */
    private var filename: String = ""
    /**
     * Created in onCreate before any recording; startRecording places the answer file directly
     * inside it.
     */
    private lateinit var dirPath: Path
    private var tts: TextToSpeech? = null

    private var topicName: String? = null

    /**
     * Written in onResume from the lifecycle state; finishSectionSimulationAutomatic shows its
     * dialog only when this is true.
     */
    var isActivityRunning = false
    /**
     * Stays true until the countdown starts. While it is true, onPause only stops the speech
     * engine, because the activity is also paused by the TTS data check screen at start-up.
     */
    private var isFromTTSSetting = true
    /**
     * True while the TTS engine is not ready; it drives which views
     * showProgressBarWhileFetchingQuestion shows and gates starting the 6000 ms dialog timers.
     */
    private var isShowProgressBar = true
    /**
     * Set by onPause once the countdown has begun; onResume then treats the return as an
     * interruption and ends the simulation.
     */
    private var isPaused = false
    /**
     * When true, onPause skips stopping the recorder.
     */
    var isRecorderGetStoppedBecauseOfIntentionalInterruption = false
    /**
     * True only between a successful recorder start and a stop; the dialogs check it before
     * pausing or resuming the recorder.
     */
    private var isRecording = false
    /**
     * Set when the final countdown utterance finishes. Before that a tap on the record button does
     * nothing, and the exit dialog does not upload an answer.
     */
    private var isTTSFinishSpeakingQuestion = false

    /**
     * Filled with a string template in onCreate, so a missing extra becomes the text "null" and
     * never a null value; the null checks below therefore pass.
     */
    var simulationID : String? = null

    //Alert Dialog
    private var btnNextAlertDialog: AlertDialog? = null
    private var btnExitAlertDialog: AlertDialog? = null
    /**
     * While this dialog is showing, onPause and onResume leave the recorder and the upload alone.
     */
    private var waitUploadProcessAlertDialog: AlertDialog? = null

    /**
     * Assigned each time the automatic finish dialog is built; started only once the progress bar
     * is hidden.
     */
    lateinit var timerFinishPrepAutomatically: Timer

    private var section2Question: Section2Question? = null
    /**
     * Chosen in onCreate; its four extras are checked before an answer is uploaded on the way to
     * the next part.
     */
    var nextIntent: Intent? = null

    /**
     * Created once the TTS engine reports ready and reused; stop() followed by reset() lets
     * startRecording configure it again.
     */
    var recorder : MediaRecorder? = null

    /**
     * Assigned in startRecording; callers test isInitialized to tell whether any answer file
     * exists yet.
     */
    lateinit var audioFileToBeUploaded: File

    lateinit var simulationSection2ViewModel: SimulationSection2ViewModel
    /**
     * Built in onInit and passed to every speak call so the speech goes to the system audio
     * stream.
     */
    private lateinit var audioStreamTypeTTS: Bundle

    private lateinit var savedPref : SavedPreference
    private lateinit var checkTTSAvailability: Intent

    private lateinit var auth: FirebaseAuth
    private lateinit var database: FirebaseDatabase
    private var userFirebase: FirebaseUser? = null

    //Timer
    var timer: Timer? = null
    /**
     * Assigned in onResume when the quit dialog is built after an interruption.
     */
    var timerSorryHaveToQuitSimulation: Timer? = null
    var sorryYouHaveToQuitAlertDialog: AlertDialog? = null


    companion object {
        /**
         * Intent extra keys; the same literals are written into nextIntent so the next screen
         * reads the same names.
         */
        private const val SECTION2QUESTIONKEY = "SECTION2QUESTIONKEY"
        private const val SECTION2QUESTIONIDKEY = "SECTION2QUESTIONIDKEY"
        private const val TOPICNAMEKEY = "TOPICNAMEKEY"
        /**
         * Sent by onRestart when asking again for the microphone and matched here in the result
         * callback.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Only shows a message when the permission is still refused; it does not ask again or leave
     * the screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (!allPermissionGranted()) {
                val toastText = getString(R.string.cantgetpermissionspleaseallow)
                val sbToast = SpannableString(toastText)
                sbToast.setSpan(
                    AlignmentSpan.Standard(
                        Layout.Alignment.ALIGN_CENTER
                    ), 0, toastText.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                Toast.makeText(this, sbToast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * True only when every entry of REQUIRED_PERMISSIONS is granted; with the single entry this is
     * the microphone check.
     */
    fun allPermissionGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            baseContext, it
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.simulation_menu, menu)
        return true
    }

    /**
     * Handles the "next" action. It opens the finish dialog only when an answer is being recorded
     * and all state needed for the next screen is set; otherwise it shows a message and falls
     * through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == R.id.action_next) {
            if (isRecording && timer != null && nextIntent != null && simulationID != null && topicName != null && section2Question != null) {
                // The answer is paused while the dialog is open; cancel and the negative button
                // resume it only after the countdown has finished.
                recorder?.pause()
                val dialogView = View.inflate(
                    this,
                    R.layout.finishsimulation_dialog, null
                )

                val builder = AlertDialog.Builder(
                    this,
                    R.style.MyAlertDialogTheme
                ).setView(dialogView).setOnCancelListener {
                    if (isTTSFinishSpeakingQuestion) {
                        recorder?.resume()
                    }
                }
                btnNextAlertDialog = builder.setNegativeButton(
                    "Cancel"
                ) { dialog, _ ->
                    dialog.dismiss()
                    if (isTTSFinishSpeakingQuestion) {
                        recorder?.resume()
                    }
                }.setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()
                    if (isTTSFinishSpeakingQuestion) {
                        binding.ibRecord.isClickable = false
                        binding.ibRecord.setImageResource(R.drawable.ic_record)
                        // Its reset() after stop() returns the recorder to its initial state, so it
                        // can be configured again without creating a new instance.
                        stopRecording(this)
                        binding.audiowaveformview.clearAmplitudesAndSpikes()
                        isRecording = false
                        // Uploads only when the next screen will receive every extra it reads;
                        // otherwise the user is sent home with all tasks cleared.
                        if (nextIntent!!.hasExtra("topicID") && nextIntent!!.hasExtra(
                                TOPICNAMEKEY
                            ) && nextIntent!!.hasExtra(SECTION2QUESTIONIDKEY) && nextIntent!!.hasExtra(
                                "simulationID"
                            )
                        ) {
                            // The numeric key comes from the file name, e.g. "12.mp3" gives 12,
                            // which is the question id used in startRecording.
                            simulationSection2ViewModel.uploadAudioFileToCloud(
                                simulationID!!,
                                audioFileToBeUploaded.nameWithoutExtension.toInt(),
                                audioFileToBeUploaded
                            )
                            // Shows the wait dialog and, once the upload flag turns true, opens
                            // nextIntent.
                            observeUploadedAudioFile()
                        } else {
                            Toast.makeText(
                                this,
                                "An Error has occurred on Section 2, please try again later",
                                Toast.LENGTH_SHORT
                            ).show()
                            startActivity(Intent(this, MainActivity::class.java))
                            finishAffinity()
                        }
                    }
                }.create()

                btnNextAlertDialog?.show()
                return true
            } else {
                val toastText = "Please finish Section 2 first before continuing to Section 3"
                val sbToast = SpannableString(toastText)
                sbToast.setSpan(
                    AlignmentSpan.Standard(
                        Layout.Alignment.ALIGN_CENTER
                    ), 0, toastText.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                Toast.makeText(
                    this, sbToast, Toast.LENGTH_LONG
                ).show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    var afterFromPermissionSetting = false
    /**
     * The callback only raises the flag, so the next onResume checks the permission again instead
     * of running the interruption path that ends the simulation.
     */
    val launcherIntentSettings = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        afterFromPermissionSetting = true
    }

    /**
     * A passing data check creates the engine with this activity as listener, which leads to
     * onInit; otherwise the install screen opens and no engine is created, so the progress bar
     * stays.
     */
    private val launcherIntentTTSSetting = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            tts = TextToSpeech(this, this)
        } else {
            //missing data, install it
            val installTTSIntent = Intent()
            installTTSIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
            startActivity(installTTSIntent)
        }
    }

    /**
     * Reads the question from the intent, prepares the answer folder and next intent, sets up the
     * view model and the 120000 ms timer, then starts the TTS data check that drives the rest of
     * the start-up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimulationSection2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        savedPref = SavedPreference(this)

        // isShowProgressBar starts as true, so the question views are hidden and the spinner shown
        // until the engine is ready.
        showProgressBarWhileFetchingQuestion()

        //Firebase
        auth = Firebase.auth
        userFirebase = auth.currentUser

        //Initialize Database
        database = Firebase.database

        simulationID =
            "${intent.getStringExtra("simulationID")}"

        // The folder is externalCacheDir/<uid>/<simulationID>/section2, with the literal "uid"
        // when nobody is signed in; createDirectories builds any parents and does not fail when
        // the folder already exists.
        dirPath = Files.createDirectories(
            Paths.get(
                "${externalCacheDir?.absolutePath}/${userFirebase?.uid ?: "uid"}/${simulationID}/section2"
            )
        )

        topicName = "${intent.getStringExtra(TOPICNAMEKEY)}"

        // A missing extra makes this cast throw, so every launcher of this screen must pass the
        // question.
        section2Question = intent.getParcelableExtra<Section2Question>(SECTION2QUESTIONKEY) as Section2Question

        // A saved preference decides whether the third part starts directly or through its tips
        // screen; both get the same extras.
        nextIntent = if (savedPref.getDontshowSection3Tips("is_dontshow_section3_tips")) {
            Intent(this, SimulationSection3Activity::class.java)
        } else {
            Intent(this, OnboardingSimulationSection3Activity::class.java)
        }.apply {
            putExtra("simulationID", simulationID)
            putExtra("topicID", section2Question!!.topics_id)
            putExtra(TOPICNAMEKEY, topicName)
            putExtra(SECTION2QUESTIONIDKEY, section2Question!!.id)
        }

        // Must run after section2Question and topicName are set, since it writes them into the
        // views.
        setupViewModel(section2Question!!.topics_id)

        timer = Timer(120000, false, this)

        checkTTSAvailability = Intent()
        checkTTSAvailability.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        // No activity handles the data check when the device has no TTS engine, so the simulation
        // cannot run and the user goes home.
        if (checkTTSAvailability.resolveActivity(packageManager) == null) {
            Toast.makeText(
                this,
                "Sorry your device is unable to do this simulation",
                Toast.LENGTH_SHORT
            ).show()
            val restartIntent = Intent(this, MainActivity::class.java)
            startActivity(restartIntent)
            finishAffinity()
        } else {
            launcherIntentTTSSetting.launch(checkTTSAvailability)
        }

        // From Android 12 the vibrator comes from VibratorManager; older versions use the
        // deprecated service.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION") getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.toolbar.apply {
            //Side Navigation
            title = ""
            subtitle = ""
            navigationIcon = ContextCompat.getDrawable(
                this@SimulationSection2Activity, R.drawable.whitebackbutton
            )
            // The back arrow goes through the same quit confirmation as the system back button.
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        //Record
        binding.ibRecord.setOnClickListener {
            // Without the microphone permission a tap opens this app's settings page; the flag is
            // cleared first so only the return from this launch is treated specially.
            if (!allPermissionGranted()) {
                val toastText = "Grant the microphone permission to use access the simulation"
                val sbToast = SpannableString(toastText)
                sbToast.setSpan(
                    AlignmentSpan.Standard(
                        Layout.Alignment.ALIGN_CENTER
                    ), 0, toastText.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                Toast.makeText(
                    this, sbToast, Toast.LENGTH_LONG
                ).show()
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:$packageName")
                afterFromPermissionSetting = false
                launcherIntentSettings.launch(intent)
            } else {
                // A tap while recording opens the manual finish dialog; otherwise recording starts
                // only once the countdown has finished, so earlier taps do nothing.
                if (isRecording) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            50, VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                    stopRecording()
                } else if (isTTSFinishSpeakingQuestion) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            50, VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                    startRecording(section2Question!!.id)
                }
            }
        }
    }

    /**
     * Never calls the default handling, so leaving always goes through the quit dialog.
     */
    override fun onBackPressed() {
        if (isRecording) {
            if (timer != null) {
                // The answer is paused while the dialog is open, and cancel or "No" resumes it.
                recorder?.pause()
            }
        }
        val dialogView = View.inflate(
            this,
            R.layout.quitsimulation_dialog, null
        )
        btnExitAlertDialog = AlertDialog.Builder(
            this,
            R.style.MyAlertDialogTheme
        ).setView(dialogView).setOnCancelListener {
            if (isRecording && timer != null) {
                recorder?.resume()
            }
        }.setNegativeButton("No") { dialog, _ ->
            dialog.dismiss()
            if (isRecording && timer != null) {
                recorder?.resume()
            }
        }.setPositiveButton("YES") { dialog, _ ->
            dialog.dismiss()
            // If the countdown is still speaking, or no answer is being recorded, there is nothing
            // to stop. The speech is stopped, and when no file exists the upload is marked done so
            // the observer goes straight to the home screen; an answer already stopped is waited
            // for.
            if (!isTTSFinishSpeakingQuestion || !isRecording) {
                timer?.stop()
                tts?.stop()
                tts?.shutdown()
                if (!::audioFileToBeUploaded.isInitialized) simulationSection2ViewModel.uploadedAudioFile.value = true
            } else {
                // An answer in progress is stopped and uploaded first; the observer below then
                // goes home instead of to the third part.
                binding.ibRecord.isClickable = false
                binding.ibRecord.setImageResource(R.drawable.ic_record)
                stopRecording(this)
                binding.audiowaveformview.clearAmplitudesAndSpikes()
                isRecording = false
                simulationSection2ViewModel.uploadAudioFileToCloud(
                    simulationID!!,
                    audioFileToBeUploaded.nameWithoutExtension.toInt(),
                    audioFileToBeUploaded
                )
            }
            observeUploadedAudioFile(
                Intent(this, MainActivity::class.java)
            )
        }.create()

        btnExitAlertDialog?.show()
    }

    /**
     * Stops and shuts down the speech engine on every pause, including the pause caused by the TTS
     * check screen.
     */
    override fun onPause() {
        super.onPause()
        tts?.let {
            tts?.stop()
            tts?.shutdown()
        }
        if (!isFromTTSSetting) {
            isPaused = true
            // Runs only after the countdown has finished and when the recorder is not already
            // marked as stopped on purpose, and not while an upload is being waited for.
            if (isTTSFinishSpeakingQuestion && !isRecorderGetStoppedBecauseOfIntentionalInterruption) {
                if (waitUploadProcessAlertDialog?.isShowing != true) {
                    // Runs on the main thread at once: the recording is stopped first, then the
                    // recorder is marked as interrupted.
                    lifecycleScope.launch(Dispatchers.Main.immediate) {
                        runBlocking { if (isRecording) stopRecording(this@SimulationSection2Activity) }
                        withContext(Dispatchers.Main) { markRecorderInterrupted(this@SimulationSection2Activity) }
                    }
                }
            }
        }
    }

    /**
     * Sends a signed-out user to the login screen and clears this task.
     */
    override fun onStart() {
        super.onStart()
        if (userFirebase == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

    /**
     * Two paths: returning from the permission settings page only re-checks the microphone;
     * returning after an interruption ends the simulation.
     */
    override fun onResume() {
        super.onResume()
        isActivityRunning = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        if (afterFromPermissionSetting) {
            afterFromPermissionSetting = false
            if (!allPermissionGranted()) {
                val toastText = getString(R.string.cantgetpermissionspleaseallow)
                val sbToast = SpannableString(toastText)
                sbToast.setSpan(
                    AlignmentSpan.Standard(
                        Layout.Alignment.ALIGN_CENTER
                    ), 0, toastText.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                Toast.makeText(this, sbToast, Toast.LENGTH_SHORT).show()
            }
        } else {
            // The user left during the simulation: the timer is paused, an answer in progress is
            // uploaded, and a non-cancelable quit dialog is shown.
            if (isPaused) {
                if (waitUploadProcessAlertDialog?.isShowing != true) {
                    if (timer != null) {
                        timer?.pause()
                        // An answer already recorded is uploaded unless the quit dialog is already
                        // showing from an earlier resume.
                        if (isTTSFinishSpeakingQuestion && isRecording) {
                            binding.ibRecord.isClickable = false
                            binding.ibRecord.setImageResource(R.drawable.ic_record)
                            binding.audiowaveformview.clearAmplitudesAndSpikes()
                            isRecording = false

                            if (sorryYouHaveToQuitAlertDialog?.isShowing != true) {
                                simulationSection2ViewModel.uploadAudioFileToCloud(
                                    simulationID!!,
                                    audioFileToBeUploaded.nameWithoutExtension.toInt(),
                                    audioFileToBeUploaded
                                )
                            }
                        } else if (!::audioFileToBeUploaded.isInitialized) {
                            // With no answer file, the upload flag is set to true so there is
                            // nothing left to wait for.
                            simulationSection2ViewModel.uploadedAudioFile.value = true
                        }
                        if (sorryYouHaveToQuitAlertDialog?.isShowing != true) {
                            val dialogView = View.inflate(
                                this,
                                R.layout.sorryyouhavetoquitthesimulation_dialog, null
                            )
                            val builder = AlertDialog.Builder(
                                this, R.style.MyAlertDialogTheme
                            ).setView(dialogView).setCancelable(false)

                            sorryYouHaveToQuitAlertDialog = builder.create()

                            val textViewQuitTimer =
                                dialogView.findViewById<TextView>(R.id.dialog_timer_sorryquitsimulation)
                            // The 6000 ms countdown is tied to the dialog's timer text and this
                            // activity; it starts only when the progress bar is hidden.
                            timerSorryHaveToQuitSimulation = Timer(6000, true, OnResumeTimerTickListener(
                                textViewQuitTimer,
                                this
                            )
                            )

                            sorryYouHaveToQuitAlertDialog?.show()
                            if (!isShowProgressBar) {
                                timerSorryHaveToQuitSimulation?.start()
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Asks for the microphone again whenever the user comes back to a stopped activity without it.
     */
    override fun onRestart() {
        super.onRestart()
        if (!allPermissionGranted()) {
            ActivityCompat.requestPermissions(
                this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS
            )
        }
    }

    /**
     * The recorder is released only inside the nested checks, that is when both timer and tts are
     * set.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer?.stop()
            if (tts != null) {
                tts?.stop()
                tts?.shutdown()
                if (recorder != null) {
                    recorder?.release()
                }
            }
        }
    }

    /**
     * Manual finish: pauses both recorder and timer while the dialog is open; cancel or the
     * negative button resumes the recorder and starts the timer again, and OK stops the answer,
     * uploads it and goes on to the third part.
     */
    private fun finishSectionSimulationManual() {
        if (isRecording && timer != null && nextIntent != null && simulationID != null && topicName != null && section2Question != null) {
            recorder?.pause()
            timer?.pause()
            val dialogView = View.inflate(
                this,
                R.layout.finishsimulation_dialog, null
            )
            AlertDialog.Builder(
                this,
                R.style.MyAlertDialogTheme
            ).setView(dialogView).setOnCancelListener {
                recorder?.resume()
                timer?.start()
            }.setNegativeButton(
                "Cancel"
            ) { dialog, _ ->
                dialog.dismiss()
                recorder?.resume()
                timer?.start()
            }.setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                binding.ibRecord.isClickable = false
                binding.ibRecord.setImageResource(R.drawable.ic_record)
                stopRecording(this)
                binding.audiowaveformview.clearAmplitudesAndSpikes()
                isRecording = false
                // Same guard as the menu path: every extra the next screen reads must be present
                // before uploading.
                if (nextIntent!!.hasExtra("topicID") && nextIntent!!.hasExtra(
                        TOPICNAMEKEY
                    ) && nextIntent!!.hasExtra(SECTION2QUESTIONIDKEY) && nextIntent!!.hasExtra(
                        "simulationID"
                    )
                ) {
                    simulationSection2ViewModel.uploadAudioFileToCloud(
                        simulationID!!,
                        audioFileToBeUploaded.nameWithoutExtension.toInt(),
                        audioFileToBeUploaded
                    )
                    observeUploadedAudioFile()
                } else {
                    Toast.makeText(
                        this,
                        "An Error has occurred on Section 2, please try again later",
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(this, MainActivity::class.java))
                    finishAffinity()
                }
            }.show()
        } else {
            val toastText = "Please finish Section 2 first before continuing to Section 3"
            val sbToast = SpannableString(toastText)
            sbToast.setSpan(
                AlignmentSpan.Standard(
                    Layout.Alignment.ALIGN_CENTER
                ), 0, toastText.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            Toast.makeText(
                this, sbToast, Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Runs when the answering time is up. It pauses the timer, closes an open "next" dialog, and
     * shows a non-cancelable dialog whose 6000 ms countdown listener also receives that dialog.
     */
    private fun finishSectionSimulationAutomatic() {
        if (timer != null) {
            timer?.pause()

            val dialogView = View.inflate(
                this,
                R.layout.finishsimulation2automatic_dialog, null
            )
            val builder = AlertDialog.Builder(
                this, R.style.MyAlertDialogTheme
            ).setView(dialogView)

            val alertDialog = builder.setCancelable(false).create()
            // The dialog is shown only while the activity is marked running; the countdown timer
            // is still created either way.
            if (isActivityRunning) {
                if (btnNextAlertDialog?.isShowing == true) {
                    btnNextAlertDialog?.dismiss()
                }
                alertDialog.show()
            }

            val textViewFinishTimer = dialogView.findViewById<TextView>(R.id.dialog_timer_finish_automatic)
            timerFinishPrepAutomatically = Timer(6000, true, FinishSectionAutomaticTimerTickListener(
                textViewFinishTimer,
                this,
                alertDialog
            )
            )
            if (!isShowProgressBar) {
                timerFinishPrepAutomatically.start()
            }
        }
    }

    /**
     * Shows a wait dialog and waits for the view model's upload flag; exitNextIntent, when given,
     * replaces nextIntent as the destination, so callers pass the home screen to quit.
     */
    fun observeUploadedAudioFile(exitNextIntent: Intent? = null) {
        val dialogView = View.inflate(
            this,
            R.layout.waituploadprocess_dialog, null
        )
        val textViewCountUploadProcess =
            dialogView.findViewById<TextView>(R.id.dialog_count_upload_process)
        val textViewWaitUploadProcessDialog =
            dialogView.findViewById<TextView>(R.id.dialog_text_waituploadprocess_dialog)

        val builder = AlertDialog.Builder(
            this, R.style.MyAlertDialogTheme
        ).setView(dialogView).setCancelable(false)

        waitUploadProcessAlertDialog = builder.create()

        // Local to this call, so the wait dialog is shown at most once per observer even if false
        // is posted again.
        var isWaitUploadProcessAlertDialogShowing = false
        simulationSection2ViewModel.uploadedAudioFile.observe(this) { isUploaded ->
            if (isUploaded != null) {
                // Null values are ignored; false shows "0 / 1" and the destination name, true
                // finishes the flow.
                if (isUploaded) {
                    val timestampNow = System.currentTimeMillis()
                    // Both paths get the same millisecond value, e.g. simulation "abc" updates
                    // /simulations/abc/timestamp and /users/<uid>/simulations/abc/timestamp in one
                    // updateChildren call.
                    val childUpdates: MutableMap<String, Any> = hashMapOf(
                        "/simulations/" + simulationID + "/timestamp" to timestampNow,
                        "/users/" + userFirebase?.uid + "/simulations/" + simulationID + "/timestamp" to timestampNow,
                    )

                    // The complete listener fires on success and on failure alike, so the user
                    // always moves on once the write ends.
                    database.reference.updateChildren(childUpdates).addOnCompleteListener {
                        waitUploadProcessAlertDialog?.dismiss()
                        markRecorderInterrupted(this)
                        if (exitNextIntent != null) {
                            startActivity(exitNextIntent)
                        } else {
                            startActivity(nextIntent)
                        }
                        // Clears this task so back navigation cannot return to a finished part.
                        finishAffinity()
                    }
                } else {
                    textViewCountUploadProcess.text = "0 / 1"
                    if (!isWaitUploadProcessAlertDialogShowing) {
                        textViewWaitUploadProcessDialog.text = resources.getString(
                            R.string.Dialog_waituploadprocess,
                            if (exitNextIntent != null) {
                                "Home Menu"
                            } else {
                                "Section 3"
                            }
                        )
                        waitUploadProcessAlertDialog?.show()
                        isWaitUploadProcessAlertDialogShowing = true
                    }
                }
            }
        }
    }

    /**
     * The factory is keyed by topic id; the views are filled from the intent's question, and two
     * observers drive the start of the countdown and the error exit.
     */
    private fun setupViewModel(topicID: Int) {
        simulationSection2ViewModel =
            ViewModelProvider(
                this, SimulationSection2ViewModelFactory.getInstance(topicID)
            )[SimulationSection2ViewModel::class.java]
        binding.tvTopic.text = StringBuilder("Topic: ").append(topicName).toString()
        binding.tvQuestion.text = section2Question!!.question
        binding.tvThings1.text = section2Question!!.things1
        binding.tvThings2.text = section2Question!!.things2
        binding.tvThings3.text = section2Question!!.things3
        binding.tvThings4.text = section2Question!!.things4

        setUpIVShowOrHideClickListener()

        // Fires after onInit sets the flag. The recorder uses the context constructor from Android
        // 12. The speech queue is flushed with "Section 2", then "Recording in", then "3", "2",
        // "1" separated by 250 ms silences; only the last utterance carries an id, which onDone
        // watches to start recording.
        simulationSection2ViewModel.ttsInitialized.observe(this) { isInitialized ->
            if (isInitialized) {
                recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    MediaRecorder(this)
                } else {
                    MediaRecorder()
                }
                isShowProgressBar = false
                isFromTTSSetting = false
                showProgressBarWhileFetchingQuestion()
                tts?.speak(
                    "Section 2", QUEUE_FLUSH, audioStreamTypeTTS, null
                )
                tts?.speak("Recording in", QUEUE_ADD, audioStreamTypeTTS, null)
                tts?.playSilentUtterance(250, QUEUE_ADD, null)
                tts?.speak("3", QUEUE_ADD, audioStreamTypeTTS, null)
                tts?.playSilentUtterance(250, QUEUE_ADD, null)
                tts?.speak("2", QUEUE_ADD, audioStreamTypeTTS, null)
                tts?.playSilentUtterance(250, QUEUE_ADD, null)
                tts?.speak("1", QUEUE_ADD, audioStreamTypeTTS, "start recording")
            }
        }

        // Any upload error message is shown and the user is sent home with the task cleared.
        simulationSection2ViewModel.errorUploadStatus.observe(this) { err ->
            if (err != null) {
                Toast.makeText(this, err, Toast.LENGTH_LONG).show()
                startActivity(Intent(this, MainActivity::class.java))
                finishAffinity()
            }
        }
    }

    /**
     * One flag toggles everything: true hides the topic, question, bullets, waveform and record
     * button and shows the spinner; false does the reverse.
     */
    private fun showProgressBarWhileFetchingQuestion() {
        binding.apply {
            tvTopic.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            tvQuestion.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            vgThings.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            audiowaveformview.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            ibRecord.visibility = if (isShowProgressBar) View.GONE else View.VISIBLE
            progressBar.visibility = if (isShowProgressBar) View.VISIBLE else View.GONE
        }
    }

    private fun setUpIVShowOrHideClickListener() {
        binding.vgWhatshouldyousay.setOnClickListener {
            // The first bullet's visibility stands for all four, so one tap hides or shows them
            // together and swaps the arrow icon.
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

                Glide.with(this@SimulationSection2Activity).load(
                    if (isHide) R.drawable.whiteupwardicon else R.drawable.whitedownwardicon
                ).into(ivShoworhide)
            }
        }
    }

    /**
     * The source, format, encoder and output file are set before prepare(), the order
     * MediaRecorder requires. If prepare() or start() throws, only a message is shown: isRecording
     * stays false and the timer does not start.
     */
    private fun startRecording(questionNumber: Int) {
        filename = "$questionNumber"
        audioFileToBeUploaded = File("$dirPath/$filename.mp3")
        recorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder!!.setOutputFile(audioFileToBeUploaded)
        try {
            recorder!!.prepare()
            try {
                recorder!!.start()
                isRecording = true
                // The timer starts only after the recorder has started, so timer ticks always have
                // a recorder to sample.
                timer!!.start()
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

    /**
     * With true, time is up: the timer and recorder are stopped, the recorder is reset and the
     * automatic finish dialog opens. With false, only the manual finish dialog opens, which pauses
     * the recorder itself.
     */
    private fun stopRecording(sectionTimeIsUp: Boolean = false) {
        try {
            recorder!!.apply {
                if(sectionTimeIsUp) {
                    timer?.stop()
                    binding.apply {
                        ibRecord.isClickable = false
                        ibRecord.setImageResource(R.drawable.ic_record)
                    }
                    stop()
                    reset()
                    binding.audiowaveformview.clearAmplitudesAndSpikes()
                    isRecording = false
                    finishSectionSimulationAutomatic()
                } else {
                    finishSectionSimulationManual()
                }
            }
        } catch (e: IOException) {
            Toast.makeText(applicationContext, "Error occurred during recording", Toast.LENGTH_SHORT)
                .show()
        }
    }


    /**
     * Each tick adds the recorder's peak amplitude since the previous read to the waveform. When
     * the reported duration is exactly 1000, a stop is posted one second later.
     */
    override fun onTimerTick(timer: String, duration: Long) {
        binding.audiowaveformview.addAmplitude(recorder?.maxAmplitude!!)
        if (duration == 1000L) {
            Handler(Looper.getMainLooper()).postDelayed({
                // An answer finished by the user in that second is not stopped again.
                if (isRecording) stopRecording(true)
            }, 1000)
        }
    }

    /**
     * Chooses a UK voice, falls back to US, and otherwise sends the user home. On success it
     * installs the utterance listener and raises ttsInitialized, which starts the countdown in
     * setupViewModel.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            audioStreamTypeTTS = Bundle()
            audioStreamTypeTTS.putString(
                TextToSpeech.Engine.KEY_PARAM_STREAM,
                AudioManager.STREAM_SYSTEM.toString()
            )
            var result: Int
            tts!!.let {
                result = it.isLanguageAvailable(Locale.UK)
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    result = it.isLanguageAvailable(Locale.US)
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(
                            this,
                            "Sorry your device is unable to do this simulation",
                            Toast.LENGTH_SHORT
                        ).show()
                        val restartIntent = Intent(this, MainActivity::class.java)
                        startActivity(restartIntent)
                        finishAffinity()
                        return
                    } else {
                        it.language = Locale.US
                    }
                } else {
                    it.language = Locale.UK
                }
                // After the branches above, result holds the code of the language that was set, so
                // this check passes whenever a voice was chosen.
                if (result == TextToSpeech.LANG_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                    it.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {}

                        override fun onDone(utteranceId: String?) {
                            if (utteranceId == "start recording") {
                                isTTSFinishSpeakingQuestion = true
                                // This goes through the same click handler as a user tap. If the
                                // microphone permission is missing, it opens app settings instead
                                // of recording. onDone runs on the engine's thread, so the click is
                                // posted to the UI thread.
                                runOnUiThread { binding.ibRecord.callOnClick() }
                            }
                        }

                        override fun onError(utteranceId: String?) {}

                    })
                    // Observed in setupViewModel, where the recorder is created and the countdown
                    // spoken.
                    simulationSection2ViewModel.ttsInitialized.value = true
                } else {
                    Toast.makeText(
                        this,
                        "Sorry your device is unable to do this simulation",
                        Toast.LENGTH_SHORT
                    ).show()
                    val restartIntent = Intent(this, MainActivity::class.java)
                    startActivity(restartIntent)
                    finishAffinity()
                }
            }
        } else {
            Toast.makeText(
                this,
                "Sorry your device is unable to do this simulation",
                Toast.LENGTH_SHORT
            ).show()
            val restartIntent = Intent(this, MainActivity::class.java)
            startActivity(restartIntent)
            finishAffinity()
        }
    }
}
