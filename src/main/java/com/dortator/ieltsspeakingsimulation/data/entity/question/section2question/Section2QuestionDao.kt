/*
 * Room access for section-2 questions: bulk insert replaces rows with matching ids, and reads
 * return one random question for a topic or one question by id.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.section2question

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface Section2QuestionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg section2Questions: Section2Question)

    @Query("SELECT * FROM section2_question WHERE topics_id = :topicsID ORDER BY RANDOM() LIMIT 1")
    fun getRandomQuestions(topicsID: Int): Section2Question

    @Query("SELECT * FROM section2_question WHERE id = :questionID")
    fun getQuestion(questionID: Int): Section2Question
}
