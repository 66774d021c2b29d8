/*
 * Builds SimulationSection2PreparationViewModel with a topic repository and a section 2 question
 * repository, through one factory shared by the whole process. getInstance creates that factory
 * once, fetching both repositories with the given context, and create passes them to every view
 * model it makes.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2QuestionRepository
import com.dortator.ieltsspeakingsimulation.data.entity.question.topic.TopicRepository

class SimulationSection2PreparationViewModelFactory private constructor(
    private val topicRepository: TopicRepository, private val section2QuestionRepository: Section2QuestionRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for SimulationSection2PreparationViewModel or any of its supertypes, such
        // as ViewModel. Any other class falls through to the exception below.
        if (modelClass.isAssignableFrom(SimulationSection2PreparationViewModel::class.java)) {
            return SimulationSection2PreparationViewModel(
                topicRepository, section2QuestionRepository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }

    companion object {
        @Volatile
        private var INSTANCE: SimulationSection2PreparationViewModelFactory? = null

        fun getInstance(context: Context): SimulationSection2PreparationViewModelFactory =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: SimulationSection2PreparationViewModelFactory(
                    TopicRepository.getInstance(context), Section2QuestionRepository.getInstance(context)
                ).also { INSTANCE = it }
            }
    }
}
