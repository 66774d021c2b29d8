package com.dortator.ieltsspeakingsimulation.data.entity.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of users/<uid>/simulations, stored by its property names; also the navigation
 * argument of the attempt history screen.
 */
@Parcelize
data class UserAttemptHistory(
    var simulationID: String? = null,
    var attemptNumber: Int? = null,
    var timestamp: Long? = null
) : Parcelable
