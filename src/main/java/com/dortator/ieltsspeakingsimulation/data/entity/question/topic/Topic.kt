package com.dortator.ieltsspeakingsimulation.data.entity.question.topic

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "topic")
data class Topic(@PrimaryKey(autoGenerate = true) val id: Int = 0, val topic_name: String): Parcelable
