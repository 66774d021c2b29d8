/*
 * Checks that Home greets the user with the name stored under users/<uid>/fullName rather than the
 * sign-in display name. It also checks that the second card of the activity carousel starts the
 * FAQ screen.
 */
package com.dortator.ieltsspeakingsimulation.ui.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.ui.faq.FAQActivity
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @Test
    fun greetsUserFromDatabaseAndOpensFaq() {
        val uid = signedInUser(name = "Ann Lee").uid
        // This differs from the sign-in name, so the greeting proves it reads the database; "Ann
        // Marie Lee" yields "Hi Ann Marie!" with the last word left off.
        FirebaseDatabase.getInstance().reference.child("users").child(uid).child("fullName").setValue("Ann Marie Lee")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val greeting = main.findViewById<TextView>(R.id.tv_greetingsUser)
        // The name arrives from a database read after setup, so the text starts empty.
        idleUntil { greeting.text.isNotEmpty() }
        assertEquals("Hi Ann Marie!", greeting.text.toString())

        val carousel = main.findViewById<RecyclerView>(R.id.rv_activity)
        // Position 1 is the FAQ card; position 0 starts a simulation, as the onboarding tests use
        // it.
        carousel.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(FAQActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
