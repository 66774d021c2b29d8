package com.dortator.ieltsspeakingsimulation.ui.simulationsection2.simulation

/**
 * Stops the recorder and its timer, then resets the recorder. stop() throws when no audio has been
 * received yet, as right after start; the reset still follows.
 */
fun stopRecording(activity: SimulationSection2Activity) {
    try {
        activity.recorder?.stop()
    } catch (e: RuntimeException) {
    }
    activity.timer?.stop()
    activity.recorder?.reset()
}
