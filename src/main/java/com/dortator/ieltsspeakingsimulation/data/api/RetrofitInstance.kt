package com.dortator.ieltsspeakingsimulation.data.api

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {

    /**
     * The analysis server runs on this machine by default. The JVM system property
     * "analysis.server.url" (read once, on first use) points the app elsewhere, e.g. a test's
     * MockWebServer; the URL must end with "/".
     */
    private const val DEFAULT_BASE_URL = "http://localhost:5000/"
    private const val BASE_URL_PROPERTY = "analysis.server.url"

    // The server decodes and transcribes the whole answer before replying (about as long as the
    // recording itself), so reads wait up to five minutes.
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val API_OBJECT: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }
}
