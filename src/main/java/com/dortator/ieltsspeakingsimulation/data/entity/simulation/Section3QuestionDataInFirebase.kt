/*
 * Carries one section 3 question, with its id, text and transcript, between the Firebase database
 * and Android components. writeToParcel and the Parcel constructor use the same field order, an
 * Int and then two Strings, so the two must change together.
 */
package com.dortator.ieltsspeakingsimulation.data.entity.simulation

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class Section3QuestionDataInFirebase (
    var questionID: Int? = null,
    var questionValue: String? = null,
    var transcript: String? = null
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes, so questionID is never null on the copy.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nulls are replaced before writing, so a null questionID comes back from the parcel as 1.
        parcel.writeInt(this.questionID ?: 1)
        parcel.writeString(this.questionValue ?: "")
        parcel.writeString(this.transcript ?: "")
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Section3QuestionDataInFirebase> {
        override fun createFromParcel(parcel: Parcel): Section3QuestionDataInFirebase {
            return Section3QuestionDataInFirebase(parcel)
        }

        override fun newArray(size: Int): Array<Section3QuestionDataInFirebase?> {
            return arrayOfNulls(size)
        }
    }
}
