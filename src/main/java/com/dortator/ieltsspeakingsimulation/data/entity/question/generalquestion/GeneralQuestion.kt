/*
 * Room row and Parcelable value for one general question; is_random defaults to 1, which is the
 * value the random-question query selects on.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.generalquestion

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "general_questions")
@Parcelize
data class GeneralQuestion(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int = 0,

    @ColumnInfo(name = "question")
    val question: String,

    @ColumnInfo(name = "is_random")
    val is_random: Int = 1
) : Parcelable
