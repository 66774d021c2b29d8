package com.dortator.ieltsspeakingsimulation.data.api

import com.dortator.ieltsspeakingsimulation.data.entity.simulation.AudioMetricsAnalysisResponse

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiService {

    /**
     * Sends one recorded answer (multipart part "file") to the analysis server, which answers
     * with the four bands and the transcript.
     */
    @Multipart
    @POST("analyze")
    suspend fun uploadAudioFile(@Part file: MultipartBody.Part): Response<AudioMetricsAnalysisResponse>
}
