/*
 * Shows the home screen's activity cards from a fixed list, loading each card's image through
 * Glide and its name from the list entry. A tap reports only the row position to the callback, so
 * the receiver decides what each position opens. setOnItemClickCallback must be called before any
 * card is tapped.
 */
package com.dortator.ieltsspeakingsimulation.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.Activity
import com.dortator.ieltsspeakingsimulation.databinding.HomeItemActivityBinding

import java.util.ArrayList

class HomeFragmentActivityAdapter(private val listActivity: ArrayList<Activity>) : RecyclerView.Adapter<HomeFragmentActivityAdapter.ListViewHolder>(){
    /**
     * Because this is lateinit, a card tapped before setOnItemClickCallback runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickCallback : OnItemClickCallback

    fun setOnItemClickCallback(onItemClickCallback: OnItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback
    }

    class ListViewHolder(var binding : HomeItemActivityBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickCallback {
        fun onItemClicked(position : Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val binding = HomeItemActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        Glide.with(holder.itemView.context)
            .load(listActivity[position].activity_img)
            .into(holder.binding.itemActivityimage)
        holder.binding.itemActivityname.text = listActivity[position].name
        // Only positions 0 and 1 have their own background drawables; other positions get no
        // background set here.
        when (position) {
            0 -> holder.itemView.setBackgroundResource(R.drawable.bg_home_startsimulationactivity)
            1 -> holder.itemView.setBackgroundResource(R.drawable.bg_home_faqactivity)
        }
        // Clips the card to its outline, so the loaded image stays inside the background's shape.
        holder.itemView.clipToOutline = true

        holder.itemView.setOnClickListener {
            onItemClickCallback.onItemClicked(position)
        }
    }

    override fun getItemCount() = listActivity.size
}
