package com.dortator.ieltsspeakingsimulation.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Draws the recorder's recent amplitudes as rounded bars centred on the view's middle line, the
 * newest on the right. Only as many amplitudes as fit across the view are kept.
 */
class AudioWaveFormView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x2B, 0x6C, 0xE0) }
    private val amplitudes = ArrayList<Float>()
    private val density = resources.displayMetrics.density
    private val barWidth = 4 * density
    private val barGap = 3 * density
    private val minBarHeight = 2 * density

    fun addAmplitude(amplitude: Int) {
        amplitudes.add(amplitude.toFloat())
        val maxBars = maxOf(1, (width / (barWidth + barGap)).toInt())
        while (amplitudes.size > maxBars) amplitudes.removeAt(0)
        invalidate()
    }

    fun clearAmplitudesAndSpikes() {
        amplitudes.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // MediaRecorder.getMaxAmplitude() is at most 32767, which fills the full height.
        var left = width - amplitudes.size * (barWidth + barGap)
        for (amplitude in amplitudes) {
            val barHeight = maxOf(minBarHeight, amplitude / MAX_AMPLITUDE * height)
            val top = (height - barHeight) / 2
            canvas.drawRoundRect(left, top, left + barWidth, top + barHeight, barWidth / 2, barWidth / 2, paint)
            left += barWidth + barGap
        }
    }

    companion object {
        private const val MAX_AMPLITUDE = 32767f
    }
}
