/*
 * Builds SimulationSection3ViewModel objects for one topic and section 2 question, handing them
 * the section 3 question repository and the simulation repository. Callers get the factory from
 * getInstance with a Context, which takes both repositories from their own getInstance accessors.
 * ViewModelProvider then calls create, which accepts only the section 3 view model class.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortator.ieltsspeakingsimulation.data.entity.question.section3question.Section3QuestionRepository
import com.dortator.ieltsspeakingsimulation.data.repository.SimulationRepository

/**
 * The private constructor leaves getInstance as the only way to build this factory from outside
 * the class.
 */
class SimulationSection3ViewModelFactory private constructor(
    private val topicID: Int,
    private val section2QuestionID: Int,
    private val section3QuestionRepository: Section3QuestionRepository,
    private val simulationRepository: SimulationRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when modelClass is SimulationSection3ViewModel or one of its
        // supertypes, such as ViewModel itself.
        if (modelClass.isAssignableFrom(SimulationSection3ViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SimulationSection3ViewModel(topicID, section2QuestionID, section3QuestionRepository, simulationRepository) as T
        }
        // Any other requested class fails at once instead of getting a wrongly typed view model.
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }

    companion object {
        @Volatile
        private var instance: SimulationSection3ViewModelFactory? = null

        // The new factory is not stored, so each call builds one for the given topic and question.
        fun getInstance(topicID: Int, section2QuestionID: Int, context: Context): SimulationSection3ViewModelFactory =
            instance ?: synchronized(this) {
                instance ?: SimulationSection3ViewModelFactory(topicID, section2QuestionID, Section3QuestionRepository.getInstance(context), SimulationRepository.getInstance())
            }
    }
}
