/*
 * Builds the signed-in user's home screen: a greeting and avatar read live from the Realtime
 * Database under users/<uid>, a horizontal list of activity cards that open other screens, and a
 * settings button. onCreateView inflates the binding and caches the current Firebase user.
 * onViewCreated wires the list and attaches the two database listeners only when a user is
 * present. onStart sends a signed-out or still-unverified user back to login. Both listeners share
 * one error path, where permission denied shows a single reused dialog and any other error toasts
 * and finishes the activity task, and onDestroyView detaches them and drops the binding.
 */
package com.dortator.ieltsspeakingsimulation.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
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
import com.dortator.ieltsspeakingsimulation.SettingsActivity
import com.dortator.ieltsspeakingsimulation.data.Activity
import com.dortator.ieltsspeakingsimulation.data.ActivityData
import com.dortator.ieltsspeakingsimulation.databinding.FragmentHomeBinding
import com.dortator.ieltsspeakingsimulation.ui.adapter.HomeFragmentActivityAdapter
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.faq.FAQActivity
import com.dortator.ieltsspeakingsimulation.ui.onboardingsimulation.OnboardingSimulationActivity

class HomeFragment : Fragment() {
    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and the reset in onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var auth: FirebaseAuth
    /**
     * Read once in onCreateView, so onStart checks this snapshot, while the reload callback reads
     * auth.currentUser for fresh state.
     */
    private var userFirebase: FirebaseUser? = null
    private lateinit var database: FirebaseDatabase
    private lateinit var dbUserFullNameReference: DatabaseReference
    private lateinit var dbUserImageURLReference: DatabaseReference
    /**
     * Created on the first listener error and reused afterwards, so errors from both listeners
     * share one dialog instance.
     */
    private var disableAlertDialog: AlertDialog? = null
    /**
     * Assigned only in setupUser, which runs only for a signed-in user, so these fields may stay
     * uninitialized.
     */
    private lateinit var userFullNameListener: ValueEventListener
    private lateinit var userImageURLListener: ValueEventListener

    private var list = ArrayList<Activity>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        // Tells the RecyclerView that adapter changes do not alter its own size.
        binding.rvActivity.setHasFixedSize(true)

        auth = Firebase.auth
        userFirebase = auth.currentUser
        database = Firebase.database

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A signed-out user gets no listeners or profile click here, because onStart redirects
        // them to login.
        if (userFirebase != null) {
            setupUser()

            binding.ivProfilePicture.setOnClickListener {
                binding.root.findNavController()
                    .navigate(R.id.action_navigation_home_to_navigation_profile)
            }
        }

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvActivity.layoutManager = layoutManager
        list.addAll(ActivityData.getListData())
        val adapter = HomeFragmentActivityAdapter(list)
        binding.rvActivity.adapter = adapter

