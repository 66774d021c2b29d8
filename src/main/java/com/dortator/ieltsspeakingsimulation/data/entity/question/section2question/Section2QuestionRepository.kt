/*
 * Forwards section-2 question reads to its DAO and is shared as a single lazily created instance.
 * Both reads run synchronously on the caller's thread.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.section2question

import android.content.Context
import com.dortator.ieltsspeakingsimulation.data.entity.question.QuestionDatabase

class Section2QuestionRepository(private val section2QuestionDao: Section2QuestionDao) {

    fun getRandomQuestion(topicID: Int): Section2Question = section2QuestionDao.getRandomQuestions(topicID)

    fun getQuestion(questionID: Int): Section2Question = section2QuestionDao.getQuestion(questionID)

    companion object {
        @Volatile
        private var instance: Section2QuestionRepository? = null

        fun getInstance(context: Context): Section2QuestionRepository =
            instance ?: synchronized(this) {
                // Re-checked inside the lock so a thread that waited does not replace the instance
                // another thread just stored.
                instance ?: Section2QuestionRepository(QuestionDatabase.getInstance(context).section2QuestionDao()).apply {
                    instance = this
                }
            }
    }
}
