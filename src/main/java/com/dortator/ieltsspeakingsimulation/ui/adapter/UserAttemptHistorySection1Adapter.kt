/*
 * Lists one section's questions from a saved attempt as numbered rows with alternating
 * backgrounds, and passes the tapped row's GeneralQuestionDataInFirebase to a callback. The
 * callback is lateinit, so setOnItemClickCallback must run before any row is tapped, or the tap
 * throws UninitializedPropertyAccessException.
 */
package com.dortator.ieltsspeakingsimulation.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.GeneralQuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.databinding.HistoryQuestionitemActivityBinding

class UserAttemptHistorySection1Adapter(private val listQuestionValue : List<GeneralQuestionDataInFirebase>) : RecyclerView.Adapter<UserAttemptHistorySection1Adapter.AttemptHistorySection1ViewHolder>(){
    private lateinit var onItemClickCallback: OnItemClickCallback

    fun setOnItemClickCallback(onItemClickCallback: OnItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback
    }

    interface OnItemClickCallback {
        fun onItemClicked(questionData: GeneralQuestionDataInFirebase)
    }

    inner class AttemptHistorySection1ViewHolder(val binding: HistoryQuestionitemActivityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttemptHistorySection1ViewHolder {
        /**
         * The row is inflated without being attached to the parent, so RecyclerView can add it
         * itself; bind wraps the inflated root.
         */
        val binding = HistoryQuestionitemActivityBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.history_questionitem_activity, parent, false))
        return AttemptHistorySection1ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AttemptHistorySection1ViewHolder, position: Int) {
        // Backgrounds alternate by the 1-based number. Position 0 shows as 1, which is odd, and
        // gets the first drawable; position 1 shows as 2 and gets the second. Both branches set a
        // drawable, so a recycled row never keeps an old one.
        holder.itemView.setBackgroundResource(
            if ((position+1)%2 == 1) R.drawable.bg_historylistquestion_firstorder
            else R.drawable.bg_historylistquestion_secondorder
        )
        holder.binding.tvItemNumber.text = (position+1).toString()
        holder.binding.tvItemQuestionvalue.text = listQuestionValue[position].questionValue

        // The item is looked up by the position captured when the row was bound.
        holder.itemView.setOnClickListener { onItemClickCallback.onItemClicked(listQuestionValue[position]) }
    }

    override fun getItemCount() = listQuestionValue.size
}
