/*
 * Room access for general questions: bulk insert overwrites rows whose id already exists, and
 * reads return a random set or one question's text.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GeneralQuestionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg generalQuestions: GeneralQuestion)

    /**
     * Up to six rows; each LiveData re-run reshuffles them.
     */
    @Query("SELECT * FROM general_question WHERE is_random = 1 ORDER BY RANDOM() LIMIT 6")
    fun getRandomQuestions(): LiveData<List<GeneralQuestion>>

    @Query("SELECT question FROM general_question WHERE id = :questionID")
    fun getQuestion(questionID: Int): String
}
