/*
 * Shows the signed-in user's past Section 3 attempts for one simulation and topic. onCreate reads
 * the simulation ID and topic number from the launching intent, labels the header for that topic,
 * sets up the toolbar and shows the spinner. It then builds a view model keyed by the simulation
 * ID and observes three LiveData streams. The loading stream hides the spinner and may reveal the
 * empty-state views, the error stream toasts and closes the screen, and the list stream builds the
 * RecyclerView adapter, whose row taps open the per-question detail screen.
 */
package com.dortator.ieltsspeakingsimulation.ui.history.attempt.section3

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.Section3QuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySection3AttemptHistoryBinding
import com.dortator.ieltsspeakingsimulation.ui.adapter.UserAttemptHistorySection3Adapter
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity
import com.dortator.ieltsspeakingsimulation.ui.customviews.HistoryRecyclerViewLayoutManager
import com.dortator.ieltsspeakingsimulation.viewmodel.Section3AttemptHistoryViewModel
import com.dortator.ieltsspeakingsimulation.viewmodel.Section3AttemptHistoryViewModelFactory

class Section3AttemptHistoryActivity : AppCompatActivity() {
    private lateinit var auth: FirebaseAuth
    private lateinit var database: FirebaseDatabase
    /**
     * Read once in onCreate and checked in onStart, which always runs after onCreate, so the check
     * sees the user captured at creation.
     */
    private var userFirebase: FirebaseUser? = null
    private lateinit var binding: ActivitySection3AttemptHistoryBinding
    private lateinit var section3AttemptHistoryViewModel: Section3AttemptHistoryViewModel
    private lateinit var adapter: UserAttemptHistorySection3Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySection3AttemptHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /* INIT SIMULATION ID AND TOPIC ID */
        val simulationID = intent.getStringExtra("simulationID").toString()
        // A missing topicID falls back to 1, which setupTopicNameAndImage labels as the food
        // topic.
        val topicID = intent.getIntExtra("topicID", 1)

        /* SET TOPIC NAME AND IMAGE */
        setupTopicNameAndImage(topicID)

        /* TOOLBAR SETTINGS */
        setSupportActionBar(binding.toolbar)
        // The title is suppressed on both the action bar and the toolbar, so only the back icon
        // and the layout's own topic views appear.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.title = ""
        binding.toolbar.subtitle = ""
        binding.toolbar.setNavigationIcon(R.drawable.whitebackbutton)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // The list stays hidden behind the spinner until the view model's loading flag emits
        // false.
        showLoading(true)

        /* INIT FIREBASE AND SETUP VIEW MODEL*/
        auth = Firebase.auth
        database = Firebase.database
        userFirebase = auth.currentUser
        // Runs after the binding is inflated, because every observer registered here writes to
        // binding views.
        setupViewModel(simulationID, topicID)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onStart() {
        super.onStart()
        if (userFirebase == null) {
            val intent = Intent(this@Section3AttemptHistoryActivity, LoginActivity::class.java)
            startActivity(intent)
            // finishAffinity also closes the activities below this one in the task, so Back cannot
            // return to the history screens after login is opened.
            finishAffinity()
        }
    }

    private fun setupViewModel(simulationID: String, topicID: Int) {
        val factory = Section3AttemptHistoryViewModelFactory.getInstance(simulationID, this)
        section3AttemptHistoryViewModel = ViewModelProvider(this, factory)[Section3AttemptHistoryViewModel::class.java]

        // Only an explicit false acts here. True or null emissions leave the spinner showing.
        section3AttemptHistoryViewModel.isShowLoading.observe(this) { isLoading ->
            if (isLoading == false) {
                // The empty state shows when the count is unset or 0. It is never hidden again
                // here, so a later non-empty list would appear alongside it.
                if (section3AttemptHistoryViewModel.sizeOfAttemptQuestionList.value == null ||
                    section3AttemptHistoryViewModel.sizeOfAttemptQuestionList.value!! == 0) {
                    binding.ivNouserattempthistory.visibility = View.VISIBLE
                    binding.tvTitleNouserattempthistory.visibility = View.VISIBLE
                    binding.tvSubtitleNouserattempthistory.visibility = View.VISIBLE
                }
                showLoading(false)
            }
        }
        section3AttemptHistoryViewModel.errorUploadStatus.observe(this) {
            // Any non-null message closes the screen after the toast, whatever state the list is
            // in.
            it?.let {
                Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                finish()
            }
        }
        // Every non-null emission calls setupAttemptsHistorySection3, which builds a new layout
        // manager and adapter.
        section3AttemptHistoryViewModel.listOfAttemptedQuestionValue.observe(this) { myListOfAttemptedQuestionValue ->
            if (myListOfAttemptedQuestionValue != null) {
                setupAttemptsHistorySection3(simulationID, topicID)
            }
        }
    }

