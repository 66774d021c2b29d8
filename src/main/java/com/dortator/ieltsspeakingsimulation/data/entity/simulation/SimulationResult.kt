package com.dortator.ieltsspeakingsimulation.data.entity.simulation

import android.os.Parcelable
import com.google.firebase.database.IgnoreExtraProperties
import kotlinx.parcelize.Parcelize

/**
 * The simulations/<simulationID>/result node: band sums over totalquestion answers, and the
 * section 2 topic. All-default parameters give Firebase a no-argument constructor.
 */
@IgnoreExtraProperties
@Parcelize
data class SimulationResult(
    var fluency: Float? = null,
    var grammar: Float? = null,
    var lexical: Float? = null,
    var pronunciation: Float? = null,
    var totalquestion: Int? = null,
    var topic_id: Int? = null
) : Parcelable
