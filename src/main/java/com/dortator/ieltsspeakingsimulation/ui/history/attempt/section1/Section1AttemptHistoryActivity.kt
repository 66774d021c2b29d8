/*
 * Shows the signed-in user's Section 1 attempt history for one simulation, which is named by the
 * "simulationID" intent extra. onCreate builds the toolbar, shows the progress bar and passes the
 * ID to a view model. Observers on the view model's LiveData then do one of three things: show an
 * empty-state view, close the screen with a toast on error, or fill the RecyclerView once the
 * loaded list reaches the expected size. Tapping a row opens
 * Section1AttemptHistoryQuestionActivity with the same ID and the tapped question. If no user is
 * signed in, onStart sends the app to LoginActivity.
 */
package com.dortator.ieltsspeakingsimulation.ui.history.attempt.section1

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.GeneralQuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySection1AttemptHistoryBinding
import com.dortator.ieltsspeakingsimulation.ui.adapter.UserAttemptHistorySection1Adapter
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.customviews.HistoryRecyclerViewLayoutManager
import com.dortator.ieltsspeakingsimulation.viewmodel.Section1AttemptHistoryViewModel
import com.dortator.ieltsspeakingsimulation.viewmodel.Section1AttemptHistoryViewModelFactory

class Section1AttemptHistoryActivity : AppCompatActivity() {
    private lateinit var auth: FirebaseAuth
    private var userFirebase : FirebaseUser? = null
    private lateinit var database: FirebaseDatabase
    private lateinit var section1AttemptHistoryViewModel: Section1AttemptHistoryViewModel
    private lateinit var adapter: UserAttemptHistorySection1Adapter
    private lateinit var binding: ActivitySection1AttemptHistoryBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySection1AttemptHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the extra is missing, toString() on the null String? gives the text "null", which is
        // then passed on as the ID.
        val simulationID = intent.getStringExtra("simulationID").toString()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.title = ""
        binding.toolbar.subtitle = ""
        binding.toolbar.setNavigationIcon(R.drawable.whitebackbutton)
        binding.toolbar.setNavigationOnClickListener{
            onBackPressed()
        }
        // The list stays hidden behind the progress bar until the view model reports that loading
        // is false.
        showLoading(true)
        auth = Firebase.auth
        database = Firebase.database
        // This value is read once here, and onStart checks it because onStart always runs after
        // onCreate.
        userFirebase = auth.currentUser
        setupViewModel(simulationID)
    }

    /**
     * Back, whether from the system or from the toolbar icon, simply finishes this screen.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onStart() {
        super.onStart()
        if(userFirebase == null){
            startActivity(Intent(this, LoginActivity::class.java))
            // finishAffinity also closes the activities below this one in the task, so pressing
            // back from login does not return here.
            finishAffinity()
        }
    }
    private fun setupViewModel(simulationID : String) {
        val factory = Section1AttemptHistoryViewModelFactory.getInstance(simulationID, this)
        section1AttemptHistoryViewModel = ViewModelProvider(this, factory)[Section1AttemptHistoryViewModel::class.java]
        section1AttemptHistoryViewModel.isShowLoading.observe(this){
            // The empty-state views appear only when the reported size is exactly 0; a null size
            // leaves them hidden. In both cases showLoading(false) then reveals the list.
            if(it == false){
                if(section1AttemptHistoryViewModel.sizeOfAttemptQuestionList.value == 0){
                    binding.apply {
                        ivNouserattempthistory.visibility = View.VISIBLE
                        tvTitleNouserattempthistory.visibility = View.VISIBLE
                        tvSubtitleNouserattempthistory.visibility = View.VISIBLE
                    }
                }
                showLoading(false)
            }
        }

        section1AttemptHistoryViewModel.errorUploadStatus.observe(this){
            // Any non-null error message ends this screen after it is shown.
            if(it != null){
                Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                finish()
            }
        }

        // Show the list only once every attempted question has been loaded
        section1AttemptHistoryViewModel.listOfAttemptedQuestionValue.observe(this){
            // A new size observer is added on each list emission. The adapter is built only when
            // the two counts match: an expected size of 3 with 2 loaded items does nothing, while
            // 3 loaded items calls setup.
            section1AttemptHistoryViewModel.sizeOfAttemptQuestionList.observe(this){ size ->
                if(size != null){
                    if(it.size == size){
                        setupAttemptsHistorySection1(simulationID)
                    }
                }
            }
        }

    }
    private fun setupAttemptsHistorySection1(simulationID: String) {
        val layoutManager = HistoryRecyclerViewLayoutManager(this)
        binding.rvListQuestions.layoutManager = layoutManager
        // This runs only from inside the list observer, so the list value has already been set
        // when !! is applied.
        adapter = UserAttemptHistorySection1Adapter(section1AttemptHistoryViewModel.listOfAttemptedQuestionValue.value!!)
        adapter.setOnItemClickCallback(object : UserAttemptHistorySection1Adapter.OnItemClickCallback {
            override fun onItemClicked(questionData: GeneralQuestionDataInFirebase) {
                val intent = Intent(this@Section1AttemptHistoryActivity,
                    Section1AttemptHistoryQuestionActivity::class.java)
                intent.putExtra("simulationID", simulationID)
                // This putExtra overload requires GeneralQuestionDataInFirebase to be Parcelable
                // or Serializable.
                intent.putExtra("questionData", questionData)
                startActivity(intent)
            }
        })
        // This tells RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout.
        binding.rvListQuestions.setHasFixedSize(true)
        binding.rvListQuestions.adapter = adapter
    }

    /**
     * This swaps the progress bar and the list. GONE removes the list from layout entirely, and
     * the empty-state views are left untouched.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.rvListQuestions.visibility = View.GONE
        } else {
            binding.progressBar.visibility = View.GONE
            binding.rvListQuestions.visibility = View.VISIBLE
        }
    }
}
