/*
 * Shows one past speaking-simulation attempt from the navigation argument, then reads the user's
 * entry under simulations/<simulationID>/<uid> in Firebase Realtime Database and, when that entry
 * is the Boolean true, listens to the simulation's result node. Each result snapshot rewires the
 * four section tiles to open detail activities or explain why they can't, builds the delete dialog
 * and ends the loading state. The dialog removes two database nodes in one multi-path update,
 * deletes the attempt's local cache folder, then navigates to the history destination. The toolbar
 * delete action waits for the first result snapshot, and onDestroy detaches the result listener.
 */
package com.dortator.ieltsspeakingsimulation.ui.history.attempt

import android.content.Intent
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.firebase.auth.FirebaseAuth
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
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.data.entity.user.UserAttemptHistory
import com.dortator.ieltsspeakingsimulation.databinding.FragmentAttemptHistoryBinding
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.result.ResultAttemptHistoryActivity
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section1.Section1AttemptHistoryActivity
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section2.Section2AttemptHistoryQuestionActivity
import com.dortator.ieltsspeakingsimulation.ui.history.attempt.section3.Section3AttemptHistoryActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Needs the AttemptHistoryFragmentArgs bundle as its arguments and a signed-in Firebase user;
 * without a user, onStart sends the user to LoginActivity.
 */
class AttemptHistoryFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; the async callbacks test it for null to learn
     * whether the screen is still alive before touching views.
     */
    private var _binding: FragmentAttemptHistoryBinding? = null
    /**
     * Throws while _binding is null, which is why callbacks check _binding before calling
     * showLoading or navigating.
     */
    private val binding get() = _binding!!

    /**
     * Its simulationID keys every database path and the local cache folder; every use goes through
     * safe calls, with empty-string or zero fallbacks.
     */
    private var attemptHistoryMetadata: UserAttemptHistory? = null
    private lateinit var auth: FirebaseAuth
    lateinit var database: FirebaseDatabase
    /**
     * Read once in onViewCreated; onStart treats null as signed out.
     */
    var userFirebase: FirebaseUser? = null
    /**
     * Points at simulations/<simulationID>; it is only initialised when a user is signed in, so
     * code paths without a user must not touch it.
     */
    private lateinit var dbUserAttemptHistoryDetailReference: DatabaseReference
    /**
     * Latest deserialized result snapshot; while it is null the fourth tile only shows a
     * please-wait toast, and its topic_id decides how tiles 2 and 3 behave.
     */
    var resultUserAttemptHistory: SimulationResult? = null
    /**
     * Kept so onDestroy can detach this exact instance; being non-null also implies
     * dbUserAttemptHistoryDetailReference was initialised.
     */
    private var resultUserAttemptHistoryListener: ValueEventListener? = null
    /**
     * Rebuilt on every result snapshot and null until the first one arrives.
     */
    var deleteAlertDialog: AlertDialog? = null
    /**
     * Turns true at the end of the first result snapshot and never back, so from then on the
     * delete action opens the latest dialog.
     */
    var isSimulationReadyToBeDeleted = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment host adds the returned root view itself.
        _binding = FragmentAttemptHistoryBinding.inflate(inflater, container, false)
        auth = Firebase.auth
        database = Firebase.database

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get attempt history data from navigation argument
        val data = AttemptHistoryFragmentArgs.fromBundle(arguments as Bundle)
        // The argument may carry a null metadata object, so the toolbar text and labels below can
        // read "null" while later paths fall back to defaults.
        attemptHistoryMetadata = data.attemptHistoryMetadata

        // Set attempt number value to toolbar title text
        binding.tvToolbarAttemptNumber.text = "Attempt ${attemptHistoryMetadata?.attemptNumber}"

        // Set simulationID to textview
        binding.tvSimulationid.text =
            StringBuilder().append("Simulation-ID: ").append(attemptHistoryMetadata?.simulationID).toString()

        // Set timestamp to textview
        val format = SimpleDateFormat("EEEE, d MMMM yyyy HH:mm", Locale.US)
        // Formats in the device's default time zone with US day and month names; a missing
        // timestamp falls back to 0L, the epoch.
        format.timeZone = TimeZone.getDefault()
        binding.tvAttemptAt.text =
            StringBuilder().append("Attempt at ")
                .append(format.format(Date(attemptHistoryMetadata?.timestamp ?: 0L))).toString()

        // For handling back navigation
        binding.toolbar.setupWithNavController(findNavController())

        // For handling action delete button in toolbar
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // The delete menu item is always consumed, whether or not the dialog can open yet.
                R.id.action_delete -> {
                    val deleteDialog = deleteAlertDialog
                    // Opens only when the ready flag is set and a dialog exists; before the first
                    // result snapshot the user gets a wait toast instead.
                    if (isSimulationReadyToBeDeleted && deleteDialog != null) deleteDialog.show()
                    else Toast.makeText(
                        activity,
                        "Please wait, we are still downloading your simulation attempt data",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Returning true marks the click handled; any other item falls through to
                    // false so it is not consumed here.
                    return@setOnMenuItemClickListener true
                }
            }
            return@setOnMenuItemClickListener false
        }

        // For custom back navigation
        binding.toolbar.title = ""
        binding.toolbar.subtitle = ""
        // The blank title and subtitle and this icon overwrite what setupWithNavController set,
        // and the listener below replaces its navigation listener, so the arrow always goes to
        // history through the explicit action.
        binding.toolbar.setNavigationIcon(R.drawable.blackbackbutton)
        binding.toolbar.setNavigationOnClickListener {
            binding.root.findNavController()
                .navigate(R.id.action_navigation_attempthistory_to_navigation_history)
        }

        // For showing loading
        showLoading(true)

        // Create dbUserAttemptHistoryDetailReference
        userFirebase = auth.currentUser
        // Without a user no reference is built and no read starts; the loading state stays on
        // until onStart redirects to login.
        if (userFirebase != null) {
            dbUserAttemptHistoryDetailReference =
                database.reference.child("simulations").child(
                    attemptHistoryMetadata?.simulationID ?: ""
                )
            // Must come after the reference assignment, because setupAttemptHistoryData reads
            // dbUserAttemptHistoryDetailReference straight away.
            setupAttemptHistoryData()
        }

        // For back button on device
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Device back mirrors the toolbar arrow; the callback is tied to
                // viewLifecycleOwner so it is removed together with the view.
                override fun handleOnBackPressed() {
                    binding.root.findNavController()
                        .navigate(R.id.action_navigation_attempthistory_to_navigation_history)
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onViewCreated, so userFirebase has been read by now; a null user
        // starts LoginActivity and finishAffinity closes this task's activities.
        if (userFirebase == null) {
            startActivity(
                Intent(activity, LoginActivity::class.java)
            )
            activity?.finishAffinity()
        }
    }

    /**
     * Two steps: a one-shot read of simulations/<simulationID>/<uid>, then, only if that value is
     * exactly true, a persistent listener on simulations/<simulationID>/result. A null value shows
     * an error toast; any other non-null value attaches nothing and leaves the loading state on.
     */
    private fun setupAttemptHistoryData() {
        dbUserAttemptHistoryDetailReference.child(userFirebase?.uid ?: "").get()
            .addOnSuccessListener {
                // A screen left before the read answered has already run onDestroy, which could
                // not remove a listener added after it.
                if (_binding == null) return@addOnSuccessListener
                // If value is null
                if (it.value == null) Toast.makeText(
                    activity,
                    "An error has occurred, please try again later",
                    Toast.LENGTH_SHORT
                ).show()
                else {
                    // If value is true
                    if (it.value == true) {
                        // Create result attempt history value event listener
                        resultUserAttemptHistoryListener =
                            object : ValueEventListener {
                                // Runs for the first snapshot and again on every later change to
                                // the result node, each time replacing the tile click listeners
                                // and the delete dialog.
                                override fun onDataChange(dataSnapshot: DataSnapshot) {
                                    // Deserialize value to SimulationResult data class
                                    resultUserAttemptHistory =
                                        dataSnapshot.getValue<SimulationResult>()

                                    // Handle section1Vg
                                    binding.section1Vg.setOnClickListener {
                                        // Section 1 always opens, given only the simulationID
                                        // extra.
                                        startActivity(
                                            Intent(activity, Section1AttemptHistoryActivity::class.java)
                                                .apply {
                                                    putExtra(
                                                        "simulationID",
                                                        attemptHistoryMetadata?.simulationID ?: ""
                                                    )
                                                }
                                        )
                                    }

                                    // Handle section2Vg
                                    if(resultUserAttemptHistory?.topic_id == null) {
                                        // The safe call makes topic_id null both when the result
                                        // has no topic and when the result itself is null; in
                                        // either case tiles 2 and 3 show a centred toast instead
                                        // of opening an activity.
                                        binding.section2Vg.setOnClickListener {
                                            val dialogText: Spannable = SpannableString("You haven't attempt Section 2\nLet's try the simulation on the main page!")
                                            // The AlignmentSpan asks for centred text; 0 and 71
                                            // are character offsets into the message above.
                                            dialogText.setSpan(
                                                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                                                0,
                                                71,
                                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                            )
                                            Toast.makeText(activity, dialogText, Toast.LENGTH_SHORT).show()
                                        }

                                        binding.section3Vg.setOnClickListener {
                                            val dialogText: Spannable = SpannableString("You haven't attempt Section 3\nLet's try the simulation on the main page!")
                                            dialogText.setSpan(
                                                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                                                0,
                                                71,
                                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                            )
                                            Toast.makeText(activity, dialogText, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                    else {
                                        // With a topic_id, sections 2 and 3 open their activities
                                        // with both the simulationID and topicID extras.
                                        binding.section2Vg.setOnClickListener {
                                            startActivity(
                                                Intent(activity, Section2AttemptHistoryQuestionActivity::class.java).apply {
                                                    putExtra("simulationID", attemptHistoryMetadata?.simulationID ?: "")
                                                    putExtra("topicID", resultUserAttemptHistory?.topic_id)
                                                }
                                            )
                                        }

                                        binding.section3Vg.setOnClickListener {
                                            startActivity(
                                                Intent(activity, Section3AttemptHistoryActivity::class.java).apply {
                                                    putExtra("simulationID", attemptHistoryMetadata?.simulationID ?: "")
                                                    putExtra("topicID", resultUserAttemptHistory?.topic_id)
                                                }
                                            )
                                        }
                                    }

                                    // putExtra with the whole SimulationResult compiles only
                                    // because that type is Parcelable or Serializable; the result
                                    // activity receives the object itself rather than an ID.
                                    if (resultUserAttemptHistory == null) binding.section4Vg.setOnClickListener {
                                        Toast.makeText(
                                            activity,
                                            "We are still processing your result score, please comeback later",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    else binding.section4Vg.setOnClickListener {
                                        startActivity(
                                            Intent(activity, ResultAttemptHistoryActivity::class.java).apply {
                                                putExtra("resultAttemptHistoryData", resultUserAttemptHistory)
                                            }
                                        )
                                    }

                                    // Create dialog for deleting the simulation attempt
                                    val dialogView = View.inflate(
                                        activity,
                                        R.layout.deletesimulationattempt_dialog,
                                        null
                                    )

                                    // requireActivity() needs the fragment attached at the moment
                                    // the snapshot arrives; the dialog uses the custom layout
                                    // inflated above as its body.
                                    deleteAlertDialog =
                                        AlertDialog.Builder(
                                            requireActivity(),
                                            R.style.MyAlertDialogTheme
                                        )
                                            .setView(dialogView)
                                            .setNegativeButton("Cancel") { dialogInterface, _ ->
                                                dialogInterface.dismiss()
                                            }
                                            .setPositiveButton("Yes") { dialogInterface, _ ->
                                                showLoading(true, true)
                                                // Passing isDeleteAttempt as true also shows the
                                                // delete notice while the tiles are hidden.
                                                dialogInterface.dismiss()
                                                // Both paths map to null, which the Realtime
                                                // Database treats as delete; sent together through
                                                // updateChildren they form one multi-path write, so
                                                // the simulation node and the user's index entry are
                                                // removed together or not at all.
                                                val rootNodesDelete = hashMapOf<String, Any?>(
                                                    "/simulations/${
                                                        attemptHistoryMetadata?.simulationID ?: ""
                                                    }" to null,
                                                    "/users/${
                                                        userFirebase?.uid ?: ""
                                                    }/simulations/${
                                                        attemptHistoryMetadata?.simulationID ?: ""
                                                    }" to null
                                                )
                                                database.reference.updateChildren(rootNodesDelete)
                                                    .addOnSuccessListener {
                                                        // Stays false unless deleteRecursively reports
                                                        // success; any exception thrown while building or
                                                        // deleting the folder is swallowed and also leaves
                                                        // it false.
                                                        var isDeleteFolderOperationSuccess = false
                                                        // runBlocking waits on the callback thread while
                                                        // withContext moves the file work to the IO
                                                        // dispatcher, so the flag is final before it is read
                                                        // below.
                                                        runBlocking {
                                                            withContext(Dispatchers.IO) {
                                                                try {
                                                                    // The folder is externalCacheDir/<uid, or the
                                                                    // literal "uid">/<simulationID>, the same layout the
                                                                    // attempt's audio files are expected under.
                                                                    val deleteFolder = File("${activity?.externalCacheDir?.absolutePath}/${userFirebase?.uid ?: "uid"}/${attemptHistoryMetadata?.simulationID ?: ""}")
                                                                    isDeleteFolderOperationSuccess = deleteFolder.deleteRecursively()
                                                                } catch (e: Exception) {
                                                                    // ignore exception
                                                                }
                                                            }
                                                        }
                                                        // Nothing is shown once the screen has been left.
                                                        if (_binding == null) return@addOnSuccessListener
                                                        showLoading(false)
                                                        // The database delete has already succeeded here, so
                                                        // both branches navigate to history; only the toast
                                                        // text tells a local file failure apart.
                                                        if (isDeleteFolderOperationSuccess) {
                                                            Toast.makeText(
                                                                activity,
                                                                "Simulation attempt data successfully deleted",
                                                                Toast.LENGTH_LONG
                                                            ).show()
                                                            binding.root.findNavController()
                                                                .navigate(R.id.action_navigation_attempthistory_to_navigation_history)
                                                        } else {
                                                            Toast.makeText(
                                                                activity,
                                                                "Simulation attempt data successfully deleted, however, there is an error occurred when deleting the simulation audio files locally",
                                                                Toast.LENGTH_LONG
                                                            ).show()
                                                            binding.root.findNavController()
                                                                .navigate(R.id.action_navigation_attempthistory_to_navigation_history)
                                                        }
                                                    }
                                                    .addOnFailureListener {
                                                        // On failure nothing was deleted, yet the screen
                                                        // still returns to history after the error toast.
                                                        if (_binding == null) return@addOnFailureListener
                                                        showLoading(false)
                                                        Toast.makeText(
                                                            activity,
                                                            "An error has occurred when deleting the simulation attempt data, please try again later",
                                                            Toast.LENGTH_LONG
                                                        ).show()
                                                        binding.root.findNavController()
                                                            .navigate(R.id.action_navigation_attempthistory_to_navigation_history)
                                                    }
                                            }
                                            .create()
                                    // Reached at the end of every snapshot; the first time also
                                    // sets the ready flag that unlocks the delete menu action.
                                    showLoading(false)
                                    isSimulationReadyToBeDeleted = true
                                }

                                // Only a toast; loading stays on and the ready flag stays false if
                                // this happens before any snapshot.
                                override fun onCancelled(databaseError: DatabaseError) {
                                    Toast.makeText(
                                        activity,
                                        "An error has occurred, please try again later",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        // The listener is registered on the "result" child, so onDestroy must
                        // detach it from that same child path.
                        dbUserAttemptHistoryDetailReference.child("result")
                            .addValueEventListener(resultUserAttemptHistoryListener as ValueEventListener)
                    }
                }
            }
            .addOnFailureListener {
                // A failed one-shot read only shows a toast; no listener is attached and the
                // loading state remains.
                Toast.makeText(
                    activity,
                    "An error has occurred, please try again later",
                    Toast.LENGTH_SHORT
                ).show()
            }
    }

    /**
     * Switches between loading (progress bar shown, all four tiles gone) and content (progress bar
     * and delete notice gone, tiles shown); it reads binding, so _binding must be non-null.
     */
    fun showLoading(isLoading: Boolean, isDeleteAttempt: Boolean = false) {
        if (isLoading) {
            binding.apply {
                progressBar.visibility = View.VISIBLE
                // The delete notice appears only when requested, while leaving the loading state
                // always hides it.
                if (isDeleteAttempt) tvDeleteattempt.visibility = View.VISIBLE
                section1Vg.visibility = View.GONE
                section2Vg.visibility = View.GONE
                section3Vg.visibility = View.GONE
                section4Vg.visibility = View.GONE
            }
        } else {
            binding.apply {
                progressBar.visibility = View.GONE
                tvDeleteattempt.visibility = View.GONE
                section1Vg.visibility = View.VISIBLE
                section2Vg.visibility = View.VISIBLE
                section3Vg.visibility = View.VISIBLE
                section4Vg.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The listener is removed only when one was attached, which also guarantees the lateinit
     * reference is initialised; nulling _binding afterwards lets pending callbacks see the screen
     * is gone and return early.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Remove attempt history detail listener
        if (resultUserAttemptHistoryListener != null) dbUserAttemptHistoryDetailReference.child("result")
            .removeEventListener(resultUserAttemptHistoryListener as ValueEventListener)
        _binding = null
    }
}
