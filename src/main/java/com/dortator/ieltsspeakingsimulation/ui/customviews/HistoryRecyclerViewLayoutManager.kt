package com.dortator.ieltsspeakingsimulation.ui.customviews

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical list layout of the history screens; HistoryFragment also sets stackFromEnd and
 * reverseLayout on it.
 */
class HistoryRecyclerViewLayoutManager(context: Context?) : LinearLayoutManager(context)
