/*
 * Checks that a signed-out first start, followed through every screen the launcher activity opens,
 * settles on OnboardingActivity as the screen left on top.
 */
package com.dortator.ieltsspeakingsimulation

import com.dortator.ieltsspeakingsimulation.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun firstStartSignedOutEndsOnOnboarding() {
        assertEquals(OnboardingActivity::class.java, RunApp.launch().javaClass)
    }
}
