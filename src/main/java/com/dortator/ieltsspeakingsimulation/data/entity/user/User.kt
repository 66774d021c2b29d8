package com.dortator.ieltsspeakingsimulation.data.entity.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The users/<uid> node. All-default parameters give Firebase a no-argument constructor, and the
 * property names are the database keys.
 */
@Parcelize
data class User(
    var fullName: String? = null,
    var email: String? = null,
    var photoURL: String? = null,
    var bio: String? = null,
    var birthDate: String? = null,
    var phoneNumber: String? = null,
    var totalAttemptNumber: Int? = null,
    // simulations/<simulationID> -> {simulationID, attemptNumber, timestamp}
    var simulations: @RawValue HashMap<String, *>? = null
) : Parcelable {
    /**
     * The whole node, for updateChildren at "/users/<uid>", which replaces every key under it.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "fullName" to fullName,
        "email" to email,
        "photoURL" to photoURL,
        "bio" to bio,
        "birthDate" to birthDate,
        "phoneNumber" to phoneNumber,
        "totalAttemptNumber" to totalAttemptNumber,
        "simulations" to simulations
    )
}
