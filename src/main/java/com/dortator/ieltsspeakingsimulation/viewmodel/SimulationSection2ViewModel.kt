/*
 * Uploads a recorded Section 2 answer as a multipart audio file, then stores the returned
 * transcript in the realtime database and adds the returned band scores to the simulation's
 * running result. Each step starts only after the previous one succeeds: the repository upload
 * flow is collected on the IO dispatcher, a successful upload triggers a write under the
 * simulation's section2 node, and only a successful write starts a transaction on the shared
 * result node. Progress is reported through uploadedAudioFile, while a failing step puts a message
 * in errorUploadStatus instead.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.Section2QuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.data.repository.SimulationRepository
import com.dortator.ieltsspeakingsimulation.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class SimulationSection2ViewModel(private val topic_id: Int, private val simulationRepository: SimulationRepository): ViewModel() {
    /**
     * Starts false and is never changed by this class.
     */
    val ttsInitialized = MutableLiveData(false)

    private val database: FirebaseDatabase = FirebaseDatabase.getInstance()
    /**
     * Null before any upload, false while one is running, true once the result transaction
     * finishes without error; an error at any step leaves it false.
     */
    val uploadedAudioFile = MutableLiveData<Boolean?>(null)

    private val _errorUploadStatus = MutableLiveData<String?>(null)
    /**
     * This is the same MutableLiveData object as _errorUploadStatus, not a read-only view of it.
     */
    val errorUploadStatus: MutableLiveData<String?> = _errorUploadStatus

    fun uploadAudioFileToCloud(simulationID: String, questionID: Int?, audioFile: File) {
        // Set with value before the coroutine starts, so this method has to be called on the main
        // thread.
        uploadedAudioFile.value = false
        viewModelScope.launch(Dispatchers.IO) {
            // The file itself becomes the request body, sent under the form field "file" with its
            // own name.
            val requestFile =
                audioFile.asRequestBody("audio/mpeg3".toMediaTypeOrNull())
            val body =
                MultipartBody.Part.createFormData("file", audioFile.name, requestFile)
            // asFlow turns the repository's LiveData into a flow, so each emitted Result is
            // handled in turn; Loading results are ignored.
            simulationRepository.uploadAudioFile(body).asFlow().collect { result ->
                when (result) {
                    is Result.Loading -> {
                    }

                    is Result.Error -> {
                        // LiveData.value may only be set on the main thread, and this branch runs
                        // on the IO dispatcher.
                        withContext(Dispatchers.Main) {
                            _errorUploadStatus.value =
                                "An error has occurred on Section 2 when uploading your audio file, please try again later"
                        }
                    }

                    is Result.Success -> {
                        // Replaces the whole questionData node. A null questionID is stored as 1,
                        // the five middle fields as null, and a missing transcript as an empty
                        // string.
                        database.reference.child("simulations")
                            .child(simulationID)
                            .child("section2")
                            .child("questionData")
                            .setValue(
                                Section2QuestionDataInFirebase(
                                    questionID ?: 1,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    result.data?.transcript ?: ""
                                )
                            ) { error, _ ->
                                if (error != null) {
                                    // The Firebase Android SDK runs completion listeners on the
                                    // main thread, so value can be set here without switching
                                    // dispatchers.
                                    _errorUploadStatus.value =
                                        "An error has occurred on Section 2 when storing the data, please try again later"
                                } else {
                                    // The result totals are touched only after the question data
                                    // is stored, so a failed write leaves them unchanged.
                                    database.reference.child("simulations")
                                        .child(simulationID)
                                        .child("result")
                                        .runTransaction(object : Transaction.Handler {
                                            // Adds this answer's band scores to the accumulated simulation result
                                            override fun doTransaction(currentData: MutableData): Transaction.Result {
                                                // Each run reads the stored totals afresh and adds
                                                // this answer's bands. For example, a stored fluency
                                                // of 6.0 with totalquestion 2 and a fluencyBand of
                                                // 7.0 becomes 13.0 with totalquestion 3.
                                                var data = currentData.getValue(SimulationResult::class.java)
                                                data?.fluency = data?.fluency?.plus(result.data?.fluencyBand ?: 0.0f)
                                                data?.grammar = data?.grammar?.plus(result.data?.grammarBand ?: 0.0f)
                                                data?.lexical = data?.lexical?.plus(result.data?.lexicalBand ?: 0.0f)
                                                data?.pronunciation = data?.pronunciation?.plus(result.data?.pronunciationBand ?: 0.0f)
                                                // A stored result with no count gets a count of 1.
                                                data?.totalquestion = data?.totalquestion?.plus(1) ?: 1
                                                data?.topic_id = topic_id

                                                // An empty result node reads as null, so the first
                                                // answer creates the record from its own bands with
                                                // a count of 1.
                                                if (data == null) {
                                                    data = SimulationResult(
                                                        result.data?.fluencyBand ?: 0.0f,
                                                        result.data?.grammarBand ?: 0.0f,
                                                        result.data?.lexicalBand ?: 0.0f,
                                                        result.data?.pronunciationBand ?: 0.0f,
                                                        1,
                                                        topic_id
                                                    )
                                                    currentData.value = data
                                                } else {
                                                    currentData.value = data
                                                }

                                                // Commits whatever value was placed in currentData
                                                // in either branch.
                                                return Transaction.success(currentData)
                                            }

                                            override fun onComplete(
                                                error: DatabaseError?,
                                                committed: Boolean,
                                                currentData: DataSnapshot?
                                            ) {
                                                // Switches to the main thread before touching
                                                // LiveData.
                                                viewModelScope.launch(Dispatchers.Main) {
                                                    if (error != null) {
                                                        _errorUploadStatus.value =
                                                            "An error has occurred on Section 2 when storing the result, please try again later"
                                                    } else {
                                                        uploadedAudioFile.value = true
                                                    }
                                                }
                                            }
                                        }, false)
                                }
                            }
                    }
                }
            }
        }
    }
}
