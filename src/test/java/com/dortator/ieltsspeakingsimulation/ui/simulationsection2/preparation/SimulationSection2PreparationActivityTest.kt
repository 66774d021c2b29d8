/*
 * Drives the section 2 preparation screen under Robolectric and checks both ways it hands over to
 * section 2. In one, the user ends early through a confirmation dialog; in the other, the
 * countdown runs out. Each test builds the screen through preparation(), which sets up the
 * signed-in user and the question bank before launch. The tests then read the Intent the activity
 * started to see which screen, simulation ID and cue card it carries. Time is moved by idling the
 * main looper for set durations, so the countdown and the automatic dialog's delay are stepped
 * through in order.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection2.preparation

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dortator.ieltsspeakingsimulation.R
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2Question
import com.dortator.ieltsspeakingsimulation.data.entity.question.topic.Topic
import com.dortator.ieltsspeakingsimulation.idleUntil
import com.dortator.ieltsspeakingsimulation.questionBankReady
import com.dortator.ieltsspeakingsimulation.signedInUser
import com.dortator.ieltsspeakingsimulation.ui.simulationsection2.simulation.SimulationSection2Activity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SimulationSection2PreparationActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The preparation screen as section 1 or the section 2 tips open it, once its cue card shows. */
    private fun preparation(): SimulationSection2PreparationActivity {
        signedInUser()
        questionBankReady()
        // The simulation ID is only passed through; the first test checks that it reaches section
        // 2 unchanged.
        val intent = Intent(app, SimulationSection2PreparationActivity::class.java).putExtra("simulationID", "sim-2")
        val activity = Robolectric.buildActivity(SimulationSection2PreparationActivity::class.java, intent).setup().get()
        // Waiting for the finish button to be shown keeps the tests from clicking it before the
        // screen has loaded its data.
        idleUntil { activity.findViewById<View>(R.id.btn_finishprep).isShown }
        return activity
    }

    private fun SimulationSection2PreparationActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The cast fails the test if the newest dialog is not an AlertDialog, so it also checks the
     * dialog's type.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun finishingEarlyOpensSection2WithTheShownTopicAndCueCard() {
        val activity = preparation()
        activity.findViewById<View>(R.id.btn_finishprep).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the posted work run, so that the start of section 2 is recorded before it is read.
        idleUntil()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SimulationSection2Activity::class.java.name, next.component!!.className)
        assertEquals("sim-2", next.getStringExtra("simulationID"))
        val topicName = next.getStringExtra("TOPICNAMEKEY")
        // The card must travel as a Parcelable extra; the !! fails the test when it is missing.
        val card = next.getParcelableExtra<Section2Question>("SECTION2QUESTIONKEY")!!
        assertEquals("Topic: $topicName", activity.text(R.id.tv_topic))
        assertEquals(
            listOf(card.question, card.things1, card.things2, card.things3, card.things4),
            listOf(R.id.tv_question, R.id.tv_things1, R.id.tv_things2, R.id.tv_things3, R.id.tv_things4).map { activity.text(it) }
        )
        // the card is one of the named topic's cards in the bank
        val topics = app.resources.openRawResource(R.raw.topics).reader().use { Gson().fromJson(it, Array<Topic>::class.java) }
        // single fails unless exactly one topic in the raw topics list has the card's topic id,
        // and that topic's name must equal the name passed on.
        assertEquals(topics.single { it.id == card.topics_id }.topic_name, topicName)
    }

    @Test
    fun cancelKeepsPreparingAndAfterTheMinuteTheAutomaticDialogOpensSection2() {
        val activity = preparation()
        activity.findViewById<View>(R.id.btn_finishprep).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // After 59 of the 60 seconds the timer reads 00:01 and nothing has started, so cancelling
        // did not end the preparation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertEquals("00:01", activity.text(R.id.tv_timer))
        assertNull(shadowOf(activity).nextStartedActivity)

        // One more second reaches zero: the automatic dialog appears, but section 2 still waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val automatic = latestDialog()
        assertNotNull(automatic.findViewById<View>(R.id.dialog_timer_finish_automatic))
        assertNull(shadowOf(activity).nextStartedActivity)

        // Six further seconds let the automatic dialog's own delay run out, after which section 2
        // opens with a card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SimulationSection2Activity::class.java.name, next.component!!.className)
        assertNotNull(next.getParcelableExtra<Section2Question>("SECTION2QUESTIONKEY"))
    }
}
