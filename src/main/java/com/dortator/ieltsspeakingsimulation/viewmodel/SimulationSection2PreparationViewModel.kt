/*
 * Holds the state of the section 2 preparation screen: a topic loaded when the view model is
 * created, and a section 2 question picked for that topic. The init block loads the topic on the
 * IO dispatcher and posts it to topic. getQuestion then reads that topic's id, so it must only be
 * called after topic has a value. Observers receive both results through LiveData.
 */
package com.dortator.ieltsspeakingsimulation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2Question
import com.dortator.ieltsspeakingsimulation.data.entity.question.section2question.Section2QuestionRepository
import com.dortator.ieltsspeakingsimulation.data.entity.question.topic.Topic
import com.dortator.ieltsspeakingsimulation.data.entity.question.topic.TopicRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SimulationSection2PreparationViewModel(
    private val topicRepository: TopicRepository,
    private val section2QuestionRepository: Section2QuestionRepository
) : ViewModel() {

    private val _topic = MutableLiveData<Topic>()
    val topic: LiveData<Topic> = _topic

    private val _section2Question = MutableLiveData<Section2Question>()
    val section2Question: LiveData<Section2Question> = _section2Question

    // Whether Text-To-Speech has been initialized
    val ttsInitialized = MutableLiveData(false)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this block runs on an IO thread, not the main thread.
            _topic.postValue(topicRepository.getTopic())
        }
    }

    fun getQuestion() {
        // If the topic has not arrived yet, topic.value is null and the !! throws
        // NullPointerException. postValue lets this method be called from any thread.
        _section2Question.postValue(section2QuestionRepository.getRandomQuestion(topic.value?.id!!))
    }
}
