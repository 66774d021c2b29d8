/*
 * Drives the profile editing screen under Robolectric and checks what reaches the database, the
 * storage files and the auth state. Before each test a user is signed in and a profile node is
 * written for them. Each test opens the screen through open(), which waits until the stored name
 * has loaded, so later edits do not race that first fill. Dialog steps go through latestDialog()
 * and press(), which move the main looper on by 150 ms so that delayed dialogs are on top before
 * they are read. The tests cover saving fields and a gallery photo, the email change with its
 * password step, field checks, placeholders, and a cancelled or conflicting email.
 */
package com.dortator.ieltsspeakingsimulation.ui.editprofile

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.user.User
import com.dortator.ieltsspeakingsimulation.databaseValue
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {
    /**
     * The application under test: its cacheDir holds the picked picture, and its filesDir holds
     * the files read back for storage uploads and sent auth emails.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by signIn() before every test and used to build each users/$uid path that the assertions
     * read.
     */
    private lateinit var uid: String

    @Before
    fun signIn() {
        // Granted before any screen opens, so the activity finds the camera permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // signedInUser() leaves a user signed in with FirebaseAuth, and that user's uid keys every
        // database path below.
        uid = signedInUser().uid
        // the node Login writes on the first verified sign-in, after two attempts
        FirebaseDatabase.getInstance().reference.child("users/$uid")
            .setValue(User("Ann Lee", "ann@example.com", null, "Hello Everyone!", totalAttemptNumber = 2))
        // Lets the profile write settle, so that open() reads the stored name rather than an empty
        // node.
        idleUntil()
    }

    /**
     * Builds the activity and runs it through setup, then waits until the name field reads "Ann
     * Lee". That text proves the database read has filled the form, so text typed afterwards
     * cannot be replaced by that fill.
     */
    private fun open(): Activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get().also { a ->
        idleUntil { a.findViewById<EditText>(R.id.fullName_field).text.toString() == "Ann Lee" }
    }

    /**
     * Shorthand for the EditText lookups that the tests repeat.
     */
    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    /** Runs the main looper on, past the app's 100 ms dialog delays, and returns the dialog on top. */
    private fun latestDialog(): AlertDialog {
        // 150 ms covers the app's 100 ms delay with some margin. A plain idle() runs only tasks
        // already due, so it would leave a delayed dialog unshown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        // Fails with a ClassCastException if the dialog on top is not an AlertDialog, which stops
        // the test at the step that went wrong.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Clicks the button and then moves the looper on by 150 ms, so any dialog the click schedules
     * is showing before the next latestDialog() call.
     */
    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
    }

    @Test
    fun editProfileSavesFieldsAndGalleryPhoto() {
        val screen = open()
        screen.field(R.id.fullName_field).setText("Ann Smith")
        // The bio and phone fields change their text when focus moves, as the placeholder test
        // shows. Each is therefore focused before typing, and focusing the next field moves focus
        // off the previous one.
        screen.field(R.id.bio_field).apply { requestFocus(); setText("Teacher") }
        screen.field(R.id.phonenumber_field).apply { requestFocus(); setText("0812345678") }
        screen.field(R.id.birthdate_field).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from zero, so month 4 is May and the field is expected to
            // read 17/05/1995.
            updateDate(1995, 4, 17)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idleUntil()
        assertEquals("17/05/1995", screen.field(R.id.birthdate_field).text.toString())

        // a picture picked in the gallery
        val picture = File(app.cacheDir, "picked.png").apply { writeBytes(PNG) }
        screen.findViewById<View>(R.id.btn_changeImage).performClick()
        screen.findViewById<View>(R.id.ib_gallery).performClick()
        // Picking the gallery starts a chooser for a result. Its intent is kept so that the result
        // can be delivered back to that same request.
        val chooser = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Hands back RESULT_OK with the picture's file Uri, as if the user had picked it. The
        // screen holds this picture until Save is pressed.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        screen.findViewById<View>(R.id.btn_saveChanges).performClick()
        // The activity finishing is taken as the end of the save, before the toast, the file and
        // the node are checked.
        idleUntil { screen.isFinishing }

        assertEquals("Change successful", ShadowToast.getTextOfLatestToast())
        // The upload is expected as a non-empty file at
        // firebase/storage/users/<uid>/profilePicture.png under filesDir, and photoURL must be
        // that file's Uri.
        val stored = File(app.filesDir, "firebase/storage/users/$uid/profilePicture.png")
        assertTrue(stored.length() > 0)
        // The whole node is compared, so the email and totalAttemptNumber written in signIn() must
        // survive the save. The database hands whole numbers back as Long, hence 2L.
        assertEquals(
            mapOf(
                "fullName" to "Ann Smith", "email" to "ann@example.com", "bio" to "Teacher",
                "birthDate" to "17/05/1995", "phoneNumber" to "0812345678", "totalAttemptNumber" to 2L,
                "photoURL" to Uri.fromFile(stored).toString()
            ),
            databaseValue("users/$uid")
        )
    }

    @Test
    fun changeEmailAsksPasswordThenSignsOut() {
        val screen = open()
        screen.field(R.id.email_field).setText("ann.new@example.com")
        screen.findViewById<View>(R.id.btn_saveChanges).performClick()
        idleUntil()
        // A new address first asks for confirmation; OK leads on to a password dialog.
        latestDialog().press(DialogInterface.BUTTON_POSITIVE) // "change email?" -> OK

        var passwordDialog = latestDialog()
        passwordDialog.findViewById<EditText>(R.id.currentPassword_field)!!.setText("Wrong123")
        passwordDialog.press(DialogInterface.BUTTON_POSITIVE)
        idleUntil()
        // A wrong password brings up a dialog whose positive button reads "Try again". Pressing it
        // must bring the password dialog back, which isShowing checks.
        val wrongPassword = latestDialog()
        assertEquals("Try again", wrongPassword.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        wrongPassword.press(DialogInterface.BUTTON_POSITIVE)

        passwordDialog = latestDialog()
        assertTrue(passwordDialog.isShowing)
        passwordDialog.findViewById<EditText>(R.id.currentPassword_field)!!.setText("Secret123")
        passwordDialog.press(DialogInterface.BUTTON_POSITIVE)
        // After the right password, the wait needs both the sign-out and a new dialog in place of
        // the password one.
        idleUntil { FirebaseAuth.getInstance().currentUser == null && ShadowDialog.getLatestDialog() != passwordDialog }

        assertEquals("ann.new@example.com", databaseValue("users/$uid/email"))
        // Sent auth emails are read from an outbox file under filesDir, and its last entry must go
        // to the new address.
        val outbox = JSONArray(File(app.filesDir, "firebase/auth/outbox.json").readText())
        assertEquals("ann.new@example.com", outbox.getJSONObject(outbox.length() - 1).getString("email"))
        latestDialog().press(DialogInterface.BUTTON_POSITIVE) // "verification sent" -> OK
        // nextStartedActivity takes one intent at a time, so the null from the next call proves
        // Login was started only once.
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertNull(shadowOf(screen).nextStartedActivity) // login opens once
        assertTrue(screen.isFinishing)
        assertNull(FirebaseAuth.getInstance().currentUser)
        // Signing in with the new address and the same password shows that the auth account itself
        // changed, not only the database node.
        val signIn = FirebaseAuth.getInstance().signInWithEmailAndPassword("ann.new@example.com", "Secret123")
        idleUntil { signIn.isComplete }
        assertTrue(signIn.isSuccessful)
    }

    @Test
    fun nameAndEmailChecksBlockSaving() {
        val screen = open()
        val name = screen.findViewById<TextInputLayout>(R.id.til_fullName_field)
        val email = screen.findViewById<TextInputLayout>(R.id.til_email_field)
        // Each pair is the typed name and the error that the name layout must show: empty, two
        // letters, and an email address in place of a name.
        for ((typed, error) in listOf("" to R.string.error_empty_message, "ab" to R.string.error_fullname_message,
                "ann@example.com" to R.string.error_invalid_fullname_message)) {
            screen.field(R.id.fullName_field).setText(typed)
            assertEquals(screen.getString(error), name.error)
        }
        screen.field(R.id.fullName_field).setText("Ann Smith")
        // A valid name clears its error, so the blocked save that follows comes from the email
        // check alone.
        assertNull(name.error)
        screen.field(R.id.email_field).setText("ann@")
        assertEquals(screen.getString(R.string.error_invalid_email_message), email.error)

        screen.findViewById<View>(R.id.btn_saveChanges).performClick()
        idleUntil()
        // The save must be refused with a toast, and the stored name must stay "Ann Lee" even
        // though a valid new name was typed.
        assertEquals("Unable to save changes, please fill in the fields with appropriate data", ShadowToast.getTextOfLatestToast())
        assertEquals("Ann Lee", databaseValue("users/$uid/fullName"))
    }

    @Test
    fun emptiedFieldsShowPlaceholdersThatAreNotSaved() {
        val screen = open()
        // After the bio is emptied, focus moves to phone and then on to name. That leaves both bio
        // and phone unfocused, so both show their placeholders.
        screen.field(R.id.bio_field).apply { requestFocus(); setText("") }
        screen.field(R.id.phonenumber_field).requestFocus()
        screen.field(R.id.fullName_field).requestFocus()
        assertEquals("Your Bio", screen.field(R.id.bio_field).text.toString())
        assertEquals("Your Phone Number", screen.field(R.id.phonenumber_field).text.toString())
        // The birth date field likewise shows its format hint.
        assertEquals("dd/mm/yyyy", screen.field(R.id.birthdate_field).text.toString())

        screen.findViewById<View>(R.id.btn_saveChanges).performClick()
        idleUntil { screen.isFinishing }
        // Placeholder text is not saved. The node keeps only name, email and attempt count, so the
        // stored bio "Hello Everyone!" is dropped and no phone number or birth date is written.
        assertEquals(mapOf("fullName" to "Ann Lee", "email" to "ann@example.com", "totalAttemptNumber" to 2L),
            databaseValue("users/$uid"))
    }

    @Test
    fun emailChangeCancelledOrTakenKeepsTheOldOne() {
        val auth = FirebaseAuth.getInstance()
        // Creating a user with FirebaseAuth signs that new account in. Ann is therefore signed in
        // again next, using the password that the email-change test accepts.
        auth.createUserWithEmailAndPassword("bob@example.com", "Secret456")
        auth.signInWithEmailAndPassword("ann@example.com", "Secret123")
        idleUntil()
        val screen = open()
        screen.field(R.id.email_field).setText("ann.new@example.com")
        screen.findViewById<View>(R.id.btn_saveChanges).performClick()
        idleUntil()
        // Cancelling the confirmation puts the old address back in the field.
        latestDialog().press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("ann@example.com", screen.field(R.id.email_field).text.toString())

        screen.field(R.id.email_field).setText("bob@example.com") // another account's address
        screen.findViewById<View>(R.id.btn_saveChanges).performClick()
        idleUntil()
        latestDialog().press(DialogInterface.BUTTON_POSITIVE)
        val passwordDialog = latestDialog()
        passwordDialog.findViewById<EditText>(R.id.currentPassword_field)!!.setText("Secret123")
        passwordDialog.press(DialogInterface.BUTTON_POSITIVE)
        // An address already in use fails after the password step, with a toast. Both the auth
        // email and the node must keep the old address.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("email already been use"))
        assertEquals("ann@example.com", auth.currentUser!!.email)
        assertEquals("ann@example.com", databaseValue("users/$uid/email"))
    }

    /**
     * Written as the picked picture's content, so the upload has real bytes and the stored file's
     * length is above zero.
     */
    private companion object {
        /** A 1x1 PNG. */
        val PNG = byteArrayOf(
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, -112,
            119, 83, -34, 0, 0, 0, 12, 73, 68, 65, 84, 120, -100, 99, -8, -49, -64, 0, 0, 3, 1, 1, 0, -55, -2, -110,
            -17, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126
        )
    }
}
