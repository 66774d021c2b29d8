package com.dortator.ieltsspeakingsimulation.data.entity.user

/**
 * A new simulations/<simulationID> node. The owner's uid is stored as a key set to true, which the
 * attempt history screen checks before it shows the attempt.
 */
data class CreateSimulationAttemptHistory(
    var attemptNumber: Int? = null,
    var userUID: String = "",
    var timestamp: Long? = null
) {
    fun toMap(): Map<String, Any?> = mapOf(
        userUID to true,
        "attemptNumber" to attemptNumber,
        "timestamp" to timestamp
    )
}
