package com.dortator.ieltsspeakingsimulation.ui.simulationsection3

/**
 * Halts recording and its timer; the recorder is reset only after stop.
 */
fun stopRecordingForPause(activity: SimulationSection3Activity) {
    activity.recorder.stop()
    activity.timer.stop()
    activity.recorder.reset()
}
