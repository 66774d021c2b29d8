/*
 * Models a speech-scoring reply that Gson fills from the JSON keys Fluency, Grammar, Lexical,
 * Pronunciation and Transcript. Any absent key leaves its field null, and @Parcelize generates the
 * Parcelable code.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.simulation

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioMetricsAnalysisResponse(
    @SerializedName("Fluency")
    val fluencyBand: Float? = null,
    @SerializedName("Grammar")
    val grammarBand: Float? = null,
    @SerializedName("Lexical")
    val lexicalBand: Float? = null,
    @SerializedName("Pronunciation")
    val pronunciationBand: Float? = null,
    @SerializedName("Transcript")
    val transcript: String? = null
) : Parcelable
