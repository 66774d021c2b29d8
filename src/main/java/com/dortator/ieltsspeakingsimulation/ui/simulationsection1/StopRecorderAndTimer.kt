package com.dortator.ieltsspeakingsimulation.ui.simulationsection1

/**
 * The recorder must be stopped before reset. The section timer stops between the two calls.
 */
internal fun SimulationSection1Activity.stopRecorderAndTimer() {
    recorder.stop()
    timer.stop()
    recorder.reset()
}
