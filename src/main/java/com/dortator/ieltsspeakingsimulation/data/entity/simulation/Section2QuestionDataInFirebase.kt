/*
 * Holds a Section 2 question from Firebase Realtime Database, with its question text, four things
 * values and a transcript, and passes it between Android components as a Parcelable. The default
 * values give Firebase its no-argument constructor, and unknown keys are ignored.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.simulation

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class Section2QuestionDataInFirebase (
    var questionID: Int? = null,
    var questionValue: String? = null,
    var things1Value: String? = null,
    var things2Value: String? = null,
    var things3Value: String? = null,
    var things4Value: String? = null,
    var transcript: String? = null
) : Parcelable {
    /**
     * Reads the seven values in the order writeToParcel writes them: ID, question, things1 to
     * things4, then transcript.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null fields are replaced with 1 or an empty string, so a round trip never restores null.
        // For example, a missing ID comes back as 1 and a missing things3Value comes back as an
        // empty string.
        parcel.writeInt(this.questionID ?: 1)
        parcel.writeString(this.questionValue ?: "")
        parcel.writeString(this.things1Value ?: "")
        parcel.writeString(this.things2Value ?: "")
        parcel.writeString(this.things3Value ?: "")
        parcel.writeString(this.things4Value ?: "")
        parcel.writeString(this.transcript ?: "")
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Section2QuestionDataInFirebase> {
        override fun createFromParcel(parcel: Parcel): Section2QuestionDataInFirebase {
            return Section2QuestionDataInFirebase(parcel)
        }

        override fun newArray(size: Int): Array<Section2QuestionDataInFirebase?> {
            return arrayOfNulls(size)
        }
    }
}
