package com.dortator.ieltsspeakingsimulation.ui.simulationsection1

/**
 * The recorder must be stopped before reset. The section timer stops between the two calls.
 * stop() throws when no audio has been received yet, as right after start; the reset still follows.
 */
internal fun SimulationSection1Activity.stopRecorderAndTimer() {
    try {
        recorder.stop()
    } catch (e: RuntimeException) {
    }
    timer.stop()
    recorder.reset()
}
