/*
 * Sets the activity's isRecorderGetStoppedBecauseOfIntentionalInterruption flag to true; repeated
 * calls leave it true.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection3

fun markRecorderInterrupted(activity: SimulationSection3Activity) {
    activity.isRecorderGetStoppedBecauseOfIntentionalInterruption = true
}
