/*
 * Checks the history list inside MainActivity. It covers the signed-in user's attempts shown
 * newest first with relative times, a reused row taking the text and size of its new attempt, and
 * the empty state. Attempts are seeded with storedAttempt(), and rows are read with historyRows(),
 * which sorts them by their position on screen.
 */
package com.dortator.ieltsspeakingsimulation.ui.history

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    @Test
    fun listsTheUsersAttemptsNewestFirst() {
        val uid = signedInUser().uid
        val now = System.currentTimeMillis()
        SystemClock.setCurrentTimeMillis(now) // the host's clock, which DateUtils reads, at the app's time
        storedAttempt(uid, 1, now - 3 * 3_600_000)
        storedAttempt(uid, 12, now)
        // Stored under another uid, so it must not be listed. The wait for exactly two rows relies
        // on this.
        storedAttempt("someone-else", 7, now)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_history
        idleUntil { historyRows(main).size == 2 }

        val rows = historyRows(main)
        assertEquals(listOf("Attempt 12", "Attempt 1"), rows.map { it.text.toString() })
        fun time(row: TextView) = (row.parent as View).findViewById<TextView>(R.id.tv_item_timestamp).text.toString()
        // The attempt stamped 3 × 3,600,000 ms back reads "3 hours ago", and the one stamped now
        // reads "a moment ago".
        assertEquals(listOf("a moment ago", "3 hours ago"), rows.map(::time))

        // the row of "Attempt 12" (smaller text) reused for "Attempt 1", as the list does when it scrolls
        val list = main.findViewById<RecyclerView>(R.id.rv_attemptsHistory)
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(list.findViewHolderForAdapterPosition(1)!!, 0)
        assertEquals(listOf("Attempt 1", "Attempt 1"), rows.map { it.text.toString() })
        assertEquals(rows[1].textSize, rows[0].textSize)
    }

    @Test
    fun noAttemptsShowsTheEmptyState() {
        signedInUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_history
        idleUntil { main.findViewById<View>(R.id.tv_title_nouserattempthistory)?.isShown == true }
        // Once the empty message shows, the progress bar must be hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBar).visibility)
    }
}
