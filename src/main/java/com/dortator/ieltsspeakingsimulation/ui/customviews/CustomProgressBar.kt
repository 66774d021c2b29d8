package com.dortator.ieltsspeakingsimulation.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal bar whose progress stops at progressMaxValue, the value it is animated up to,
 * while max sets the shared scale. The "safely" setters keep values within those bounds.
 */
class CustomProgressBar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    private var progressMaxValue = Int.MAX_VALUE

    fun setProgressMaxValue(value: Int) {
        progressMaxValue = value
    }

    fun setMaxSafely(value: Int) {
        setMax(maxOf(0, value))
    }

    fun setProgressSafely(value: Int) {
        setProgress(value.coerceIn(0, maxOf(0, minOf(getMax(), progressMaxValue))))
    }
}