        adapter.setOnItemClickCallback(object : HomeFragmentActivityAdapter.OnItemClickCallback {
            override fun onItemClicked(position: Int) {
                // Positions follow the order of ActivityData.getListData(): 0 opens the simulation, 1
                // the FAQ, and any other position does nothing.
                when (position) {
                    0 -> {
                        val intent = Intent(activity, OnboardingSimulationActivity::class.java)
                        startActivity(intent)
                    }
                    1 -> {
                        val intent = Intent(activity, FAQActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        })

        binding.ivSettings.setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()

        // Jika belum login kembali ke login activity
        if (userFirebase == null) {
            val intent = Intent(activity, LoginActivity::class.java)
            startActivity(intent)
            // Finishes this activity and those below it in the task, so Back cannot return here
            // from login. Execution goes on to the next check, which is skipped because
            // null?.isEmailVerified is null, not false.
            activity?.finishAffinity()
        }

        // Jika belum diverifikasi, lakukan verifikasi dengan reload firebase user lalu
        // cek ulang jika masih belum terverifikasi setelah reload, kembali ke login activity
        if (userFirebase?.isEmailVerified == false) {
            // reload refreshes the cached user from the server, and the success callback reads
            // auth.currentUser because the flag on the old snapshot may be stale.
            userFirebase?.reload()?.addOnSuccessListener {
                if (!auth.currentUser!!.isEmailVerified) {
                    val intent = Intent(activity, LoginActivity::class.java)
                    startActivity(intent)
                    activity?.finishAffinity()
                }
            }
        }
    }

    private fun setupUser() {
        // setupUser only runs when userFirebase is non-null, so the uid fallback is not reached
        // and the path is users/<uid>/fullName.
        dbUserFullNameReference =
            database.reference.child("users").child(userFirebase?.uid ?: "").child("fullName")
        dbUserImageURLReference =
            database.reference.child("users").child(userFirebase?.uid ?: "").child("photoURL")

        userFullNameListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val userName = dataSnapshot.getValue<String>()
                // A missing node gives null, which becomes "" here, so the greeting reads "Hi !".
                binding.tvGreetingsUser.text = "Hi ${getUserFirstName(userName ?: "")}!"
            }

            override fun onCancelled(error: DatabaseError) {
                // Permission denied shows the disabled-service dialog, while any other error
                // toasts and closes the app.
                if (error.code == DatabaseError.PERMISSION_DENIED) {
                    showDisabledAlertDialog()
                } else {
                    Toast.makeText(activity, "An error has occurred, please try again to open the app", Toast.LENGTH_SHORT).show()
                    activity?.finishAffinity()
                }
            }
        }

        userImageURLListener = object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val photoURL = dataSnapshot.getValue<String>()

                // A missing photoURL loads null, for which Glide shows the avatar placeholder
                // since no fallback or error drawable is set.
                Glide.with(requireContext())
                    .load(photoURL)
                    .placeholder(R.drawable.avatar)
                    .into(binding.ivProfilePicture)
            }

            override fun onCancelled(error: DatabaseError) {
                if (error.code == DatabaseError.PERMISSION_DENIED) {
                    showDisabledAlertDialog()
                } else {
                    Toast.makeText(activity, "An error has occurred, please try again to open the app", Toast.LENGTH_SHORT).show()
                    activity?.finishAffinity()
                }
            }
        }

        // Value listeners also fire when the data changes later, so the greeting and avatar stay
        // current until removed in onDestroyView.
        dbUserFullNameReference.addValueEventListener(userFullNameListener)
        dbUserImageURLReference.addValueEventListener(userImageURLListener)
    }

    private fun showDisabledAlertDialog() {
        // Reusing the dialog keeps a second error, from the other listener, from stacking another
        // copy on screen.
        if (disableAlertDialog != null) {
            if (!disableAlertDialog!!.isShowing) {
                disableAlertDialog!!.show()
            }
        } else {
            val dialogView = View.inflate(activity, R.layout.servicedisabled_dialog, null)

            val builder = AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme).apply {
                setView(dialogView)
                // Not cancelable, so the OK button is the only way out, and it closes the app.
                setCancelable(false)
                setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()
                    activity?.finishAffinity()
                }
            }

            disableAlertDialog = builder.create()
            disableAlertDialog!!.show()
        }
    }

    /**
     * Drops only the last word, for example "Jane Mary Doe" gives "Jane Mary". A name with no
     * space, such as "Jane", is returned whole.
     */
    private fun getUserFirstName(userFullName: String) = userFullName.substringBeforeLast(" ")

    // The listeners go with the view: onViewCreated adds them again for a new view of this
    // fragment.
    override fun onDestroyView() {
        super.onDestroyView()

        // All four fields are set only by setupUser, so this check avoids
        // UninitializedPropertyAccessException when no user was signed in.
        if (this::dbUserFullNameReference.isInitialized && this::dbUserImageURLReference.isInitialized && this::userFullNameListener.isInitialized && this::userImageURLListener.isInitialized) {
            dbUserFullNameReference.removeEventListener(userFullNameListener)
            dbUserImageURLReference.removeEventListener(userImageURLListener)
        }

        // After this the binding getter throws, so listener callbacks must not run past this
        // point, which is why they are removed first.
        _binding = null
    }

}
