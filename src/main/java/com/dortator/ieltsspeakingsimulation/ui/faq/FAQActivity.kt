/*
 * Shows a fixed list of frequently asked questions in a vertical RecyclerView under a toolbar with
 * a custom back icon. onCreate copies the entries from FrequentlyAskedQuestionData into the
 * activity's own list and hands that list to the adapter. The toolbar's up button goes through
 * onBackPressed, which also finishes the activity.
 */
package com.dortator.ieltsspeakingsimulation.ui.faq

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.FrequentlyAskedQuestion
import com.dortator.ieltsspeakingsimulation.data.FrequentlyAskedQuestionData
import com.dortator.ieltsspeakingsimulation.databinding.ActivityFaqBinding
import com.dortator.ieltsspeakingsimulation.ui.adapter.FrequentlyAskedQuestionAdapter

/**
 * Suppresses the deprecation warning for the onBackPressed override and call below.
 */
@Suppress("DEPRECATION")
class FAQActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFaqBinding

    private var list = ArrayList<FrequentlyAskedQuestion>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.backbutton)

        // Lets the RecyclerView skip re-measuring itself when its items change.
        binding.rvQuestions.setHasFixedSize(true)
        binding.rvQuestions.layoutManager = LinearLayoutManager(this)

        list.addAll(FrequentlyAskedQuestionData.getListData())
        val quesAdapter = FrequentlyAskedQuestionAdapter(list)
        binding.rvQuestions.adapter = quesAdapter
    }

    /**
     * Returning true reports that the up navigation was handled here.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
