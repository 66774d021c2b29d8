/*
 * Loads the Section 2 question record saved for one simulation from Firebase Realtime Database,
 * fills in its question text and four "things" fields from the local question repository, and
 * publishes the result through LiveData. Work starts in init, so creating the view model starts
 * the read. Results arrive later through the success or failure listener, and the two LiveData
 * fields are how observers learn the outcome.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.database.FirebaseDatabase
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2Question
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2QuestionRepository
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.Section2QuestionDataInFirebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class Section2AttemptHistoryQuestionViewModel(
    simulationID: String,
    private val section2QuestionRepository: Section2QuestionRepository
) : ViewModel() {

    /**
     * Stays null until the Firebase read succeeds, then holds either the filled record or a
     * placeholder, so observers can treat null as still loading.
     */
    private val _section2QuestionValue = MutableLiveData<Section2QuestionDataInFirebase?>(null)
    val section2QuestionValue: MutableLiveData<Section2QuestionDataInFirebase?> = _section2QuestionValue

    /**
     * Set only by the failure listener and null otherwise, so a null here does not mean the record
     * was found.
     */
    private val _errorUploadStatus = MutableLiveData<String?>(null)
    val errorUploadStatus: MutableLiveData<String?> = _errorUploadStatus

    private val database: FirebaseDatabase = FirebaseDatabase.getInstance()


    init {
        // Reads simulations/<simulationID>/section2/questionData with one get(), so later changes
        // to that node are not picked up.
        database.reference.child("simulations").child(simulationID).child("section2").child("questionData").get()
            .addOnSuccessListener { snapshot ->
                val questionDataValue: Section2QuestionDataInFirebase? = snapshot.getValue(Section2QuestionDataInFirebase::class.java)
                // A missing node deserializes to null and falls through to the placeholder branch.
                if (questionDataValue != null) {
                    viewModelScope.launch(Dispatchers.IO) {

                        lateinit var question: Section2Question

                        runBlocking(Dispatchers.IO) {
                            // A stored record with no questionID looks up question 1, so it shows
                            // question 1's text.
                            question = section2QuestionRepository.getQuestion(questionDataValue.questionID ?: 1)
                        }

                        // LiveData.value may only be set on the main thread, so the repository
                        // fields are copied and the value is published here after the IO lookup.
                        withContext(Dispatchers.Main) {
                            questionDataValue.questionValue = question.question
                            questionDataValue.things1Value = question.things1
                            questionDataValue.things2Value = question.things2
                            questionDataValue.things3Value = question.things3
                            questionDataValue.things4Value = question.things4
                            _section2QuestionValue.value = questionDataValue
                        }

                    }
                } else {
                    // Placeholder with ID 1 and a message in the question field, so observers
                    // still receive a non-null value when nothing was saved.
                    _section2QuestionValue.value = Section2QuestionDataInFirebase(
                        1,
                        "Unable to find your attempted Question",
                        null,
                        null,
                        null,
                        null,
                        ""
                    )
                }
            }
            .addOnFailureListener {
                _errorUploadStatus.value = "An error has occurred, please try again later"
            }
    }

}
