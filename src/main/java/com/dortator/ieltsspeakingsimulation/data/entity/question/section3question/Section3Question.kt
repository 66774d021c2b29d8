/*
 * Defines one Room row that holds ten follow-up question strings linked to a section 2 question
 * id, and is Parcelable so it can be passed between Android components.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.section3question

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "section3_questions")
data class Section3Question(@PrimaryKey(autoGenerate = true) val id: Int = 0, val section2_question_id: String, val question1: String, val question2: String, val question3: String, val question4: String, val question5: String, val question6: String, val question7: String, val question8: String, val question9: String, val question10: String): Parcelable
