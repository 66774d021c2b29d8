/*
 * Lets ViewModelProvider build Section1AttemptHistoryViewModel, whose constructor needs a
 * simulation ID and a GeneralQuestionRepository. getInstance takes the ID and a Context and builds
 * the factory with the repository from GeneralQuestionRepository.getInstance(context). create then
 * hands both values to the view model.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestionRepository

/*
    Section1AttemptHistoryViewModel Factory is needed
    as a container to pass simulation ID that contains section 1 history attempt
 */
class Section1AttemptHistoryViewModelFactory private constructor(
    private val simulationID: String,
    private val generalQuestionRepository: GeneralQuestionRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts the view model class itself or any supertype of it that was
        // requested.
        if (modelClass.isAssignableFrom(Section1AttemptHistoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return Section1AttemptHistoryViewModel(simulationID, generalQuestionRepository) as T
        }
        // Any unrelated class requested from this factory fails immediately.
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }

    companion object {
        @Volatile
        private var instance: Section1AttemptHistoryViewModelFactory? = null
        fun getInstance(simulationID: String, context: Context): Section1AttemptHistoryViewModelFactory =
            instance ?: synchronized(this) {
                instance ?: Section1AttemptHistoryViewModelFactory(simulationID, GeneralQuestionRepository.getInstance(context))
            }
    }
}
