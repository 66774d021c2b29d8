/*
 * Checks that the FAQ screen lists every entry of FrequentlyAskedQuestionData, and that tapping a
 * row shows its answer and tapping again hides it.
 */
package com.dortator.ieltsspeakingsimulation.ui.faq

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.FrequentlyAskedQuestionData
import com.dortator.ieltsspeakingsimulation.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FAQActivityTest {
    @Test
    fun listsQuestionsAndTapTogglesAnswer() {
        val activity = Robolectric.buildActivity(FAQActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_questions)
        val data = FrequentlyAskedQuestionData.getListData()
        assertEquals(data.size, list.adapter!!.itemCount)

        // Looked up anew on each call because the row can be rebound after a click. Position 1
        // must be laid out on screen for the non-null assertion to hold.
        fun row() = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(data[1].question, row().findViewById<TextView>(R.id.tv_question).text.toString())
        assertEquals(View.GONE, row().findViewById<View>(R.id.tv_answer).visibility)

        // The answer starts GONE, becomes VISIBLE with the matching text after one tap, and goes
        // back to GONE on the second tap.
        row().performClick()
        idleUntil()
        val answer = row().findViewById<TextView>(R.id.tv_answer)
        assertEquals(View.VISIBLE, answer.visibility)
        assertEquals(data[1].answer, answer.text.toString())

        row().performClick()
        idleUntil()
        assertEquals(View.GONE, row().findViewById<View>(R.id.tv_answer).visibility)
    }
}
