/*
 * Runs Section 1 of a speaking simulation by holding a fetched set of general questions, exposing
 * the current one as LiveData and uploading each recorded answer. An upload sends the audio as a
 * multipart request through the repository. It then writes the returned transcript under the
 * simulation's section1 node in Firebase and adds the returned band scores into the simulation's
 * shared result node inside a transaction. uploadedAudioFile keeps one flag per upload, appended
 * as false when the upload starts and set to true once the result transaction finishes without
 * error. errorUploadStatus receives a message from whichever step fails.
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
import com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestion
import com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestionRepository
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.GeneralQuestionDataInFirebase
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.SimulationResult
import com.dortator.ieltsspeakingsimulation.data.repository.SimulationRepository
import com.dortator.ieltsspeakingsimulation.utils.Result

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class SimulationSection1ViewModel(
    generalQuestionRepository: GeneralQuestionRepository,
    private val simulationRepository: SimulationRepository
) :
    ViewModel() {

    /**
     * Read by getRandomQuestion but never advanced here, so the caller must move it between
     * questions and keep it below the list's size, or the lookup throws.
     */
    var questionsIndex = 0

    /**
     * Fetched once, when the ViewModel is constructed, so every question in this section comes
     * from the same set.
     */
    val generalQuestions = generalQuestionRepository.getRandomQuestions()

    val generalQuestion: MutableLiveData<GeneralQuestion?> = MutableLiveData(null)

    val ttsInitialized = MutableLiveData(false)

    private val database: FirebaseDatabase = FirebaseDatabase.getInstance()

    /**
     * Holds one flag per started upload, in start order; the flag at position i belongs to the
     * answer stored under question number i + 1.
     */
    val uploadedAudioFile = MutableLiveData<MutableList<Boolean>>(mutableListOf())

    private val _errorUploadStatus = MutableLiveData<String?>(null)
    val errorUploadStatus: MutableLiveData<String?> = _errorUploadStatus

    /**
     * Does nothing while the list is unloaded or empty; otherwise it takes the entry at
     * questionsIndex, so the choice is positional, not random.
     */
    fun getRandomQuestion() {
        if (generalQuestions.value?.isNotEmpty() == true) {
            generalQuestion.value = generalQuestions.value?.get(questionsIndex)
        }
    }

    fun getCurrentQuestionID(): Int? = generalQuestion.value?.id
    
    fun uploadAudioFileToCloud(simulationID: String, questionID: Int?, audioFile: File) {
        // The appended flag's position becomes this upload's slot; for example, the third upload
        // appends at index 2.
        uploadedAudioFile.value?.add(false)
        // Read here, on the calling thread, so a second upload started before this coroutine runs
        // cannot take the same slot.
        var indexUploadedAudioFile = uploadedAudioFile.value?.lastIndex
        viewModelScope.launch(Dispatchers.IO) {

            // The audio is sent with media type "audio/mpeg3" under the form field "file", keeping
            // the file's own name.
            val requestBody = audioFile.asRequestBody("audio/mpeg3".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("file", audioFile.name, requestBody)

            // Only Error and Success results are acted on; any other emitted value is ignored.
            simulationRepository.uploadAudioFile(part).asFlow()
                .collect { response ->
                    if (response is Result.Error) {
                        withContext(Dispatchers.Main) {
                            // Switches to the main thread because LiveData.value may only be set
                            // there.
                            _errorUploadStatus.value = "An error has occurred on Section 1 when uploading your audio file, please try again later"
                        }
                    }
                    else if (response is Result.Success) {
                        // A null questionID is stored as 1, and a missing transcript is stored as
                        // an empty string.
                        val section1Data = GeneralQuestionDataInFirebase(
                            questionID = questionID ?: 1,
                            transcript = response.data?.transcript ?: ""
                        )

                        // The tenth question's key is spelled out as "ten"
                        val questionNumber = indexUploadedAudioFile?.plus(1) ?: 1
                        // For example, slot 2 gives questionNumber 3 and the key "question3Data",
                        // while slot 9 gives "questiontenData".
                        val indexQuestionIDToDB = if (questionNumber == 10) "ten" else questionNumber.toString()

                        database.reference.child("simulations").child(simulationID).child("section1")
                            .child("question${indexQuestionIDToDB}Data")
                            .setValue(section1Data) { error, _ ->
                                if (error != null) {
                                    // When the write fails, the score transaction is skipped, so
                                    // this answer's bands are not counted and its flag stays
                                    // false.
                                    _errorUploadStatus.value = "An error has occurred on Section 1 when storing the data, please try again later"
                                }
                                else {
                                    database.reference.child("simulations").child(simulationID).child("result")
                                        .runTransaction(object: Transaction.Handler {
                                            // Firebase may call this more than once if the node
                                            // changes concurrently, so the totals are rebuilt from
                                            // currentData on every call.
                                            override fun doTransaction(currentData: MutableData): Transaction.Result {
                                                val oldResult = currentData.getValue(SimulationResult::class.java)

                                                if (oldResult != null) {
                                                    oldResult.apply {
                                                        // Adds this answer's bands to the stored sums; with
                                                        // a stored fluency of 6.0 and totalquestion 1, a
                                                        // fluencyBand of 7.0 gives 13.0 and 2. A stored
                                                        // field that is null stays null, because ?.plus
                                                        // skips it.
                                                        fluency = fluency?.plus(response.data?.fluencyBand ?: 0f)
                                                        grammar = grammar?.plus(response.data?.grammarBand ?: 0f)
                                                        lexical = lexical?.plus(response.data?.lexicalBand ?: 0f)
                                                        pronunciation = pronunciation?.plus(response.data?.pronunciationBand ?: 0f)
                                                        totalquestion = totalquestion?.plus(1) ?: 1
                                                    }

                                                    currentData.value = oldResult
                                                }
                                                else {
                                                    // The first answered question creates the record;
                                                    // any band missing from the response is stored as 0.
                                                    val newResult = SimulationResult(
                                                        fluency = response.data?.fluencyBand ?: 0f,
                                                        grammar = response.data?.grammarBand ?: 0f,
                                                        lexical = response.data?.lexicalBand ?: 0f,
                                                        pronunciation = response.data?.pronunciationBand ?: 0f,
                                                        totalquestion = 1
                                                    )
                                                    currentData.value = newResult
                                                }

                                                return Transaction.success(currentData)
                                            }

                                            override fun onComplete(
                                                error: DatabaseError?,
                                                committed: Boolean,
                                                currentData: DataSnapshot?
                                            ) {
                                                // Hops to the main thread before touching LiveData,
                                                // because this callback may run on another thread.
                                                viewModelScope.launch(Dispatchers.Main) {
                                                    if (error != null) {
                                                        _errorUploadStatus.value = "An error has occurred on Section 1 when storing the result, please try again later"
                                                    }
                                                    else {
                                                        val uploadedAudioFileList = uploadedAudioFile.value
                                                        // Marks only this upload's slot, then reassigns the
                                                        // same list so that observers are notified, since
                                                        // changing it in place does not trigger LiveData.
                                                        uploadedAudioFileList?.set(indexUploadedAudioFile!!, true)
                                                        uploadedAudioFile.value = uploadedAudioFileList!!

                                                        indexUploadedAudioFile = indexUploadedAudioFile?.plus(1) ?: 0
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
