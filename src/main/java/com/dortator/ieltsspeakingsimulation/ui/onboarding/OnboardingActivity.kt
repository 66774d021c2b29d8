/*
 * Shows the onboarding screen and sends the user to the login screen when its start button is
 * pressed.
 */
package com.dortator.ieltsspeakingsimulation.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dortator.ieltsspeakingsimulation.databinding.ActivityOnboardingBinding
import com.dortator.ieltsspeakingsimulation.ui.authentication.LoginActivity

class OnboardingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnGetstarted.setOnClickListener {
            // finish() removes this screen from the back stack, so pressing back on the login
            // screen does not come back here.
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }
}
