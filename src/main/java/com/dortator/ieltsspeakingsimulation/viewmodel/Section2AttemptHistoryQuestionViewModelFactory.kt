/*
 * Builds Section2AttemptHistoryQuestionViewModel for a given simulation ID and passes in the
 * Section 2 question repository taken from a Context. The constructor is private, so callers get a
 * factory through getInstance, and the system then calls create with the requested class.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2QuestionRepository

class Section2AttemptHistoryQuestionViewModelFactory private constructor(
    private val simulationID: String,
    private val section2QuestionRepository: Section2QuestionRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that the view model can be assigned to passes this check. Anything else throws
        // an IllegalArgumentException that names the requested class.
        if (modelClass.isAssignableFrom(Section2AttemptHistoryQuestionViewModel::class.java)) {
            // The unchecked cast holds because the check above proved T is a supertype of the
            // created view model.
            return Section2AttemptHistoryQuestionViewModel(simulationID, section2QuestionRepository) as T
        }
        throw IllegalArgumentException(
            "Unknown ViewModel class: " + modelClass.name
        )
    }

    companion object {
        @Volatile
        private var instance: Section2AttemptHistoryQuestionViewModelFactory? = null

        // The created factory is not stored, so each call builds one for the given simulationID
        fun getInstance(simulationID: String, context: Context): Section2AttemptHistoryQuestionViewModelFactory =
            instance ?: synchronized(this) {
                instance ?: Section2AttemptHistoryQuestionViewModelFactory(
                    simulationID,
                    Section2QuestionRepository.getInstance(context)
                )
            }
    }
}
