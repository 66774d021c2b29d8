/*
 * Runs section 3 of a speaking simulation: it serves up to ten follow-up questions from one set
 * picked for the section 2 question, and sends each recorded answer off for scoring. An upload
 * adds a pending slot to uploadedAudioFile, goes through the repository's audio upload, then makes
 * two Realtime Database writes: the transcript under the question's node, then a transaction that
 * adds the band scores to the simulation's result. The slot is set to true only when that
 * transaction succeeds. A failure at any step instead puts a message in errorUploadStatus. Callers
 * set questionCurrentID before calling getRandomQuestion.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3Question
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3QuestionRepository
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.Section3QuestionDataInFirebase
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

/**
 * topicID is read only when the simulation has no result yet, and section2QuestionID only to pick
 * the question set.
 */
class SimulationSection3ViewModel(
    private val topicID: Int,
    section2QuestionID: Int,
    section3QuestionRepository: Section3QuestionRepository,
    private val simulationRepository: SimulationRepository,
) : ViewModel() {
    /**
     * The set is requested once, at construction, so every question in this section comes from the
     * same set.
     */
    val section3Questions: LiveData<Section3Question> =
        section3QuestionRepository.getRandomQuestions(section2QuestionID)
    /**
     * Stays null until getRandomQuestion finds a loaded set.
     */
    val section3Question = MutableLiveData<String?>(null)
    /**
     * A 1-based position in the set; values outside 1..10 make getRandomQuestion publish null.
     */
    var questionCurrentID = 1
    val ttsInitialized = MutableLiveData(false)

    private val database = FirebaseDatabase.getInstance()
    /**
     * Holds one entry per upload in call order: false while pending, true once its scores are
     * stored.
     */
    val uploadedAudioFile: MutableLiveData<MutableList<Boolean>> =
        MutableLiveData<MutableList<Boolean>>(mutableListOf())

    /**
     * Null at start; each failing step writes its own message here on the main thread.
     */
    private val _errorUploadStatus = MutableLiveData<String?>(null)
    val errorUploadStatus: MutableLiveData<String?> = _errorUploadStatus

    /**
     * Does nothing while the set has not loaded, so the previous question text stays in place.
     */
    fun getRandomQuestion() {
        if (section3Questions.value != null) {
            // For example, questionCurrentID 4 publishes question4, and 11 publishes null.
            val question = when (questionCurrentID) {
                1 -> section3Questions.value?.question1
                2 -> section3Questions.value?.question2
                3 -> section3Questions.value?.question3
                4 -> section3Questions.value?.question4
                5 -> section3Questions.value?.question5
                6 -> section3Questions.value?.question6
                7 -> section3Questions.value?.question7
                8 -> section3Questions.value?.question8
                9 -> section3Questions.value?.question9
                10 -> section3Questions.value?.question10
                else -> null
            }

            section3Question.value = question
        }
    }

    fun uploadAudioFileToCloud(simulationID: String, questionID: Int?, audioFile: File) {
        // Adds this upload's pending slot on the calling thread before the coroutine starts, and
        // reads its index there too, so a second upload cannot take the same slot.
        uploadedAudioFile.value?.add(false)
        var currentIndex = uploadedAudioFile.value?.lastIndex

        viewModelScope.launch(Dispatchers.IO) {

            // The whole file becomes the request body without being read into memory first.
            val requestBody = audioFile.asRequestBody("audio/mpeg3".toMediaTypeOrNull())
            val multipartBody =
                MultipartBody.Part.createFormData("file", audioFile.name, requestBody)

            // The LiveData is collected as a flow, so each status the repository emits for this
            // upload is handled in turn on the IO coroutine.
            simulationRepository.uploadAudioFile(multipartBody).asFlow().collect {
                when (it) {
                    is Result.Loading -> {}
                    is Result.Success -> {
                        // Falls back to set id 1 and an empty transcript when either is missing.
                        val question3DataInFirebase = Section3QuestionDataInFirebase(
                            section3Questions.value?.id ?: 1, transcript = it.data?.transcript ?: ""
                        )

                        // For example, questionID 3 writes to
                        // simulations/<simulationID>/section3/question3Data.
                        val query =
                            database.reference.child("simulations").child(simulationID)
                                .child("section3").child("question${questionID}Data")

                        // The result is updated only after the transcript is stored, so scores are
                        // never added for an answer whose data write failed.
                        query.setValue(question3DataInFirebase) { error, _ ->
                            if (error != null) {
                                _errorUploadStatus.value =
                                    "An error has occurred on Section 3 when storing the data, please try again later"
                            } else {
                                // Adds this answer's band scores to the simulation's running result
                                database.reference.child("simulations").child(simulationID)
                                    .child("result").runTransaction(object :
                                        Transaction.Handler {
                                        // Firebase may call this more than once, each time with
                                        // its latest copy of the result, so it must build the new
                                        // value from currentData alone.
                                        override fun doTransaction(currentData: MutableData): Transaction.Result {
                                            var allModuleResult =
                                                currentData.getValue(SimulationResult::class.java)

                                            // Adds rather than averages: a stored fluency of 13.5
                                            // plus a new band of 7.0 becomes 20.5, and
                                            // totalquestion 2 becomes 3. A score field that is
                                            // already null stays null.
                                            if (allModuleResult != null) {
                                                allModuleResult.fluency =
                                                    allModuleResult.fluency
                                                        ?.plus(it.data?.fluencyBand ?: 0F)
                                                allModuleResult.grammar =
                                                    allModuleResult.grammar
                                                        ?.plus(it.data?.grammarBand ?: 0F)
                                                allModuleResult.lexical =
                                                    allModuleResult.lexical
                                                        ?.plus(it.data?.lexicalBand ?: 0F)
                                                allModuleResult.pronunciation =
                                                    allModuleResult.pronunciation?.plus(it.data?.pronunciationBand
                                                        ?: 0F)
                                                allModuleResult.totalquestion =
                                                    (allModuleResult.totalquestion ?: 0) + 1
                                                allModuleResult.topic_id =
                                                    allModuleResult.topic_id
                                            } else {
                                                // The first scored answer creates the result with a
                                                // count of 1 and this section's topic.
                                                allModuleResult = SimulationResult(
                                                    it.data?.fluencyBand ?: 0F,
                                                    it.data?.grammarBand ?: 0F,
                                                    it.data?.lexicalBand ?: 0F,
                                                    it.data?.pronunciationBand ?: 0F,
                                                    1,
                                                    topicID
                                                )
                                            }

                                            // Returning success with the changed data asks
                                            // Firebase to commit it. If the stored value changed
                                            // meanwhile, doTransaction runs again.
                                            currentData.value = allModuleResult
                                            return Transaction.success(currentData)
                                        }

                                        override fun onComplete(
                                            error: DatabaseError?,
                                            committed: Boolean,
                                            currentData: DataSnapshot?
                                        ) {
                                            // LiveData's value setter must run on the main thread,
                                            // so the outcome is handled there.
                                            viewModelScope.launch(Dispatchers.Main) {
                                                if (error != null) {
                                                    _errorUploadStatus.value =
                                                        "An error has occurred on Section 3 when storing the result, please try again later"
                                                } else {
                                                    // Marks the slot reserved by this upload, not the
                                                    // last slot, because other uploads may have added
                                                    // slots since.
                                                    uploadedAudioFile.value?.set(
                                                        currentIndex!!,
                                                        true
                                                    )
                                                    // Setting an element in place does not notify
                                                    // observers, so the same list is assigned again to
                                                    // trigger them.
                                                    uploadedAudioFile.value =
                                                        uploadedAudioFile.value!!
                                                    currentIndex = currentIndex?.plus(1) ?: 0
                                                }
                                            }
                                        }
                                    }, false)
                            }
                        }
                    }

                    is Result.Error -> {
                        // The collect block runs on Dispatchers.IO, so it switches to Main before
                        // touching LiveData.
                        withContext(Dispatchers.Main) {
                            _errorUploadStatus.value =
                                "An error has occurred on Section 3 when uploading your audio file, please try again later"
                        }
                    }
                }
            }
        }
    }
}
