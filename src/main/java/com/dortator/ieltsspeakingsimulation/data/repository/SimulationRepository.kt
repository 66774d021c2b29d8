/*
 * Uploads one multipart audio part through the shared Retrofit API object and reports progress as
 * LiveData: Loading first, then either Success holding the response body or Error holding a fixed
 * message. A transport failure and a non-successful HTTP answer end in the same Error. A companion
 * object builds one repository lazily and hands the same instance to every caller.
 */
package com.dortator.ieltsspeakingsimulation.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.dortator.ieltsspeakingsimulation.data.api.RetrofitInstance
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.AudioMetricsAnalysisResponse
import com.dortator.ieltsspeakingsimulation.utils.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import java.io.IOException

class SimulationRepository {

    fun uploadAudioFile(file: MultipartBody.Part): LiveData<Result<AudioMetricsAnalysisResponse>> =
        liveData {
            // Observers see Loading before the network call finishes, because this is emitted
            // before the request starts.
            emit(Result.Loading)

            val data = MutableLiveData<Result<AudioMetricsAnalysisResponse>>()

            // An unreachable server or a timeout throws; it is reported like an error answer.
            val response = try {
                RetrofitInstance.API_OBJECT.uploadAudioFile(file = file)
            } catch (e: IOException) {
                null
            }

            // A null response, from a caught IOException, fails this check just as a non-2xx
            // status does.
            if (response?.isSuccessful == true) {
                // The body is wrapped as returned, with no null check.
                data.value = Result.Success(response.body())
                emitSource(data)
            } else {
                data.value = Result.Error("An Error has occurred, please try again later")
                emitSource(data)
            }
        }


    /**
     * Reads the response body as a string on the IO dispatcher.
     * */
    suspend fun ResponseBody.stringSuspending() =
        withContext(Dispatchers.IO) { string() }

    companion object {
        @Volatile
        private var instance: SimulationRepository? = null
        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from each creating a repository.
         */
        fun getInstance(): SimulationRepository =
            instance ?: synchronized(this) {
                instance ?: SimulationRepository().apply {
                    instance = this
                }
            }
    }
}
