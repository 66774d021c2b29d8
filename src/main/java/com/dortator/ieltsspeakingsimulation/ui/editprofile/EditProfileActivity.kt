/*
 * Lets a signed-in user edit their profile record in the Realtime Database and, if they want,
 * replace the profile picture through a camera screen or the system gallery. On creation it checks
 * the auth user, attaches a persistent listener on users/<uid> that fills the form, and keeps the
 * form hidden until the first snapshot arrives. Saving validates name and email, then builds a
 * User from the fields whose text is black, since grey text is a placeholder. It then writes the
 * record directly, or, when the email changed, first runs a confirm, password, re-authentication
 * and email-update chain and signs the user out at the end. A picked picture waits in getImageFile
 * and is uploaded just before the write, so its download URL goes into the same record.
 */
package com.dortator.ieltsspeakingsimulation.ui.editprofile

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.database.ktx.getValue
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.google.firebase.storage.ktx.storage
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.user.User
import com.dortator.ieltsspeakingsimulation.databinding.ActivityEditProfileBinding
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.camera.CameraActivity
import com.dortator.ieltsspeakingsimulation.ui.customviews.CustomTextInputEditText
import com.dortator.ieltsspeakingsimulation.utils.bitmapToFile
import com.dortator.ieltsspeakingsimulation.utils.reduceFileImage
import com.dortator.ieltsspeakingsimulation.utils.rotateBitmap
import com.dortator.ieltsspeakingsimulation.utils.uriToFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The activity's state lives in fields shared by the database listener, the two picture launchers,
 * the save chain and the instance-state hooks, so most methods read and write the same few fields
 * rather than passing values along.
 */
