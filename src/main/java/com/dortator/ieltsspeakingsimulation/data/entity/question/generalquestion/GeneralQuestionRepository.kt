/*
 * Thin pass-through to the general-question DAO, shared as one process-wide instance built lazily
 * from the question database.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion

import android.content.Context
import androidx.lifecycle.LiveData
import com.dortator.ieltsspeakingsimulation.data.entity.question.QuestionDatabase

class GeneralQuestionRepository(private val generalQuestionDao: GeneralQuestionDao) {

    fun getRandomQuestions(): LiveData<List<GeneralQuestion>> = generalQuestionDao.getRandomQuestions()

    /**
     * Blocking call: Room rejects it on the main thread unless the database is built to allow
     * that.
     */
    fun getQuestion(questionID: Int): String = generalQuestionDao.getQuestion(questionID)

    companion object {
        @Volatile
        private var instance: GeneralQuestionRepository? = null

        // Double-checked locking: the inner null check stops two racing threads from each storing
        // a new instance.
        fun getInstance(context: Context): GeneralQuestionRepository =
            instance ?: synchronized(this) {
                instance ?: GeneralQuestionRepository(QuestionDatabase.getInstance(context).generalQuestionDao()).apply {
                    instance = this
                }
            }
    }
}
