/*
 * Loads the section 1 attempt history of one simulation. On creation it reads
 * "simulations/<simulationID>/section1" once from Firebase Realtime Database and publishes how
 * many children it has. On an IO coroutine it maps each child to a GeneralQuestionDataInFirebase,
 * fills its questionValue from the repository, and appends it to the observed list on the main
 * thread. After every child is handled it sets the loading flag to false. If the read fails, it
 * sets an error message instead.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.database.FirebaseDatabase
import com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestionRepository
import com.dortator.ieltsspeakingsimulation.data.entity.simulation.GeneralQuestionDataInFirebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class Section1AttemptHistoryViewModel(simulationID: String, private val generalQuestionRepository: GeneralQuestionRepository) : ViewModel() {
    /**
     * Stays null until the read succeeds. It is set to the child count before any item is
     * appended, so observers can compare the list size against it.
     */
    val sizeOfAttemptQuestionList: MutableLiveData<Int?> = MutableLiveData(null)

    private val _listOfAttemptedQuestionValue = MutableLiveData<MutableList<GeneralQuestionDataInFirebase>>(mutableListOf())
    val listOfAttemptedQuestionValue: MutableLiveData<MutableList<GeneralQuestionDataInFirebase>> = _listOfAttemptedQuestionValue

    val isShowLoading: MutableLiveData<Boolean?> = MutableLiveData(null)

    private val _errorUploadStatus = MutableLiveData<String?>(null);
    val errorUploadStatus: MutableLiveData<String?> = _errorUploadStatus

    private val database = FirebaseDatabase.getInstance()

    init {
        // get() reads the node once. The Task success and failure listeners run on the main
        // thread, so setting LiveData values directly there is allowed.
        database.reference.child("simulations").child(simulationID).child("section1").get().addOnSuccessListener {
            sizeOfAttemptQuestionList.value = it.childrenCount.toInt()

            viewModelScope.launch(Dispatchers.IO ){
                runBlocking(Dispatchers.IO) {
                    it.children.forEach { questionSnapshot ->

                        val questionResult = questionSnapshot.getValue(GeneralQuestionDataInFirebase::class.java)
                            ?: GeneralQuestionDataInFirebase(1, null, "")

                        val questionValue = runBlocking(Dispatchers.IO){
                            // A null questionID also falls back to question 1.
                            return@runBlocking generalQuestionRepository.getQuestion(questionResult.questionID ?: 1)
                        }

                        questionResult.questionValue = questionValue

                        withContext(Dispatchers.Main){
                            // The same list instance is reassigned after add so that LiveData
                            // notifies observers. Items arrive one by one in snapshot order.
                            _listOfAttemptedQuestionValue.value = _listOfAttemptedQuestionValue.value!!.also {values ->
                                values.add(questionResult)
                            }
                        }
                    }
                }

                // Runs only after the outer runBlocking returns, that is, once every child has
                // been appended.
                withContext(Dispatchers.Main){
                    isShowLoading.value = false
                }
            }
        }.addOnFailureListener {
            // On failure, sizeOfAttemptQuestionList and the list keep their initial values.
            _errorUploadStatus.value = "An error has occurred, please try again later"
        }
    }
}
