/*
 * Room DAO that fetches one random topic and inserts topics, replacing rows whose key already
 * exists.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.topic

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TopicDao {
    @Query("SELECT * FROM topic ORDER BY RANDOM() LIMIT 1")
    fun getRandomTopic(): Topic

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg topics: Topic)
}
