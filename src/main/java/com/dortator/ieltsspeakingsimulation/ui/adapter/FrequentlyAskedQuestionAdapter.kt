/*
 * Lists FAQ entries that expand and collapse on tap. The expansion state lives in each
 * FrequentlyAskedQuestion's isExpand, so the adapter changes the items in the caller's list rather
 * than keeping state of its own.
 */
package com.dortator.ieltsspeakingsimulation.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.FrequentlyAskedQuestion
import com.dortator.ieltsspeakingsimulation.databinding.FaqItemQuestionBinding

import java.util.ArrayList

class FrequentlyAskedQuestionAdapter(private val listFAQ: ArrayList<FrequentlyAskedQuestion>) : RecyclerView.Adapter<FrequentlyAskedQuestionAdapter.ListViewHolder>() {
    class ListViewHolder(var binding: FaqItemQuestionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val binding = FaqItemQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {

        holder.binding.apply {
            tvQuestion.text = listFAQ[position].question
            tvAnswer.text = listFAQ[position].answer
            // GONE rather than INVISIBLE means a collapsed row takes no space for the answer; the
            // icon switches between shrink and expand to match the same flag.
            tvAnswer.visibility = if (listFAQ[position].isExpand) View.VISIBLE else View.GONE
            ivExpand.setImageResource(
                if (listFAQ[position].isExpand) R.drawable.shrinkiconfaq
                else R.drawable.expandiconfaq
            )
        }

        // Flips the stored flag and asks RecyclerView to rebind only this row, which redraws the
        // answer's visibility and the icon from the new value.
        holder.itemView.setOnClickListener {
            listFAQ[position].isExpand = !listFAQ[position].isExpand
            notifyItemChanged(position)
        }
    }

    override fun getItemCount() = listFAQ.size
}