class EditProfileActivity : AppCompatActivity() {
    private lateinit var binding: ActivityEditProfileBinding
    private lateinit var database: FirebaseDatabase
    private lateinit var auth: FirebaseAuth
    private lateinit var storage: FirebaseStorage
    /**
     * Assigned only in onCreate. After auth.signOut() later in the save chain this object is still
     * held, and every step reads the uid and email from it.
     */
    private var userFirebase: FirebaseUser? = null
    /**
     * Set only when an upload starts. onSaveInstanceState stores anything only while this is
     * non-null, so it marks that an upload was begun in this instance.
     */
    private var photoProfileStorageRef: StorageReference? = null
    private var photoProfileStorageRefFromOnSaveInstanceState: StorageReference? = null
    /**
     * Last User built by checkUserInputtedData, kept as a field so it can be parcelled across
     * recreation together with the upload reference.
     */
    private var updatedUserData: User? = null
    /**
     * Copied from the loaded record and written back unchanged on save, because the save replaces
     * the whole users/<uid> node and the form has no fields for these values.
     */
    private var userSimulationsTotalAttemptNumber: Int? = null
    private var userSimulationsAttemptHistory: HashMap<String, *>? = null
    private lateinit var dbUserReference: DatabaseReference
    private lateinit var userListener: ValueEventListener
    private lateinit var uploadImageToGoogleStorageTask: UploadTask
    /**
     * Picture picked from the camera or the gallery and not yet uploaded. A non-null value makes
     * the next save upload it, and a successful upload resets it to null.
     */
    private var getImageFile: File? = null
    /**
     * Photo URL from the latest snapshot. A save without a new picture writes this value back, so
     * the existing picture stays in the record.
     */
    private var currentUserDataPhotoURL: String? = null
    /**
     * Kept as a field so the wrong-password dialog's Try again button can show this same dialog
     * again.
     */
    private var inputPasswordDialog: AlertDialog? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    companion object {
        // A camera result is used only when its code equals this value; any other code, RESULT_OK
        // included, is ignored by launcherIntentCameraX.
        const val CAMERA_X_RESULT = 200
        // Only the camera permission is requested, and a refusal closes this whole screen rather
        // than just disabling the camera option.
        private const val REQUEST_CODE_PERMISSIONS = 10
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    /**
     * Receives the photo from CameraActivity, straightens it and makes it the pending picture
     * shown in the preview.
     */
    private val launcherIntentCameraX = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == CAMERA_X_RESULT) {
            // The photo arrives as a serializable File extra under the key "picture".
            val myFile = it.data?.getSerializableExtra("picture") as File
            // A missing flag counts as the back camera; the flag decides how rotateBitmap turns
            // the decoded image.
            val isBackCamera = it.data?.getBooleanExtra("isBackCamera", true) as Boolean
            // The decoded and rotated bitmap is written out again by bitmapToFile, so getImageFile
            // refers to the corrected image, not the file the camera screen returned.
            val result = rotateBitmap(BitmapFactory.decodeFile(myFile.path), isBackCamera)
            getImageFile = bitmapToFile(result, this)
            // Preview only: nothing is uploaded until Save is pressed, and a failed save leaves
            // the picture pending for the next attempt.
            Glide.with(this)
                .load(getImageFile!!)
                .placeholder(R.drawable.avatar)
                .into(binding.ivProfilePicture)
            // The sheet is closed 100 ms later through a main-thread Handler rather than inside
            // this callback; the gallery launcher does the same.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                dismissBottomSheet()
            }, 100)
        }
    }

    /**
     * Receives an image chosen through the system chooser and makes it the pending picture.
     */
    private val launcherIntentGallery = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only RESULT_OK is handled, so backing out of the chooser leaves the current picture and
        // the open sheet unchanged.
        if (it.resultCode == RESULT_OK) {
            val selectedImage: Uri = it.data?.data as Uri
            Glide.with(this)
                .load(selectedImage)
                .placeholder(R.drawable.avatar)
                .into(binding.ivProfilePicture)
            // Glide loads the Uri straight for the preview, while uriToFile supplies the File that
            // a later save shrinks and uploads.
            getImageFile = uriToFile(selectedImage, this)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                dismissBottomSheet()
            }, 100)
        }
    }

    /**
     * Reads the grant state again with allPermissionGranted instead of using grantResults.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // If the camera is still not allowed the whole screen finishes, so editing text fields
            // is not possible without that permission either.
            if (!allPermissionGranted()) {
                Toast.makeText(
                    this,
                    getString(R.string.edit_profilecantgetpermissionspleaseallow),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    /**
     * True only when each entry of REQUIRED_PERMISSIONS is granted; with its single camera entry
     * it mirrors that one grant.
     */
    private fun allPermissionGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            baseContext,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Sets up the toolbar, permission request, bottom sheet, Firebase handles and all listeners;
     * data loading starts in setupUser, and saving starts from the button wired here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title is cleared on both the action bar and the toolbar so only the back icon shows,
        // and that icon just finishes the screen.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.title = ""
        binding.toolbar.subtitle = ""
        binding.toolbar.setNavigationIcon(R.drawable.blackbackbutton)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Asked on every creation while missing, before the user ever opens the camera; the answer
        // arrives in onRequestPermissionsResult.
        if (!allPermissionGranted()) {
            ActivityCompat.requestPermissions(
                this,
                REQUIRED_PERMISSIONS,
                REQUEST_CODE_PERMISSIONS
            )
        }

        // The form stays hidden behind the progress bar until the first onDataChange or
        // onCancelled calls showLoading(false).
        showLoading(true)

        // The sheet comes from the included changeImageBottomSheet layout; its dim background is a
        // separate view toggled next to it.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.changeImageBottomSheet.vgBottomSheet)

        // With a peek height of 0 the collapsed state shows nothing, so the sheet starts out of
        // view; btnChangeImage expands it and dismissBottomSheet repeats this
        // hidden-then-collapsed pair.
        bottomSheetBehavior.run {
            this.peekHeight = 0
            this.state = BottomSheetBehavior.STATE_HIDDEN
            this.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        auth = Firebase.auth
        database = Firebase.database
        storage = Firebase.storage

        // Read once here; both onCreate and onStart treat null as signed out.
        userFirebase = auth.currentUser

        // setupUser and the save button are wired only for a signed-in user; otherwise the
        // lateinit listener fields stay unset, which onDestroy checks before using them.
        if (userFirebase != null) {
            setupUser()
            binding.btnSaveChanges.setOnClickListener {
                showCircularLoading(true)
                // The spinner shown here stays up through the whole save chain; each branch of
                // updateChangesToFirebase hides it again on its own outcome.
                checkUserInputtedData()
            }
        } else {
            Toast.makeText(this, "An error has occured, please log in again", Toast.LENGTH_SHORT)
                .show()
            // finishAffinity finishes this screen and the activities below it in the task with the
            // same affinity, so Back from the login screen cannot come back here.
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }

        // Empty fields show a grey hint text that is cleared again on focus
        binding.bioField.setOnFocusChangeListener { _, hasFocus ->
            if (binding.bioField.text.toString() == "" && !hasFocus) {
                // Both checks run in order on each focus change: leaving an empty field puts the
                // hint in, and entering a field that shows the hint clears it. Text that exactly
                // equals "Your Bio" is treated as the hint, so that text is wiped on focus.
                binding.bioField.setTextColor(Color.parseColor("#767676"))
                binding.bioField.setText("Your Bio")
            }

            // Turning the text black here is what lets checkUserInputtedData accept whatever is
            // typed next.
            if (binding.bioField.text.toString() == "Your Bio" && hasFocus) {
                binding.bioField.setTextColor(Color.parseColor("#000000"))
                binding.bioField.setText("")
            }
        }

        // The phone field uses the same hint mechanism with "Your Phone Number"; setupUser writes
        // that placeholder too when the record has no number.
        binding.phonenumberField.setOnFocusChangeListener { _, hasFocus ->
            if (binding.phonenumberField.text.toString() == "" && !hasFocus) {
                binding.phonenumberField.setTextColor(Color.parseColor("#767676"))
                binding.phonenumberField.setText("Your Phone Number")
            }

            if (binding.phonenumberField.text.toString() == "Your Phone Number" && hasFocus) {
                binding.phonenumberField.setTextColor(Color.parseColor("#000000"))
                binding.phonenumberField.setText("")
            }
        }

        // Done clears focus so the focus listener above can put the placeholder back if the field
        // was left empty.
        binding.phonenumberField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.phonenumberField.clearFocus()
            }
            // Returning false leaves the action unconsumed, so the default handling for Done still
            // runs after focus is cleared.
            false
        }

        // Makes the birth date field a tap target for a date dialog; today's Date() is the latest
        // date that can be picked.
        transformIntoDatePicker(binding.birthdateField, this, "dd/MM/yyyy", Date())

        // The dim background view is shown together with the expanded sheet; taps on it close both
        // through dismissBottomSheet.
        binding.btnChangeImage.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            binding.changeImageBottomSheetBG.visibility = View.VISIBLE

        }

        binding.changeImageBottomSheetBG.setOnClickListener {
            dismissBottomSheet()
        }

        // Each option opens its launcher; the sheet stays open until a result is handled, then
        // closes after the 100 ms delay.
        binding.changeImageBottomSheet.ibCamera.setOnClickListener {
            startCameraX()
        }

        binding.changeImageBottomSheet.ibGallery.setOnClickListener {
            startGallery()
        }
    }

    /**
     * Repeats the onCreate check on each start; userFirebase is assigned only in onCreate, so this
     * sees the same value.
     */
    override fun onStart() {
        super.onStart()

        if (userFirebase == null) {
            Toast.makeText(this, "An error has occured, please log in again", Toast.LENGTH_SHORT)
                .show()
            startActivity(Intent(this, LoginActivity::class.java))
            finishAffinity()
        }
    }

    /**
     * Stores state only after an upload began. The storage reference goes in as its string form
     * and is rebuilt later with getReferenceFromUrl, the built User goes in as a Parcelable, and
     * the pending picture as its absolute path.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (photoProfileStorageRef != null) {
            outState.putString("reference", photoProfileStorageRef.toString())

            // Either of the two inner values may be absent; onRestoreInstanceState needs all three
            // keys before it resumes anything.
            if (updatedUserData != null) {
                outState.putParcelable("updatedUserData", updatedUserData)

            }

            if (getImageFile != null) {
                outState.putString("imagePath", getImageFile!!.absolutePath)

            }
        }
    }

    /**
     * Picks up an upload that was running when the activity was recreated and finishes the save
     * with the restored User.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // The spinner is shown first and hidden in the else branch when any of the three keys is
        // missing.
        showCircularLoading(true)
        val reference = savedInstanceState.getString("reference")
        val updatedUserDataParcelable = savedInstanceState.getParcelable<User>("updatedUserData")
        val gottenImageFilePath = savedInstanceState.getString("imagePath")

        if (reference != null && updatedUserDataParcelable != null && gottenImageFilePath != null) {
            // Rebuilt from the saved string so activeUploadTasks can find the upload still running
            // for this storage path.
            photoProfileStorageRef = Firebase.storage.getReferenceFromUrl(reference)
            // Resume a profile picture upload that was still running before recreation
            photoProfileStorageRef!!.activeUploadTasks.run {
                if (this.size > 0) {
                    showCircularLoading(true)
                    // Only the first active upload is followed. When it succeeds, continueWithTask
                    // swaps in the download URL request, so the listener below receives the URL
                    // rather than the upload snapshot.
                    val uploadTask = this[0]
                    uploadTask.addOnSuccessListener {
                        uploadTask.continueWithTask {
                            photoProfileStorageRef!!.downloadUrl
                        }.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                // The restored data gets the new photo URL and goes through the
                                // normal save path, including the email check, which keeps the
                                // current photo URL: so that becomes the new one too.
                                updatedUserDataParcelable.photoURL = task.result.toString()
                                currentUserDataPhotoURL = updatedUserDataParcelable.photoURL
                                // Deleting the file and clearing getImageFile keep
                                // updateChangesToFirebase from uploading the picture a second
                                // time; with getImageFile null it takes its no-upload path.
                                File(gottenImageFilePath).delete()
                                getImageFile = null
                                updateChangesToFirebase(updatedUserDataParcelable)
                            } else {
                                showCircularLoading(false)
                                Toast.makeText(
                                    this@EditProfileActivity,
                                    "An error has occurred, please try again later 1",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }.addOnFailureListener {
                        // An upload failure ends the resumed save here; the restored User is not
                        // written.
                        showCircularLoading(false)
                        Toast.makeText(
                            this@EditProfileActivity,
                            "An error has occurred while saving changes, please try again",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            showCircularLoading(false)
        }
    }

    /**
     * Loads the profile into the form and attaches the live validators for name and email.
     */
    private fun setupUser() {
        // Every read and write on this screen targets users/<uid>; the save uses the same path as
        // its update key.
        dbUserReference = database.reference.child("users").child(userFirebase?.uid ?: "")
        // addValueEventListener keeps this running after the first load. Each later change to the
        // node, including the write a save makes, runs onDataChange again and rewrites every field
        // from the stored record.
        userListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // getValue maps the snapshot to User; with no record it gives null, and every
                // field below falls back to its null or placeholder branch.
                val user = dataSnapshot.getValue<User>()
                // Kept so a save without a new picture writes this URL back; Glide shows the
                // avatar placeholder while loading, and also when the URL is null.
                currentUserDataPhotoURL = user?.photoURL
                Glide.with(this@EditProfileActivity)
                    .load(currentUserDataPhotoURL)
                    .placeholder(R.drawable.avatar)
                    .into(binding.ivProfilePicture)
                binding.fullNameField.setText(user?.fullName)
                binding.bioField.setText(user?.bio)
                binding.emailField.setText(user?.email)
                // An empty or missing birth date shows grey "dd/mm/yyyy", the exact text
                // transformIntoDatePicker treats as no date.
                if (user?.birthDate == null || user.birthDate!!.isEmpty()) {
                    binding.birthdateField.setTextColor(Color.parseColor("#767676"))
                    binding.birthdateField.setText("dd/mm/yyyy")
                } else {
                    binding.birthdateField.setTextColor(Color.parseColor("#000000"))
                    binding.birthdateField.setText(user.birthDate)
                }
                // A missing phone number shows the same grey placeholder the focus listener uses,
                // so the save skips it by its color.
                if (user?.phoneNumber == null || user.phoneNumber!!.isEmpty()) {
                    binding.phonenumberField.setTextColor(Color.parseColor("#767676"))
                    binding.phonenumberField.setText("Your Phone Number")
                } else {
                    binding.phonenumberField.setTextColor(Color.parseColor("#000000"))
                    binding.phonenumberField.setText(user.phoneNumber)
                }
                // Kept aside only to be written back on save, since the form has no fields for the
                // attempt count or the simulation history.
                userSimulationsTotalAttemptNumber = user?.totalAttemptNumber
                userSimulationsAttemptHistory = user?.simulations
                // Reveals the form only after the fields are filled, so the user never sees it
                // half loaded.
                showLoading(false)
            }

            // On a read error the form is still revealed, but empty; saving from that state would
            // write an empty attempt count and history.
            override fun onCancelled(databaseError: DatabaseError) {
                showLoading(false)
                Toast.makeText(
                    this@EditProfileActivity,
                    "An error has occurred, please try again later 2",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // The listener stays attached until onDestroy removes it.
        dbUserReference.addValueEventListener(userListener)

        // The watchers show an error under the field on each edit. They only display;
        // checkUserInputtedData runs the same validators again before saving.
        binding.fullNameField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                fullNameFieldValueChecker()
            }
        })
        binding.emailField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                emailFieldValueChecker()
            }
        })
    }

    /**
     * Assigning null clears the shown error, because the validators return null when the text
     * passes.
     */
    private fun fullNameFieldValueChecker() {
        binding.tilFullNameField.error = validateName()
    }

    private fun emailFieldValueChecker() {
        binding.tilEmailField.error = validateEmail()
    }

    private fun validateName(): String? {
        val name = binding.fullNameField.text.toString()

        if (name.isEmpty()) {
            return getString(R.string.error_empty_message)
        } else if (name.length < 3) {
            return getString(R.string.error_fullname_message)
        } else if (Patterns.EMAIL_ADDRESS.matcher(name).matches()) {
            return getString(R.string.error_invalid_fullname_message)
        }

        return null
    }

    private fun validateEmail(): String? {
        val email = binding.emailField.text.toString()
        if (email.isEmpty()) {
            return getString(R.string.error_empty_message)
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return getString(R.string.error_invalid_email_message)
        }

        return null
    }

    /**
     * Validates, builds the User to store, and hands it to updateChangesToFirebase; nothing is
     * written when either validator returns a message.
     */
    private fun checkUserInputtedData() {
        if (validateName() == null && validateEmail() == null) {
            // A fresh User is built on every save and also stored in the updatedUserData field,
            // which onSaveInstanceState reads once an upload has started.
            val updatedUserData = User().also { this.updatedUserData = it }
            // Only black text is a real value; grey text is a placeholder hint
            val userFullName = binding.fullNameField.text.toString()
            // A field is copied only when its text is non-empty and its current default text color
            // is exactly black. Anything left at a grey placeholder, or shown in any other color,
            // stays null in the new User.
            if (userFullName != ""){
                if (binding.fullNameField.textColors.defaultColor == Color.parseColor("#000000")) {
                    updatedUserData.fullName = userFullName
                }
            }
            val userEmail = binding.emailField.text.toString()
            if (userEmail != ""){
                if (binding.emailField.textColors.defaultColor == Color.parseColor("#000000")) {
                    updatedUserData.email = userEmail
                }
            }
            val userBio = binding.bioField.text.toString()
            if (userBio != ""){
                if (binding.bioField.textColors.defaultColor == Color.parseColor("#000000")) {
                    updatedUserData.bio = userBio
                }
            }
            // The birth date turns black only after a pick in the date dialog or when it is loaded
            // from the record, so the grey "dd/mm/yyyy" is never saved.
            val userBirthdate = binding.birthdateField.text.toString()
            if (userBirthdate != ""){
                if (binding.birthdateField.textColors.defaultColor == Color.parseColor("#000000")) {
                    updatedUserData.birthDate = userBirthdate
                }
            }
            val userPhoneNumber = binding.phonenumberField.text.toString()
            if (userPhoneNumber != ""){
                if (binding.phonenumberField.textColors.defaultColor == Color.parseColor("#000000")) {
                    updatedUserData.phoneNumber = userPhoneNumber
                }
            }
            // Carried over from the last snapshot. The write replaces the whole node, so leaving
            // these out would drop them from the record.
            updatedUserData.totalAttemptNumber = userSimulationsTotalAttemptNumber
            if (userSimulationsAttemptHistory != null) {
                updatedUserData.simulations = userSimulationsAttemptHistory!!
            }

            // From here the spinner shown by the button stays up until a branch in the save chain
            // hides it.
            updateChangesToFirebase(updatedUserData)
        } else {
            Toast.makeText(
                this,
                "Unable to save changes, please fill in the fields with appropriate data",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Has two main branches. A changed email goes through confirm, password, re-authentication and
     * updateEmail before any picture or database work, and ends with a sign-out. An unchanged
     * email goes straight to the optional upload and the write, then finishes the screen. In both,
     * a pending picture is uploaded first so its URL can be part of the single node write.
     */
    private fun updateChangesToFirebase(updatedUserData: User) {
        // Changing the email requires re-authentication with the current password
        if (updatedUserData.email != userFirebase?.email) {
            // The first dialog only confirms. Its Cancel puts the signed-in email back into the
            // field, so the next save takes the unchanged-email branch.
            val changeEmailDialog = View.inflate(this, R.layout.changeemail_dialog, null)
            val dialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                .setView(changeEmailDialog)
                .setNegativeButton(
                    "Cancel"
                ) { dialog, _ ->
                    binding.emailField.setText(userFirebase?.email)
                    dialog.dismiss()
                }
                .setPositiveButton("OK") { dialog, _ ->
                    val inputPassword = View.inflate(this, R.layout.inputpassword_dialog, null)
                    // Built fresh on each OK and stored in inputPasswordDialog, so the retry path
                    // can show the same dialog again.
                    inputPasswordDialog = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                        .setView(inputPassword)
                        .setNegativeButton(
                            "Cancel"
                        ) { inputPasswordDialog, _ ->
                            binding.emailField.setText(userFirebase?.email)
                            // Cancel here also restores the signed-in email, ending the email
                            // change without touching auth or the database.
                            inputPasswordDialog.dismiss()
                        }
                        .setPositiveButton(
                            "Submit"
                        ) { inputPasswordDialog1, _ ->
                            showCircularLoading(true)
                            // The typed password is read from the inflated view only when Submit
                            // is pressed.
                            val enteredCurrentPassword =
                                inputPassword.findViewById<TextInputEditText>(R.id.currentPassword_field).text.toString()
                            // The credential pairs the current sign-in email with that password.
                            // Re-authentication has to succeed first, because Firebase rejects an
                            // email change without a recent sign-in.
                            val credential = EmailAuthProvider.getCredential(
                                userFirebase?.email.toString(),
                                enteredCurrentPassword
                            )
                            userFirebase?.reauthenticate(credential)
                                ?.addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        // The sign-in email changes first; the profile node is
                                        // touched only after that succeeds, so a refused email
                                        // leaves the record as it was.
                                        userFirebase?.updateEmail(updatedUserData.email!!)
                                            ?.addOnCompleteListener { task ->
                                                if (task.isSuccessful) {
                                                    // Follows the same picture-then-write order as the
                                                    // unchanged-email branch.
                                                    if (getImageFile != null && photoProfileStorageRefFromOnSaveInstanceState == null) {
                                                        // The shrunk file returned by reduceFileImage is
                                                        // what gets uploaded, and it is deleted after a
                                                        // successful upload.
                                                        val file = reduceFileImage(getImageFile!!)
                                                        // A fixed path per user, so each new picture
                                                        // overwrites users/<uid>/profilePicture.png and the
                                                        // record always points at that one object.
                                                        photoProfileStorageRef =
                                                            storage.reference.child("users/${userFirebase?.uid}/profilePicture.png")
                                                        uploadImageToGoogleStorageTask =
                                                            photoProfileStorageRef!!.putFile(
                                                                Uri.fromFile(
                                                                    file
                                                                )
                                                            )
                                                        uploadImageToGoogleStorageTask.addOnSuccessListener {
                                                            // continueWithTask runs after the upload and swaps
                                                            // in the download URL request, so the listener below
                                                            // gets the URL.
                                                            uploadImageToGoogleStorageTask.continueWithTask {
                                                                photoProfileStorageRef!!.downloadUrl
                                                            }.addOnCompleteListener { task ->
                                                                if (task.isSuccessful) {
                                                                    // The fresh download URL replaces whatever photoURL
                                                                    // the built User had before the write.
                                                                    updatedUserData.photoURL =
                                                                        task.result.toString()
                                                                    file.delete()
                                                                    getImageFile = null
                                                                    // toMap turns the record into a map. Using the full
                                                                    // path "/users/<uid>" as the only key makes
                                                                    // updateChildren set that whole node to this map.
                                                                    val postValues =
                                                                        updatedUserData.toMap()

                                                                    val childUpdates =
                                                                        hashMapOf<String, Any>(
                                                                            "/users/${userFirebase?.uid}" to postValues
                                                                        )

                                                                    database.reference.updateChildren(
                                                                        childUpdates
                                                                    )
                                                                        .addOnCompleteListener { task3 ->
                                                                            if (task3.isSuccessful) {
                                                                                inputPasswordDialog1.dismiss()
                                                                                // The verification link goes to the account's email,
                                                                                // which is now the new one.
                                                                                // setHandleCodeInApp(false) has the link handled
                                                                                // outside the app; the package name is passed with
                                                                                // install set to false and no minimum version.
                                                                                val actionCodeSettings =
                                                                                    ActionCodeSettings.newBuilder()
                                                                                        .setUrl("https://ieltsspeakingsimulation-links.example/?link=https://ieltsspeakingsimulation.example/verify&apn=com.dortator.ieltsspeakingsimulation")
                                                                                        .setHandleCodeInApp(
                                                                                            false
                                                                                        )
                                                                                        .setAndroidPackageName(
                                                                                            "com.dortator.ieltsspeakingsimulation",
                                                                                            false,
                                                                                            null
                                                                                        )
                                                                                        .build()

                                                                                userFirebase!!.sendEmailVerification(
                                                                                    actionCodeSettings
                                                                                )
                                                                                    .addOnCompleteListener { task2 ->
                                                                                        auth.signOut()
                                                                                        // signOut has already run in this completion
                                                                                        // listener before this check. Both outcomes
                                                                                        // therefore leave the user signed out, and on
                                                                                        // failure the listener below only shows a toast and
                                                                                        // finishes.
                                                                                        if (task2.isSuccessful) {
                                                                                            val showNotificationDialog =
                                                                                                View.inflate(
                                                                                                    this,
                                                                                                    R.layout.verificationemailsenttochangedemail_dialog,
                                                                                                    null
                                                                                                )
                                                                                            // The notice dialog sends the user to login whether
                                                                                            // it is closed with OK or dismissed in another way.
                                                                                            val dialog =
                                                                                                AlertDialog.Builder(
                                                                                                    this,
                                                                                                    R.style.MyAlertDialogTheme
                                                                                                )
                                                                                                    .setView(
                                                                                                        showNotificationDialog
                                                                                                    )
                                                                                                    .setOnDismissListener {
                                                                                                        // OK has already opened login and finished; only other dismissals open it here.
                                                                                                        if (isFinishing) return@setOnDismissListener
                                                                                                        showCircularLoading(
                                                                                                            false
                                                                                                        )
                                                                                                        startActivity(
                                                                                                            Intent(
                                                                                                                this,
                                                                                                                LoginActivity::class.java
                                                                                                            )
                                                                                                        )
                                                                                                        finishAffinity()
                                                                                                    }
                                                                                                    .setPositiveButton(
                                                                                                        "OK"
                                                                                                    ) { dialog, _ ->
                                                                                                        dialog.dismiss()
                                                                                                        // OK opens login and clears the task. Signing in
                                                                                                        // again is required because the session was ended
                                                                                                        // above.
                                                                                                        showCircularLoading(
                                                                                                            false
                                                                                                        )
                                                                                                        startActivity(
                                                                                                            Intent(
                                                                                                                this,
                                                                                                                LoginActivity::class.java
                                                                                                            )
                                                                                                        )
                                                                                                        finishAffinity()
                                                                                                    }
                                                                                                    .create()

                                                                                            dialog.show()
                                                                                        }
                                                                                    }
                                                                                    .addOnFailureListener {
                                                                                        // The email and record are already changed at this
                                                                                        // point; only the verification mail failed, and the
                                                                                        // screen closes without sending the user to login.
                                                                                        Toast.makeText(
                                                                                            this,
                                                                                            "Change successful, however an error has occurred when sending verification email, please try again later",
                                                                                            Toast.LENGTH_SHORT
                                                                                        )
                                                                                            .show()
                                                                                        showCircularLoading(
                                                                                            false
                                                                                        )
                                                                                        finish()
                                                                                    }
                                                                            }
                                                                        }
                                                                        .addOnFailureListener {
                                                                            // The picture and email are saved, but the record
                                                                            // write failed, so the database still holds the old
                                                                            // profile.
                                                                            showCircularLoading(
                                                                                false
                                                                            )
                                                                            Toast.makeText(
                                                                                this,
                                                                                "Successfully update profile picture and email but an error has occurred while updating the rest of the changes, please try again later",
                                                                                Toast.LENGTH_SHORT
                                                                            ).show()
                                                                        }
                                                                } else {
                                                                    // Reached when the upload worked but its download
                                                                    // URL could not be fetched, so the record is not
                                                                    // written.
                                                                    showCircularLoading(false)
                                                                    Toast.makeText(
                                                                        this,
                                                                        "Successfully update email but an error has occurred while updating the rest of the changes, please try again later",
                                                                        Toast.LENGTH_SHORT
                                                                    ).show()
                                                                }
                                                            }
                                                        }.addOnFailureListener {
                                                            // The upload itself failed after the email change;
                                                            // nothing is written to the database.
                                                            showCircularLoading(false)
                                                            Toast.makeText(
                                                                this,
                                                                "Successfully update email but an error has occurred while updating the rest of the changes, please try again later",
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        }
                                                    } else {
                                                        // No new picture: the URL from the last snapshot is
                                                        // written back so the node keeps its photo.
                                                        updatedUserData.photoURL =
                                                            currentUserDataPhotoURL

                                                        val postValues = updatedUserData.toMap()

                                                        // The same whole-node update as in the upload path,
                                                        // keyed by "/users/<uid>".
                                                        val childUpdates =
                                                            hashMapOf<String, Any>(
                                                                "/users/${userFirebase?.uid}" to postValues
                                                            )

                                                        database.reference.updateChildren(
                                                            childUpdates
                                                        )
                                                            .addOnCompleteListener { task2 ->
                                                                if (task2.isSuccessful) {
                                                                    inputPasswordDialog1.dismiss()
                                                                    // Same verification, sign-out and login flow as
                                                                    // after a picture upload above.
                                                                    val actionCodeSettings =
                                                                        ActionCodeSettings.newBuilder()
                                                                            .setUrl("https://ieltsspeakingsimulation-links.example/?link=https://ieltsspeakingsimulation.example/verify&apn=com.dortator.ieltsspeakingsimulation")
                                                                            .setHandleCodeInApp(
                                                                                false
                                                                            )
                                                                            .setAndroidPackageName(
                                                                                "com.dortator.ieltsspeakingsimulation",
                                                                                false,
                                                                                null
                                                                            )
                                                                            .build()

                                                                    userFirebase!!.sendEmailVerification(
                                                                        actionCodeSettings
                                                                    )
                                                                        .addOnCompleteListener { task3 ->
                                                                            auth.signOut()
                                                                            // As above, signOut has run before this check,
                                                                            // whether or not the mail was sent.
                                                                            if (task3.isSuccessful) {
                                                                                val showNotificationDialog =
                                                                                    View.inflate(
                                                                                        this,
                                                                                        R.layout.verificationemailsenttochangedemail_dialog,
                                                                                        null
                                                                                    )
                                                                                val dialog =
                                                                                    AlertDialog.Builder(
                                                                                        this,
                                                                                        R.style.MyAlertDialogTheme
                                                                                    )
                                                                                        .setView(
                                                                                            showNotificationDialog
                                                                                        )
                                                                                        .setOnDismissListener {
                                                                                            // OK has already opened login and finished; only other dismissals open it here.
                                                                                            if (isFinishing) return@setOnDismissListener
                                                                                            showCircularLoading(
                                                                                                false
                                                                                            )
                                                                                            startActivity(
                                                                                                Intent(
                                                                                                    this,
                                                                                                    LoginActivity::class.java
                                                                                                )
                                                                                            )
                                                                                            finishAffinity()
                                                                                        }
                                                                                        .setPositiveButton(
                                                                                            "OK"
                                                                                        ) { dialog, _ ->
                                                                                            dialog.dismiss()
                                                                                            showCircularLoading(
                                                                                                false
                                                                                            )
                                                                                            startActivity(
                                                                                                Intent(
                                                                                                    this,
                                                                                                    LoginActivity::class.java
                                                                                                )
                                                                                            )
                                                                                            finishAffinity()
                                                                                        }
                                                                                        .create()

                                                                                dialog.show()
                                                                            }
                                                                        }
                                                                        .addOnFailureListener {
                                                                            // The record and email are saved but the
                                                                            // verification mail was not sent; the screen just
                                                                            // closes.
                                                                            Toast.makeText(
                                                                                this,
                                                                                "Change successful, however an error has occurred when sending verification email, please try again later",
                                                                                Toast.LENGTH_SHORT
                                                                            )
                                                                                .show()
                                                                            showCircularLoading(
                                                                                false
                                                                            )
                                                                            finish()
                                                                        }
                                                                }
                                                            }
                                                            .addOnFailureListener {
                                                                // The email changed in auth, but the record write
                                                                // failed, so the stored profile still shows the old
                                                                // email.
                                                                showCircularLoading(
                                                                    false
                                                                )
                                                                Toast.makeText(
                                                                    this,
                                                                    "An error has occurred, please try again later",
                                                                    Toast.LENGTH_SHORT
                                                                ).show()
                                                            }
                                                    }
                                                }
                                            }
                                            ?.addOnFailureListener { updateEmailException ->
                                                showCircularLoading(false)
                                                // A collision means another account already uses the
                                                // new email. In both cases the old email stays and
                                                // nothing else is saved.
                                                if (updateEmailException is FirebaseAuthUserCollisionException) {
                                                    Toast.makeText(
                                                        this,
                                                        "Failed to update changes\nbecause email already been use\nplease use another email",
                                                        Toast.LENGTH_LONG
                                                    ).show()
                                                } else {
                                                    Toast.makeText(
                                                        this,
                                                        "Failed to update changes, please try again in a few moments",
                                                        Toast.LENGTH_LONG
                                                    ).show()
                                                }
                                            }
                                    }
                                }
                                ?.addOnFailureListener {
                                    // Invalid credentials are treated as a wrong password and a
                                    // retry is offered; any other re-authentication failure closes
                                    // the screen.
                                    if (it is FirebaseAuthInvalidCredentialsException) {
                                        showCircularLoading(false)
                                        val wrongPasswordDialogView =
                                            View.inflate(this, R.layout.wrongpassword_dialog, null)
                                        val wrongPasswordDialog =
                                            AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                                                .setView(wrongPasswordDialogView)
                                                .setNegativeButton(
                                                    "Cancel"
                                                ) { dialog, _ ->
                                                    binding.emailField.setText(userFirebase?.email)
                                                    // Cancel restores the email field and closes both
                                                    // dialogs, ending the email change.
                                                    inputPasswordDialog1.dismiss()
                                                    dialog.dismiss()
                                                }
                                                .setPositiveButton(
                                                    "Try again"
                                                ) { dialog, _ ->
                                                    dialog.dismiss()
                                                    // Try again shows the stored password dialog again
                                                    // after 100 ms; it is the same dialog object built
                                                    // in the OK handler.
                                                    val handler = Handler(Looper.getMainLooper())
                                                    handler.postDelayed({
                                                        inputPasswordDialog?.show()
                                                    }, 100)
                                                }
                                                .create()
                                        // The password dialog is dismissed first, and the error
                                        // dialog appears 100 ms later, the same delay used at
                                        // every dialog swap in this chain.
                                        inputPasswordDialog1.dismiss()
                                        val handler = Handler(Looper.getMainLooper())
                                        handler.postDelayed({
                                            wrongPasswordDialog.show()
                                        }, 100)
                                    } else {
                                        showCircularLoading(false)
                                        Toast.makeText(
                                            this,
                                            "An error has occurred, please try again later",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        finish()
                                    }
                                }
                        }.create()
                    // The confirm dialog closes before the password dialog is shown after the next
                    // 100 ms delay.
                    dialog.dismiss()
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        inputPasswordDialog?.show()
                    }, 100)
                }.create()

            // The spinner started by the save button is hidden while the dialogs wait for input;
            // Submit shows it again.
            showCircularLoading(false)
            dialog.show()
        } else {
            // Unchanged email: no dialogs, and success finishes the screen instead of signing out.
            if (getImageFile != null && photoProfileStorageRefFromOnSaveInstanceState == null) {
                // The shrunk copy is uploaded and then deleted once its URL is known.
                val file = reduceFileImage(getImageFile!!)
                photoProfileStorageRef =
                    storage.reference.child("users/${userFirebase?.uid}/profilePicture.png")
                uploadImageToGoogleStorageTask =
                    photoProfileStorageRef!!.putFile(Uri.fromFile(file))
                uploadImageToGoogleStorageTask.addOnSuccessListener {
                    // As in the email branch, the download URL is requested only after the upload
                    // succeeds.
                    uploadImageToGoogleStorageTask.continueWithTask {
                        photoProfileStorageRef!!.downloadUrl
                    }.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // The new URL goes into the User before it is turned into the map, so
                            // picture and record land in one write.
                            updatedUserData.photoURL = task.result.toString()
                            file.delete()
                            getImageFile = null
                            val postValues = updatedUserData.toMap()

                            val childUpdates =
                                hashMapOf<String, Any>("/users/${userFirebase?.uid}" to postValues)

                            // Replaces the whole users/<uid> node with the built map.
                            database.reference.updateChildren(
                                childUpdates
                            ).addOnCompleteListener { task2 ->
                                if (task2.isSuccessful) {
                                    // On success the screen closes; on failure it stays open with
                                    // the edits and the pending state in place, so the user can
                                    // save again.
                                    showCircularLoading(false)
                                    Toast.makeText(this, "Change successful", Toast.LENGTH_SHORT)
                                        .show()
                                    finish()
                                }
                            }
                                .addOnFailureListener {
                                    // The picture is uploaded but the record still holds the old
                                    // URL and values.
                                    showCircularLoading(false)
                                    Toast.makeText(
                                        this,
                                        "Successfully update profile picture but an error has occurred while updating the rest of the changes, please try again later",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                        } else {
                            // The upload worked but its URL could not be fetched, so nothing is
                            // written to the record.
                            showCircularLoading(false)
                            Toast.makeText(
                                this,
                                "An error has occurred while updating the profile picture and the rest of the changes, please try again later",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }.addOnFailureListener {
                    // The upload failed and the record is not touched; getImageFile still holds
                    // the picture for another try.
                    showCircularLoading(false)
                    Toast.makeText(
                        this,
                        "An error has occurred while updating the profile picture and the rest of the changes, please try again later",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // No new picture: the URL from the last snapshot keeps the current photo in the
                // record.
                updatedUserData.photoURL = currentUserDataPhotoURL

                val postValues = updatedUserData.toMap()

                val childUpdates = hashMapOf<String, Any>("/users/${userFirebase?.uid}" to postValues)

                // The same whole-node write, with no picture step before it.
                database.reference.updateChildren(
                    childUpdates
                ).addOnCompleteListener { task2 ->
                    if (task2.isSuccessful) {
                        showCircularLoading(false)
                        Toast.makeText(this, "Change successful", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                .addOnFailureListener {
                    // On failure the screen stays open so the save can be tried again.
                    showCircularLoading(false)
                    Toast.makeText(
                        this,
                        "An error has occurred, please try again later",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Controls the full-form loader for the first data load. The form views become INVISIBLE
     * rather than GONE, so the layout keeps its size while the bar shows.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.ivProfilePicture.visibility = View.INVISIBLE
            binding.tilBioField.visibility = View.INVISIBLE
            binding.tilFullNameField.visibility = View.INVISIBLE
            binding.tilEmailField.visibility = View.INVISIBLE
            binding.tilBirthdateField.visibility = View.INVISIBLE
            binding.tilPhonenumberField.visibility = View.INVISIBLE
        } else {
            // Afterwards the bar is removed from the layout and every form section is shown.
            binding.progressBar.visibility = View.GONE
            binding.ivProfilePicture.visibility = View.VISIBLE
            binding.tilBioField.visibility = View.VISIBLE
            binding.tilFullNameField.visibility = View.VISIBLE
            binding.tilEmailField.visibility = View.VISIBLE
            binding.tilBirthdateField.visibility = View.VISIBLE
            binding.tilPhonenumberField.visibility = View.VISIBLE
        }
    }

    /**
     * Separate spinner for the save and restore steps; unlike showLoading it leaves the form
     * visible.
     */
    private fun showCircularLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.circularProgressBar.visibility = View.VISIBLE
        } else {
            binding.circularProgressBar.visibility = View.GONE
        }
    }

    /**
     * Removing the listener stops snapshots from reaching this finished screen's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        // isInitialized covers the signed-out path, where setupUser never ran and reading the
        // lateinit fields would throw.
        if (this::dbUserReference.isInitialized && this::userListener.isInitialized) {
            dbUserReference.removeEventListener(userListener)
        }
    }

    /**
     * Turns the field into a button that opens a DatePickerDialog and writes the chosen date back
     * in the given format, in black so that a save accepts it.
     */
    private fun transformIntoDatePicker(
        transformedTextInputEditText: CustomTextInputEditText,
        context: Context,
        format: String,
        maxDate: Date? = null
    ) {
        // With focus turned off, a tap raises no keyboard and goes to the click listener below
        // instead.
        transformedTextInputEditText.isFocusableInTouchMode = false
        transformedTextInputEditText.isClickable = true
        transformedTextInputEditText.isFocusable = false

        // One Calendar per call lives in both closures. It starts at the current date and then
        // holds the last pick, which becomes the dialog's initial date.
        val myCalendar = Calendar.getInstance()
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->

                myCalendar.apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, monthOfYear)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                }

                // Locale.US keeps ASCII digits and a fixed field order. Picking 5 March 2001
                // arrives as monthOfYear 2 and becomes "05/03/2001" with "dd/MM/yyyy".
                val sdf = SimpleDateFormat(format, Locale.US)
                // Black marks the text as a real value for checkUserInputtedData, replacing the
                // grey placeholder.
                transformedTextInputEditText.setTextColor(Color.parseColor("#000000"))
                transformedTextInputEditText.setText(sdf.format(myCalendar.time))
            }

        transformedTextInputEditText.setOnClickListener {
            // The dialog opens on the calendar's current date, which is the last pick or today.
            val datePickerDialog = DatePickerDialog(
                context,
                R.style.DatePickerTheme,
                dateSetListener,
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH),
            )
            // maxDate caps the dialog, here at today. Existing text is read back only inside this
            // branch, so without a maxDate the dialog opens on the calendar date alone.
            if (maxDate != null) {
                val endDate: Long = maxDate.time
                datePickerDialog.datePicker.maxDate = endDate
                // The grey placeholder "dd/mm/yyyy" is skipped so it isn't parsed as a date.
                if (transformedTextInputEditText.text.toString() != "dd/mm/yyyy") {
                    val separated = transformedTextInputEditText.text.toString().split("/")
                    // Text is read as day/month/year: "05/03/2001" splits into 05, 03 and 2001,
                    // giving updateDate(2001, 2, 5) because months are zero-based.
                    datePickerDialog.datePicker.updateDate(separated[2].toInt(), separated[1].toInt()-1, separated[0].toInt())
                }
            }
            datePickerDialog.show()
        }
    }

    /**
     * The result comes back to launcherIntentCameraX and counts only with the CAMERA_X_RESULT
     * code.
     */
    private fun startCameraX() {
        val intent = Intent(this, CameraActivity::class.java)
        launcherIntentCameraX.launch(intent)
    }

    private fun startGallery() {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.type = "image/*"
        val chooser = Intent.createChooser(intent, getString(R.string.EditProfile_chooseAPicture))
        launcherIntentGallery.launch(chooser)
    }

    /**
     * Hides the dim background and returns the sheet to collapsed with a zero peek height, the
     * out-of-view state onCreate set up.
     */
    private fun dismissBottomSheet() {
        binding.changeImageBottomSheetBG.visibility = View.GONE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Only ACTION_DOWN is checked. The focused field's visible rectangle is in screen coordinates,
     * matching rawX and rawY.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Clear focus and hide the keyboard when touching outside the focused field
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val currentFocusedView = currentFocus
            if (currentFocusedView is EditText) {
                val rect = Rect()
                currentFocusedView.getGlobalVisibleRect(rect)
                val eventX: Int = event.rawX.toInt()
                val eventY: Int = event.rawY.toInt()
                // Example: a field spanning x 40 to 680 and y 300 to 420, touched at (500, 900),
                // counts as outside.
                val isClickOutside = !rect.contains(eventX, eventY)
                if (isClickOutside) {
                    // Clearing focus also fires the focus listeners, so an empty bio or phone
                    // field gets its placeholder back.
                    currentFocusedView.clearFocus()
                    val imm =
                        getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
                }
            }
        }
        // The event is always passed on to super, so the touch still reaches the view it landed
        // on.
        return super.dispatchTouchEvent(event)
    }
}
