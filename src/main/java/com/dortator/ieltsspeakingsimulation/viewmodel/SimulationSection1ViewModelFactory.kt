/*
 * Supplies SimulationSection1ViewModel instances built from a general-question repository and a
 * simulation repository, through one factory shared by the whole process. getInstance creates that
 * factory once under a lock, and create hands the same two repositories to each new view model.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion.GeneralQuestionRepository
import com.dortator.ieltsspeakingsimulation.data.repository.SimulationRepository

class SimulationSection1ViewModelFactory private constructor(
    private val generalQuestionRepository: GeneralQuestionRepository, private val simulationRepository: SimulationRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when the requested class is SimulationSection1ViewModel or one
        // of its supertypes, so asking for ViewModel itself also gets this view model.
        if (modelClass.isAssignableFrom(SimulationSection1ViewModel::class.java)) {
            return SimulationSection1ViewModel(generalQuestionRepository, simulationRepository) as T
        }
        // Any other requested class ends here, and its name goes into the IllegalArgumentException
        // message.
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }

    companion object {
        @Volatile
        private var INSTANCE: SimulationSection1ViewModelFactory? = null

        /**
         * The first read skips the lock once INSTANCE is set. The second read inside synchronized
         * stops two threads that both saw null from building two factories. The context is used
         * only on the first call, and later calls ignore it.
         */
        fun getInstance(context: Context): SimulationSection1ViewModelFactory = INSTANCE
            ?: synchronized(this) {
                INSTANCE ?: SimulationSection1ViewModelFactory(
                    GeneralQuestionRepository.getInstance(context), SimulationRepository.getInstance()
                ).also {
                    INSTANCE = it
                }
            }
    }
}
