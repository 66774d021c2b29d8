/*
 * Passes the section 3 DAO's two reads straight through, and a companion singleton builds one
 * shared repository lazily from QuestionDatabase.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.section3question

import android.content.Context
import androidx.lifecycle.LiveData
import com.dortator.ieltsspeakingsimulation.data.entity.question.QuestionDatabase

class Section3QuestionRepository(private val section3QuestionDao: Section3QuestionDao) {

    fun getRandomQuestions(section2QuestionID: Int): LiveData<Section3Question> = section3QuestionDao.getRandomQuestions(section2QuestionID)

    fun getQuestion(questionID: Int): Section3Question = section3QuestionDao.getQuestion(questionID)

    companion object {
        // Volatile makes the write from one thread visible to the unlocked read in other threads.
        @Volatile
        private var instance: Section3QuestionRepository?= null

        // The first check skips locking once the instance is set, and the second check inside the
        // lock stops two threads that both saw null from each building one.
        fun getInstance(context: Context): Section3QuestionRepository = instance ?: synchronized(this) {
            instance ?: Section3QuestionRepository(QuestionDatabase.getInstance(context).section3QuestionDao()).also { instance = it }
        }
    }
}
