/*
 * Shows a settings screen whose logout button signs out of Firebase, stores is_login as false in
 * saved preferences, and opens the login screen. Each time the screen starts it also checks the
 * Firebase session and opens the login screen when no user is signed in. The toolbar has no title
 * and only a back icon, which closes this screen.
 */
package com.dortator.ieltsspeakingsimulation

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.dortator.ieltsspeakingsimulation.databinding.ActivitySettingsBinding
import com.dortator.ieltsspeakingsimulation.preference.SavedPreference
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity

class SettingsActivity : AppCompatActivity() {

    private lateinit var auth: FirebaseAuth

    private lateinit var binding: ActivitySettingsBinding

    private lateinit var savedPref: SavedPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        auth = Firebase.auth
        savedPref = SavedPreference(this@SettingsActivity)

        binding.btnLogout.setOnClickListener {
            // The progress bar is shown and hidden within the same click handler, so it is visible
            // only between these calls.
            showLoading(true)
            auth.signOut()
            savedPref.putSession("is_login", false) // Register logout to shared preference
            showLoading(false)
            gotoLoginActivity()
        }

        // Toolbar
        setSupportActionBar(binding.toolbar)
        // The title is cleared both on the action bar and on the toolbar itself, so only the back
        // icon is left showing.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.title = ""
        binding.toolbar.subtitle = ""
        binding.toolbar.setNavigationIcon(R.drawable.blackbackbutton)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    public override fun onStart(){
        super.onStart()

        val currentUser = auth.currentUser
        // This runs on every start, not only on creation, so the screen is left whenever it comes
        // back after the session has ended.
        if (currentUser == null)
            gotoLoginActivity()
    }

    private fun showLoading(state: Boolean)
    {
        binding.progressBar.visibility = if(state) View.VISIBLE else View.GONE
    }

    private fun gotoLoginActivity()
    {
        startActivity(Intent(this@SettingsActivity, LoginActivity::class.java))
        // Clears this activity and the ones below it with the same affinity, so Back from the
        // login screen cannot reopen them.
        finishAffinity()
    }
}
