/*
 * Lists the signed-in user's past simulation attempts, read live from the Realtime Database under
 * users, the user's uid, then simulations, and opens a detail screen for a tapped entry.
 * onCreateView inflates the binding and gets the auth and database instances. onViewCreated reads
 * the current user and builds the query and adapter only when a user exists. onStart then sends a
 * missing user to LoginActivity. A FirebaseUI adapter tied to the view lifecycle refreshes the
 * list and switches between the list and an empty-state message on every data change.
 */
package com.dortator.ieltsspeakingsimulation.ui.history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.user.UserAttemptHistory
import com.dortator.ieltsspeakingsimulation.databinding.FragmentHistoryBinding
import com.dortator.ieltsspeakingsimulation.ui.adapter.FirebaseUserAttemptHistoryAdapter
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.customviews.HistoryRecyclerViewLayoutManager

class HistoryFragment : Fragment() {

    private lateinit var auth : FirebaseAuth

    /**
     * Nullable backing field for the view binding; the getter below throws if it is read before
     * onCreateView or after onDestroy clears it.
     */
    private var _binding: FragmentHistoryBinding? = null
    private val binding get() = _binding!!

    /**
     * Read once in onViewCreated; null means nobody is signed in, which onStart checks before
     * showing anything.
     */
    private var userFirebase: FirebaseUser? = null

    private lateinit var adapter: FirebaseUserAttemptHistoryAdapter

    private lateinit var database: FirebaseDatabase
    /**
     * Assigned only when a user exists, and setupAttemptsHistory, its only reader, runs only in
     * that case.
     */
    private lateinit var dbUserAttemptHistoryReference: DatabaseReference

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)

        auth = Firebase.auth
        database = Firebase.database

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner stays up until the adapter's first onDataChanged hides it.
        showLoading(true)

        userFirebase = auth.currentUser
        if(userFirebase != null) {
            dbUserAttemptHistoryReference = database.reference.child("users").child(userFirebase?.uid ?: "").child("simulations")
            setupAttemptsHistory()
        }


        // Bound to the view lifecycle so the callback is removed with the view; back from this
        // screen always goes to the home destination.
        activity?.onBackPressedDispatcher?.addCallback(this.viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding.root.findNavController().navigate(R.id.action_navigation_history_to_navigation_home)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // onStart follows onViewCreated, so the user has already been read. finishAffinity closes
        // this activity and the ones below it in the task, so back cannot return here without
        // signing in.
        if (userFirebase == null) {
            startActivity(Intent(activity, LoginActivity::class.java))
            activity?.finishAffinity()
        }
    }

    private fun setupAttemptsHistory() {
        // Entries are ordered by timestamp; the reversed layout puts the newest on top
        binding.rvAttemptsHistory.layoutManager = HistoryRecyclerViewLayoutManager(activity).apply {
            stackFromEnd = true
            reverseLayout = true
        }

        // The parser builds each item from the snapshot key plus its attemptNumber and timestamp
        // children; getValue yields null for a missing child.
        val options = FirebaseRecyclerOptions.Builder<UserAttemptHistory>()
            .setQuery( dbUserAttemptHistoryReference.orderByChild("timestamp")) {
                UserAttemptHistory(
                    it.key,
                    it.child("attemptNumber").getValue(Int::class.java),
                    it.child("timestamp").getValue(Long::class.java)
                )
            }
            .setLifecycleOwner(viewLifecycleOwner)
            .build()

        adapter = object : FirebaseUserAttemptHistoryAdapter(options) {
            override fun onDataChanged() {
                super.onDataChanged()
                // Every branch below ends with the progress bar hidden.
                if(binding.progressBar.visibility != View.VISIBLE) showLoading(true)
                // An empty result, such as a user with no simulations yet, hides the list and
                // shows the empty-state image and texts.
                if (this.itemCount == 0) {
                    binding.rvAttemptsHistory.visibility = View.INVISIBLE
                    showLoading(false)
                    binding.ivNouserattempthistory.visibility = View.VISIBLE
                    binding.tvTitleNouserattempthistory.visibility = View.VISIBLE
                    binding.tvSubtitleNouserattempthistory.visibility = View.VISIBLE
                }
                else {
                    binding.ivNouserattempthistory.visibility = View.INVISIBLE
                    binding.tvTitleNouserattempthistory.visibility = View.INVISIBLE
                    binding.tvSubtitleNouserattempthistory.visibility = View.INVISIBLE
                    showLoading(false)
                    binding.rvAttemptsHistory.visibility = View.VISIBLE
                }
            }
        }
        adapter.setOnItemClickCallback(object: FirebaseUserAttemptHistoryAdapter.OnItemClickCallback {
            override fun onItemClicked(item: UserAttemptHistory) {
                // The generated directions object carries the tapped item as an argument to the
                // attempt history destination.
                val attempthistory = HistoryFragmentDirections.actionNavigationHistoryToNavigationAttempthistory()
                attempthistory.setAttemptHistoryMetadata(item)
                binding.root.findNavController().navigate(attempthistory)
            }
        })
        binding.rvAttemptsHistory.adapter = adapter
    }

    fun showLoading(isLoading:Boolean) {
        if(isLoading) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            // GONE removes the progress bar from layout rather than just hiding it.
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the view tree is not held; any later binding access throws.
        _binding = null
    }
}
