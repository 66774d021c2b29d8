/*
 * Shows the signed-in user's profile from the realtime database record under users/<uid>. It keeps
 * a value listener attached so that each change to that record fills in every field again. Fields
 * stay hidden behind a progress bar until the first snapshot arrives or the read is cancelled.
 * Empty bio, birth date and phone values are replaced by grey hint text. The buttons open the
 * edit-profile and change-password screens, and back navigates to home. onDestroyView removes the
 * listener and then clears the binding, so no callback reaches a view that is gone.
 */
package com.dortator.ieltsspeakingsimulation.ui.profile

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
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
import com.dortator.ieltsspeakingsimulation.data.entity.user.User
import com.dortator.ieltsspeakingsimulation.databinding.FragmentProfileBinding
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.changepassword.ChangePasswordActivity
import com.dortator.ieltsspeakingsimulation.ui.editprofile.EditProfileActivity
import java.sql.Date
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ProfileFragment : Fragment() {
    private var _binding: FragmentProfileBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView clears _binding. Any access outside that
     * range throws.
     */
    private val binding get() = _binding!!
    private lateinit var auth: FirebaseAuth
    private lateinit var database: FirebaseDatabase
    private var userFirebase: FirebaseUser? = null
    /**
     * Both are lateinit and assigned only in setupUser, which is why onDestroyView checks
     * isInitialized before using them.
     */
    private lateinit var userListener: ValueEventListener
    private lateinit var dbUserReference: DatabaseReference

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        auth = Firebase.auth
        database = Firebase.database

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When there is no signed-in user, setupUser is skipped and the loading state stays until
        // onStart redirects to login.
        showLoading(true)

        userFirebase = auth.currentUser

        if (userFirebase != null) {
            setupUser()
        }

        binding.btnEditProfile.setOnClickListener {
            startActivity(Intent(activity, EditProfileActivity::class.java))
        }

        binding.btnEditPassword.setOnClickListener {
            startActivity(Intent(activity, ChangePasswordActivity::class.java))
        }

        // The callback is bound to viewLifecycleOwner, so it is removed together with the view.
        // While the view exists it replaces the default back action with navigation to the home
        // destination.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    binding.root.findNavController().navigate(R.id.action_navigation_profile_to_navigation_home)
                }
            },
        )
    }

    override fun onStart() {
        super.onStart()
        // userFirebase is set in onViewCreated, which runs before onStart, so this check sees the
        // value found for this view.
        if (userFirebase == null) {
            startActivity(Intent(activity, LoginActivity::class.java))
            activity?.finishAffinity()
        }
    }

    private fun setupUser() {
        // setupUser is only called when userFirebase is non-null, so the empty-string fallback is
        // not reached from this file.
        dbUserReference = database.reference.child("users").child(userFirebase?.uid ?: "")
        // The listener fires once with the current value and then on every change to the record.
        // Each call rewrites all fields and ends the loading state.
        userListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Returns null when no data exists at the path; each null field then takes its
                // placeholder branch below.
                val user = dataSnapshot.getValue<User>()
                Glide.with(requireContext()).load(user?.photoURL).placeholder(R.drawable.avatar).into(binding.ivProfilePicture)
                binding.tvFullName.text = user?.fullName

                binding.bioField.setText(user?.bio)

                // The account creation time comes from Firebase Auth metadata in epoch
                // milliseconds, with 0 if it is absent. The pattern "MMMM yyyy" with Locale.US
                // gives the full English month name and a four-digit year. Because the time zone
                // is fixed, a time near a month boundary is shown by that zone's calendar rather
                // than the device's.
                val timeStamp = userFirebase?.metadata?.creationTimestamp ?: 0
                val regDate = Timestamp(timeStamp).time
                val registrationDate = Date(regDate)
                val df: SimpleDateFormat = SimpleDateFormat("MMMM yyyy", Locale.US)
                df.timeZone = TimeZone.getTimeZone("Asia/Jakarta")
                val date = "Since " + df.format(registrationDate)
                binding.startjoiningField.setText(date)

                binding.emailField.setText(user?.email)
                // The placeholder sits in the field as real text, so the grey colour is what marks
                // it as a hint. The colour is set in both branches because a later snapshot can
                // switch a field between the empty and filled states.
                if (user?.bio.isNullOrEmpty()) {
                    binding.bioField.setTextColor(Color.parseColor("#767676"))
                    binding.bioField.setText("Your Bio")
                } else {
                    binding.bioField.setTextColor(Color.parseColor("#000000"))
                    binding.bioField.setText(user?.bio)
                }
                if (user?.birthDate.isNullOrEmpty()) {
                    binding.birthdateField.setTextColor(Color.parseColor("#767676"))
                    binding.birthdateField.setText("dd/mm/yyyy")
                } else {
                    binding.birthdateField.setTextColor(Color.parseColor("#000000"))
                    binding.birthdateField.setText(user?.birthDate)
                }
                if (user?.phoneNumber.isNullOrEmpty()) {
                    binding.phonenumberField.setTextColor(Color.parseColor("#767676"))
                    binding.phonenumberField.setText("Your Phone Number")
                } else {
                    binding.phonenumberField.setTextColor(Color.parseColor("#000000"))
                    binding.phonenumberField.setText(user?.phoneNumber)
                }

                showLoading(false)
            }

            // Ends the loading state so fields become visible again with whatever they held, then
            // shows a generic message.
            override fun onCancelled(error: DatabaseError) {
                showLoading(false)
                Toast.makeText(activity, "An error has occurred, please try again later", Toast.LENGTH_SHORT).show()
            }
        }
        // addValueEventListener keeps the listener attached until onDestroyView removes it.
        dbUserReference.addValueEventListener(userListener)
    }

    /**
     * INVISIBLE keeps the layout space of the text fields while loading, but the edit button uses
     * GONE. The password button is never toggled.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.ivProfilePicture.visibility = View.INVISIBLE
            binding.btnEditProfile.visibility = View.GONE
            binding.tvFullName.visibility = View.INVISIBLE
            binding.tilBioField.visibility = View.INVISIBLE
            binding.tilStartjoiningField.visibility = View.INVISIBLE
            binding.tilEmailField.visibility = View.INVISIBLE
            binding.tilPhonenumberField.visibility = View.INVISIBLE
            binding.tilBirthdateField.visibility = View.INVISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
            binding.ivProfilePicture.visibility = View.VISIBLE
            binding.btnEditProfile.visibility = View.VISIBLE
            binding.tvFullName.visibility = View.VISIBLE
            binding.tilBioField.visibility = View.VISIBLE
            binding.tilStartjoiningField.visibility = View.VISIBLE
            binding.tilEmailField.visibility = View.VISIBLE
            binding.tilPhonenumberField.visibility = View.VISIBLE
            binding.tilBirthdateField.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // setupUser runs only for a signed-in user, so these may never be initialised. Removing
        // the listener stops callbacks that would touch the cleared binding; onViewCreated adds
        // it again for a new view of this fragment.
        if (::dbUserReference.isInitialized && ::userListener.isInitialized) {
            dbUserReference.removeEventListener(userListener)
        }
        _binding = null
    }
}
