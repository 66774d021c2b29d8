package com.dortator.ieltsspeakingsimulation.ui.simulationsection2.simulation

/**
 * Stops the recorder and its timer, then resets the recorder.
 */
fun stopRecording(activity: SimulationSection2Activity) {
    activity.recorder?.stop()
    activity.timer?.stop()
    activity.recorder?.reset()
}
