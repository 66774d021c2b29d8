package com.dortator.ieltsspeakingsimulation.ui.simulationsection3

/**
 * Halts recording and its timer; the recorder is reset only after stop. stop() throws when no
 * audio has been received yet, as right after start; the reset still follows.
 */
fun stopRecordingForPause(activity: SimulationSection3Activity) {
    try {
        activity.recorder.stop()
    } catch (e: RuntimeException) {
    }
    activity.timer.stop()
    activity.recorder.reset()
}
