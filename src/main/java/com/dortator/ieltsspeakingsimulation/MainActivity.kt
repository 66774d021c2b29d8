/*
 * Sends the user to the login screen when Firebase reports no signed-in user, and otherwise shows
 * the main layout with a bottom navigation bar tied to the navigation host. The sign-in check runs
 * first in onCreate, before the layout is inflated. The bottom bar is first linked to the nav
 * controller. Its item clicks are then handled by a listener that navigates to the tapped tab's
 * destination, popping that destination off the back stack before pushing it again.
 */
package com.dortator.ieltsspeakingsimulation

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.databinding.ActivityMainBinding
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity

class MainActivity : AppCompatActivity() {
    private lateinit var auth: FirebaseAuth
    private lateinit var binding: ActivityMainBinding
    private var userFirebase: FirebaseUser? = null   // Keep track of the session of current user

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        auth = Firebase.auth  // Fetch the current user session data (Automatically by Firebase)
        userFirebase = auth.currentUser  // User not authenticated if null
        // When null, LoginActivity is started and finishAffinity closes this activity and those
        // below it in the task with the same affinity, so Back from the login screen does not
        // return here.
        if (userFirebase == null)
        {
            startActivity(Intent(this@MainActivity, LoginActivity::class.java))
            finishAffinity()
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navView: BottomNavigationView = binding.navView
        val navController = findNavController(R.id.nav_host_fragment_activity_main)

        // Besides handling item selection, this links the bar to the controller so the checked
        // item follows the current destination; the listener set next takes over item clicks.
        navView.setupWithNavController(navController)   // Handling navigation graph
        navView.setOnItemSelectedListener { item ->     // Navigate to the selected destination, popping it off the back stack first
            when (item.itemId) {
                R.id.navigation_home -> {
                    // With inclusive popUpTo, any existing copy of the destination and everything
                    // above it is removed before a new copy is pushed; for example, a back stack
                    // of home then history, followed by a tap on Home, ends as just home.
                    navController.navigate(R.id.navigation_home,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.navigation_home, true)
                            .build())
                    // Returning true lets the tapped item show as selected; any other id falls to
                    // false and leaves the selection unchanged.
                    true
                }
                R.id.navigation_history -> {
                    navController.navigate(R.id.navigation_history,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.navigation_history, true)
                            .build())
                    true
                }
                R.id.navigation_profile -> {
                    navController.navigate(R.id.navigation_profile,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.navigation_profile, true)
                            .build())
                    true
                }
                else -> false
            }
        }
    }
}
