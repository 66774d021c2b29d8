/*
 * Exposes a random topic from the DAO, with one lazily built shared instance guarded by
 * double-checked locking.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.topic

import android.content.Context
import com.dortator.ieltsspeakingsimulation.data.entity.question.QuestionDatabase

class TopicRepository(private val topicDao: TopicDao) {

    /**
     * Each call runs a new random query, so consecutive calls may repeat a topic.
     */
    fun getTopic(): Topic = topicDao.getRandomTopic()

    companion object {
        @Volatile
        private var instance: TopicRepository?= null

        fun getInstance(context: Context): TopicRepository = instance ?: synchronized(this) {
            instance ?: TopicRepository(QuestionDatabase.getInstance(context).topicDao()).also { instance = it }
        }
    }
}
