/*
 * Builds Section3AttemptHistoryViewModel for a given simulation ID and passes in the Section 3
 * question repository taken from a Context. The constructor is private, so callers get a factory
 * through getInstance, and the system then calls create with the requested class.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3QuestionRepository

class Section3AttemptHistoryViewModelFactory private constructor(
    private val simulationID: String,
    private val section3QuestionRepository: Section3QuestionRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that the view model can be assigned to passes this check. Anything else throws
        // an IllegalArgumentException that names the requested class.
        if (modelClass.isAssignableFrom(Section3AttemptHistoryViewModel::class.java)) {
            // The unchecked cast holds because the check above proved T is a supertype of the
            // created view model.
            return Section3AttemptHistoryViewModel(simulationID, section3QuestionRepository) as T
        }
        throw IllegalArgumentException(
            "Unknown ViewModel class: " + modelClass.name
        )
    }

    companion object {
        @Volatile
        private var instance: Section3AttemptHistoryViewModelFactory? = null

        // The created factory is not stored, so each call builds one for the given simulationID
        fun getInstance(simulationID: String, context: Context): Section3AttemptHistoryViewModelFactory =
            instance ?: synchronized(this) {
                instance ?: Section3AttemptHistoryViewModelFactory(
                    simulationID,
                    Section3QuestionRepository.getInstance(context)
                )
            }
    }
}
