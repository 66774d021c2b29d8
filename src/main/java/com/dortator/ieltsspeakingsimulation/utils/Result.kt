package com.dortator.ieltsspeakingsimulation.utils

/**
 * State of a network call: Loading while it runs, then Success with its body or Error with a
 * message. Success keeps the body nullable because Retrofit's Response.body() is nullable.
 */
sealed class Result<out R> {
    object Loading : Result<Nothing>()
    data class Success<out T>(val data: T?) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()
}
