/*
 * Sets isRecorderGetStoppedBecauseOfIntentionalInterruption to true; nothing here clears it.
 */
package com.dortator.ieltsspeakingsimulation.ui.simulationsection1

internal fun SimulationSection1Activity.markRecorderStoppedIntentionally() {
    isRecorderGetStoppedBecauseOfIntentionalInterruption = true
}
