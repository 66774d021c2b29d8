/*
 * Checks the profile page filled from the users/<uid> node. The user record is written, Home is
 * opened, and tapping Home's avatar brings up the profile. Its name, bio, email, birth date, phone
 * number and joining month are then compared with the stored values.
 */
package com.dortator.ieltsspeakingsimulation.ui.profile

import android.view.View
import android.widget.TextView
import com.dortator.ieltsspeakingsimulation.MainActivity
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.user.User
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @Test
    fun showsTheUsersProfile() {
        val user = signedInUser("ann@example.com", name = "Ann Lee")
        FirebaseDatabase.getInstance().reference.child("users").child(user.uid)
            .setValue(User("Ann Lee", "ann@example.com", null, "I like tea", "01/02/2000", "08123456789"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the database write and Home's reads finish before the avatar is tapped.
        idleUntil()
        main.findViewById<View>(R.id.iv_profile_picture).performClick()   // the avatar on Home
        // The profile views do not exist until the profile is shown, so findViewById can return
        // null; the ?. call keeps the wait from failing on that.
        idleUntil { main.findViewById<TextView>(R.id.tv_fullName)?.isShown == true }

        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        // The user is created during the test, so the joining month is expected to be the current
        // month, with English month names, in the Asia/Jakarta zone. That zone is UTC+7, so at
        // 20:00 UTC on a month's last day Jakarta is already in the next month.
        val month = SimpleDateFormat("MMMM yyyy", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Jakarta") }
        assertEquals(
            listOf("Ann Lee", "I like tea", "ann@example.com", "01/02/2000", "08123456789", "Since " + month.format(Date())),
            listOf(R.id.tv_fullName, R.id.bio_field, R.id.email_field, R.id.birthdate_field, R.id.phonenumber_field, R.id.startjoining_field).map(::text)
        )
    }
}
