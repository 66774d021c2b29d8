/*
 * Shows a user's past attempts as a list filled from the Firebase query in the given options.
 * FirebaseRecyclerAdapter hands each parsed UserAttemptHistory to onBindViewHolder, which styles
 * the row by its position and leaves the text to the holder's bind. Rows cycle through three image
 * and background pairs. A tap forwards the row's model to a callback, which must be set through
 * setOnItemClickCallback before any row is tapped.
 */
package com.dortator.ieltsspeakingsimulation.ui.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.user.UserAttemptHistory
import com.dortator.ieltsspeakingsimulation.databinding.HistoryItemActivityBinding

open class FirebaseUserAttemptHistoryAdapter(options: FirebaseRecyclerOptions<UserAttemptHistory>) : FirebaseRecyclerAdapter<UserAttemptHistory, FirebaseUserAttemptHistoryAdapter.AttemptHistoryViewHolder>(options) {

    inner class AttemptHistoryViewHolder(val binding : HistoryItemActivityBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item : UserAttemptHistory) {
            // DateUtils turns the millisecond timestamp into text relative to now; the exact text
            // "0 minutes ago" is then shown as "a moment ago" instead.
            val relativeTimeSpan = DateUtils.getRelativeTimeSpanString(item.timestamp ?: 0L)
            binding.tvItemTimestamp.text = if (relativeTimeSpan == "0 minutes ago") {"a moment ago"} else {relativeTimeSpan}
            // Smaller text for three-digit attempt numbers, medium for two-digit ones
            if (item.attemptNumber?.div(100) != 0) {
                // Integer division picks the size. 150 / 100 = 1 gives 28sp. For 42, 42 / 100 = 0
                // but 42 / 10 = 4, which gives 32sp. 7 fails both tests and falls through to 36sp.
                binding.tvAttempt.textSize = 28.0F
            } else if (item.attemptNumber?.div(10) != 0) {
                binding.tvAttempt.textSize = 32.0F
            } else {
                // Single-digit numbers get the layout's 36sp back, as a recycled row may hold a
                // smaller size.
                binding.tvAttempt.textSize = 36.0F
            }
            binding.tvAttempt.text = "Attempt ${item.attemptNumber}"
        }
    }

    /**
     * The host screen implements this to react to a tapped attempt; it receives the whole model
     * bound to that row.
     */
    interface OnItemClickCallback {
        fun onItemClicked(item : UserAttemptHistory)
    }

    /**
     * Because this is lateinit, a row tapped before setOnItemClickCallback runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickCallback : OnItemClickCallback

    fun setOnItemClickCallback(onItemClickCallback: OnItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttemptHistoryViewHolder {
        // The row is inflated with the parent but not attached, so its root gets layout params
        // from the RecyclerView, which adds the view itself later; bind then wraps the inflated
        // view.
        val binding = HistoryItemActivityBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.history_item_activity, parent, false)
        )
        return AttemptHistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AttemptHistoryViewHolder, position: Int, model: UserAttemptHistory) {
        // Clips the row's drawing to its outline, which follows the background drawable set below.
        holder.itemView.clipToOutline = true
        holder.bind(model)
        // Styles cycle by 1-based position: position 0 gives 1 (first set), 1 gives 2 (second), 2
        // gives 0 (third), and position 3 starts over at 1. Every branch sets both image and
        // background, so a recycled row never keeps its previous style.
        when ((position + 1) % 3) {
            0 -> {
                Glide.with(holder.itemView.context)
                    .load(R.drawable.historythirditem)
                    .into(holder.binding.ivItemImage)
                holder.itemView.setBackgroundResource(R.drawable.bg_history_thirdorder)
            }
            1 -> {
                Glide.with(holder.itemView.context)
                    .load(R.drawable.historyfirstitem)
                    .into(holder.binding.ivItemImage)
                holder.itemView.setBackgroundResource(R.drawable.bg_history_firstorder)
            }
            2 -> {
                Glide.with(holder.itemView.context)
                    .load(R.drawable.historyseconditem)
                    .into(holder.binding.ivItemImage)
                holder.itemView.setBackgroundResource(R.drawable.bg_history_secondorder)
            }
        }

        // The listener is replaced on each bind, so it captures the model now shown rather than
        // one from an earlier use of this view.
        holder.itemView.setOnClickListener { onItemClickCallback.onItemClicked(model) }
    }
}