    private fun setupTopicNameAndImage(topicID: Int) {
        // Topic numbers 1 to 7 each map to a label and an icon; for example, 3 gives "Topic:
        // Building/Place". Any other value, such as 0 or 8, toasts and calls finish, but the rest
        // of onCreate still runs after this returns.
        when(topicID) {
            1 -> {
                binding.tvTopic.text = "Topic: Food"
                Glide.with(this)
                    .load(R.drawable.foodtopicicon)
                    .into(binding.ivTopic)
            }
            2 -> {
                binding.tvTopic.text = "Topic: Shop"
                Glide.with(this)
                    .load(R.drawable.shoptopicicon)
                    .into(binding.ivTopic)
            }
            3 -> {
                binding.tvTopic.text = "Topic: Building/Place"
                Glide.with(this)
                    .load(R.drawable.buildingorplacetopicicon)
                    .into(binding.ivTopic)
            }
            4 -> {
                binding.tvTopic.text = "Topic: Activity"
                Glide.with(this)
                    .load(R.drawable.activitytopicicon)
                    .into(binding.ivTopic)
            }
            5 -> {
                binding.tvTopic.text = "Topic: Personality"
                Glide.with(this)
                    .load(R.drawable.personalitytopicicon)
                    .into(binding.ivTopic)
            }
            6 -> {
                binding.tvTopic.text = "Topic: Knowledge"
                Glide.with(this)
                    .load(R.drawable.knowledgetopicicon)
                    .into(binding.ivTopic)
            }
            7 -> {
                binding.tvTopic.text = "Topic: Technology"
                Glide.with(this)
                    .load(R.drawable.technologytopicicon)
                    .into(binding.ivTopic)
            }
            else -> {
                Toast.makeText(this, "An error has occurred, please try again later", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    private fun setupAttemptsHistorySection3(simulationID: String, topicID: Int) {
        val layoutManager = HistoryRecyclerViewLayoutManager(this)
        binding.rvListQuestions.layoutManager = layoutManager
        // The !! depends on the caller having just seen a non-null list, and the adapter is given
        // the list held at this moment.
        adapter = UserAttemptHistorySection3Adapter(section3AttemptHistoryViewModel.listOfAttemptedQuestionValue.value!!)
        adapter.setOnItemClickCallback(object : UserAttemptHistorySection3Adapter.OnItemClickCallback {
            override fun onItemClicked(questionData: Section3QuestionDataInFirebase) {
                val intent = Intent(this@Section3AttemptHistoryActivity, Section3AttemptHistoryQuestionActivity::class.java)
                // The detail screen gets the same "simulationID" and "topicID" keys this screen
                // reads, plus the tapped question.
                intent.putExtra("simulationID", simulationID)
                intent.putExtra("topicID", topicID)
                intent.putExtra("questionData", questionData)
                startActivity(intent)
            }
        })
        // This tells RecyclerView that changes to the adapter's contents do not change the view's
        // own size.
        binding.rvListQuestions.setHasFixedSize(true)
        binding.rvListQuestions.adapter = adapter
    }

    private fun showLoading(isLoading: Boolean) {
        // The spinner and the list are toggled in opposite directions, so only one of them is
        // visible at a time.
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.rvListQuestions.visibility = View.GONE
        } else {
            binding.progressBar.visibility = View.GONE
            binding.rvListQuestions.visibility = View.VISIBLE
        }
    }
}
