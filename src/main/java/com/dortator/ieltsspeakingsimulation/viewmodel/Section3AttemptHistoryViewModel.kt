/*
 * Loads the Section 3 attempt history of one simulation and exposes it as LiveData for a screen to
 * observe. The init block reads the node simulations/<simulationID>/section3 from Firebase
 * Realtime Database once and publishes its child count. When the count is non-zero, it takes the
 * question set ID from the first child and fetches that set's question texts from the repository
 * on an IO coroutine. It pairs each text with the transcript stored under the matching
 * questionNData child, then switches to the main thread to publish the list and clear the loading
 * flag. A failed read only sets an error message.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.database.FirebaseDatabase
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3Question
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3QuestionRepository
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.Section3QuestionDataInFirebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The simulationID is used only by the init block to build the database path, so the query runs
 * once per ViewModel instance.
 */
class Section3AttemptHistoryViewModel(
    simulationID: String,
    private val section3QuestionRepository: Section3QuestionRepository
) : ViewModel() {
    /**
     * Stays null until the read succeeds, then holds how many children the section3 node has. That
     * count decides how many questions appear in the list.
     */
    val sizeOfAttemptQuestionList = MutableLiveData<Int?>(null)
    /**
     * Starts as an empty list and is replaced once, as a whole, when the history has been built.
     */
    private val _listOfAttemptedQuestionValue =
        MutableLiveData<MutableList<Section3QuestionDataInFirebase>>(ArrayList())
    val listOfAttemptedQuestionValue: MutableLiveData<MutableList<Section3QuestionDataInFirebase>>
        get() = _listOfAttemptedQuestionValue
    /**
     * Starts as null. It is set to false when the node is empty or once the list is published, and
     * stays unchanged if the read fails.
     */
    val isShowLoading = MutableLiveData<Boolean?>(null)
    /**
     * Stays null unless the Firebase read fails, then holds a fixed message for the user.
     */
    private val _errorUploadStatus = MutableLiveData<String?>(null)
    val errorUploadStatus: MutableLiveData<String?>
        get() = _errorUploadStatus
    private val database: FirebaseDatabase = FirebaseDatabase.getInstance()

    init {
        database.reference.child("simulations")
            .child(simulationID)
            .child("section3")
            .get()
            .addOnSuccessListener {
                // The Long childrenCount is narrowed to Int, and this assignment runs on the main
                // thread before any background work starts. That ordering means the later !! reads
                // find a value already set.
                sizeOfAttemptQuestionList.value = it.childrenCount.toInt()

                // A count of zero means nothing was attempted, so only the loading flag is cleared
                // in the else branch.
                if (sizeOfAttemptQuestionList.value != null && sizeOfAttemptQuestionList.value != 0) {
                    // Every attempted question is assumed to carry the same questionID, so reading
                    // it from the first child is enough. The count is non-zero here, so first()
                    // has an element. If that child has no Int questionID, set 1 is used.
                    val section3QuestionID: Int =
                        it.children.first()
                            ?.child("questionID")
                            ?.getValue(Int::class.java) ?: 1

                    // Built on the background thread and handed to LiveData only once it is
                    // complete, so observers never see a partially filled list.
                    val tempListOfAttemptedQuestionValue =
                        mutableListOf<Section3QuestionDataInFirebase>()

                    // The repository lookup is moved off the main thread because the Firebase
                    // success callback runs on it.
                    viewModelScope.launch(Dispatchers.IO) {
                        // runBlocking holds this IO thread until the lookup and every append below
                        // are finished. Only then does withContext hand the list to the main
                        // thread.
                        runBlocking(Dispatchers.IO) {

                            // Each attempted question N is stored under "questionNData" with its transcript
                            val section3QuestionValue: Section3Question =
                                section3QuestionRepository.getQuestion(section3QuestionID)
                            // All ten question texts are read from the fetched set whatever the
                            // count; the count only decides which of them are added to the list.
                            val question1: String = section3QuestionValue.question1
                            var question1Transcript: String = ""
                            // The count acts as a cutoff: question k is included only when the
                            // count is at least k. For example, a count of 3 adds questions 1, 2
                            // and 3 and skips 4 to 10.
                            if (sizeOfAttemptQuestionList.value!! >= 1) {
                                // The child is matched by its key rather than its position. A
                                // missing child, or a transcript that is absent or not a String,
                                // gives an empty transcript but still adds the entry.
                                question1Transcript = it.children
                                    .find { child ->
                                        child.key == "question1Data"
                                    }
                                    ?.child("transcript")
                                    ?.getValue(String::class.java) ?: ""

                                // The first constructor argument is the question's number, so
                                // entries stay ordered 1, 2, 3 as they are appended.
                                tempListOfAttemptedQuestionValue.add(
                                    Section3QuestionDataInFirebase(
                                        1,
                                        question1,
                                        question1Transcript
                                    )
                                )
                            }

                            val question2: String = section3QuestionValue.question2
                            var question2Transcript: String = ""
                            // Same pattern as question 1, with the cutoff raised to 2 and the key
                            // question2Data.
                            if (sizeOfAttemptQuestionList.value!! >= 2) {
                                question2Transcript = it.children
                                    .find { child ->
                                        child.key == "question2Data"
                                    }
                                    ?.child("transcript")
                                    ?.getValue(String::class.java) ?: ""

                                tempListOfAttemptedQuestionValue.add(
                                    Section3QuestionDataInFirebase(
                                        2,
                                        question2,
                                        question2Transcript
                                    )
                                )
                            }

                            val question3: String = section3QuestionValue.question3
                            var question3Transcript = ""
                            // A question counted as attempted but with no question3Data child
                            // still appears, with an empty transcript.
                            if (sizeOfAttemptQuestionList.value!! >= 3) {
                                question3Transcript = it.children
                                    .find { child ->
                                        child.key == "question3Data"
                                    }
                                    ?.child("transcript")
                                    ?.getValue(String::class.java) ?: ""

                                tempListOfAttemptedQuestionValue.add(
                                    Section3QuestionDataInFirebase(
                                        3,
                                        question3,
                                        question3Transcript
                                    )
                                )
                            }

                            val question4: String = section3QuestionValue.question4
                            var question4Transcript = ""
                            // Same pattern for question 4. Each block is independent, so changing
                            // one number or key does not affect the others.
                            if (sizeOfAttemptQuestionList.value!! >= 4) {
                                question4Transcript = it.children
                                    .find { child ->
                                        child.key == "question4Data"
                                    }
                                    ?.child("transcript")
                                    ?.getValue(String::class.java) ?: ""

                                tempListOfAttemptedQuestionValue.add(
                                    Section3QuestionDataInFirebase(
                                        4,
                                        question4,
                                        question4Transcript
                                    )
                                )
                            }

                            val question5: String = section3QuestionValue.question5
                            var question5Transcript = ""
                            if (sizeOfAttemptQuestionList.value!! >= 5) {
                                question5Transcript = it.children
                                    .find { child ->
                                        child.key == "question5Data"
                                    }
                                    ?.child("transcript")
                                    ?.getValue(String::class.java) ?: ""

                                tempListOfAttemptedQuestionValue.add(
                                    Section3QuestionDataInFirebase(
                                        5,
                                        question5,
                                        question5Transcript
                                    )
                                )
                            }

                            val question6: String = section3QuestionValue.question6
                            var question6Transcript = ""
                            // Same pattern for question 6, included only when the count is 6 or
                            // more.
                            if (sizeOfAttemptQuestionList.value!! >= 6) {
                                question6Transcript = it.children
                                    .find { child ->
                                        child.key == "question6Data"
                                    }
                                    ?.child("transcript")
                                    ?.getValue(String::class.java) ?: ""

                                tempListOfAttemptedQuestionValue.add(
                                    Section3QuestionDataInFirebase(
                                        6,
                                        question6,
                                        question6Transcript
                                    )
                                )
                            }

                            val question7: String = section3QuestionValue.question7
                            var question7Transcript = ""
                            if (sizeOfAttemptQuestionList.value!! >= 7) {
                                question7Transcript = it.children
                                    .find { child ->
                                        child.key == "question7Data"
                                    }
                                    ?.child("transcript")
                                    ?.getValue(String::class.java) ?: ""

                                tempListOfAttemptedQuestionValue.add(
                                    Section3QuestionDataInFirebase(
                                        7,
                                        question7,
                                        question7Transcript
                                    )
                                )
                            }

                            val question8: String = section3QuestionValue.question8
                            var question8Transcript = ""
                            // Same pattern for question 8, keyed question8Data.
                            if (sizeOfAttemptQuestionList.value!! >= 8) {
                                question8Transcript = it.children
                                    .find { child ->
                                        child.key == "question8Data"
                                    }
                                    ?.child("transcript")
                                    ?.getValue(String::class.java) ?: ""

                                tempListOfAttemptedQuestionValue.add(
                                    Section3QuestionDataInFirebase(
                                        8,
                                        question8,
                                        question8Transcript
                                    )
                                )
                            }

                            val question9: String = section3QuestionValue.question9
                            var question9Transcript = ""
                            if (sizeOfAttemptQuestionList.value!! >= 9) {
                                question9Transcript = it.children
                                    .find { child ->
                                        child.key == "question9Data"
                                    }
                                    ?.child("transcript")
                                    ?.getValue(String::class.java) ?: ""

                                tempListOfAttemptedQuestionValue.add(
                                    Section3QuestionDataInFirebase(
                                        9,
                                        question9,
                                        question9Transcript
                                    )
                                )
                            }

                            val question10: String = section3QuestionValue.question10
                            var question10Transcript = ""
                            // Ten is the highest number handled, so a section3 node with more than
                            // ten children still yields at most ten entries.
                            if (sizeOfAttemptQuestionList.value!! >= 10) {
                                question10Transcript = it.children
                                    .find { child ->
                                        child.key == "question10Data"
                                    }
                                    ?.child("transcript")
                                    ?.getValue(String::class.java) ?: ""

                                // This is the last possible append; after it the list holds
                                // min(count, 10) entries in question order.
                                tempListOfAttemptedQuestionValue.add(
                                    Section3QuestionDataInFirebase(
                                        10,
                                        question10,
                                        question10Transcript
                                    )
                                )
                            }
                        }

                        // LiveData values are set with setValue here, so the switch to the main
                        // thread is required before publishing.
                        withContext(Dispatchers.Main) {
                            // The whole list object is replaced rather than modified in place, so
                            // observers get a single change notification.
                            _listOfAttemptedQuestionValue.value = tempListOfAttemptedQuestionValue
                            isShowLoading.value = false
                        }
                    }

                } else {
                    // An empty node publishes no list; observers keep the initial empty list and
                    // see loading end.
                    isShowLoading.value = false
                }
            }
            .addOnFailureListener {
                // On failure the count stays null and isShowLoading is left unchanged, so the
                // error message is the only signal observers receive.
                _errorUploadStatus.value = "An error has occurred, please try again later"
            }
    }
}
