/*
 * Room data-access interface that reads one row by id, reads one random row for a section 2 id as
 * observable LiveData, and bulk-inserts rows.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.section3question

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface Section3QuestionDao {
    @Query("SELECT * FROM section_3_question WHERE id = :questionID")
    fun getQuestion(questionID: Int): Section3Question

    /**
     * ORDER BY RANDOM() LIMIT 1 yields one random match, and LiveData re-runs the query when the
     * table changes.
     */
    @Query("SELECT * FROM section_3_question WHERE section2_question_id = :section2QuestionID ORDER BY RANDOM() LIMIT 1")
    fun getRandomQuestions(section2QuestionID: Int): LiveData<Section3Question>

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg section3Questions: Section3Question)
}
