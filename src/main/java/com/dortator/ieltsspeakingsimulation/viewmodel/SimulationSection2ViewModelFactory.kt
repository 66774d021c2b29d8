/*
 * Builds SimulationSection2ViewModel instances for a ViewModelProvider, giving each one the topic
 * id and the repository held by the factory.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dortator.ieltsspeakingsimulation.data.repository.SimulationRepository

class SimulationSection2ViewModelFactory private constructor(
    private val topic_id: Int,
    private val simulationRepository: SimulationRepository
) : ViewModelProvider.Factory {
    /**
     * Builds the view model only when the requested class is SimulationSection2ViewModel or a
     * supertype of it; any other class throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(SimulationSection2ViewModel::class.java) -> {
                SimulationSection2ViewModel(topic_id, simulationRepository) as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: SimulationSection2ViewModelFactory? = null
        /**
         * Checks INSTANCE, then checks it again inside a lock on the companion object, and
         * otherwise builds a factory from the given topic id and
         * SimulationRepository.getInstance().
         */
        fun getInstance(topic_id: Int): SimulationSection2ViewModelFactory =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: SimulationSection2ViewModelFactory(topic_id, SimulationRepository.getInstance())
            }
    }
}
