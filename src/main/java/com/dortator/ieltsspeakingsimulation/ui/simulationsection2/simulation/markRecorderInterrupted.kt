/*
 * Sets the activity flag that marks the recorder's stop as intentional.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection2.simulation

fun markRecorderInterrupted(activity: SimulationSection2Activity) {
    activity.isRecorderGetStoppedBecauseOfIntentionalInterruption = true
}
