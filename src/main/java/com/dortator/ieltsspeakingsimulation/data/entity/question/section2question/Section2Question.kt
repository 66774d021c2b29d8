/*
 * Room row and Parcelable value for one section-2 question, tied to a topic by topics_id and
 * carrying four text fields, things1 to things4. Parcelling goes through the companion Parceler.
 * It writes two ints, then five strings, and rebuilds the object through the Parcel constructor,
 * which reads them back in the same order.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.question.section2question

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Entity(tableName = "section2_questions")
@Parcelize
data class Section2Question(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int = 0,

    @ColumnInfo(name = "topics_id")
    val topics_id: Int,

    @ColumnInfo(name = "question")
    val question: String,

    @ColumnInfo(name = "things1")
    val things1: String,

    @ColumnInfo(name = "things2")
    val things2: String,

    @ColumnInfo(name = "things3")
    val things3: String,

    @ColumnInfo(name = "things4")
    val things4: String
) : Parcelable {

    // Missing strings in the parcel become the text "null"
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString()
    )

    companion object : Parceler<Section2Question> {
        // This order must match the constructor's reads exactly, because reordering or adding a
        // field shifts every later value.
        override fun Section2Question.write(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeInt(topics_id)
            parcel.writeString(question)
            parcel.writeString(things1)
            parcel.writeString(things2)
            parcel.writeString(things3)
            parcel.writeString(things4)
        }

        // Delegates to the Parcel constructor so the read order is kept in one place.
        override fun create(parcel: Parcel): Section2Question {
            return Section2Question(parcel)
        }
    }
}
