/*
 * Wraps one answer string as a Parcelable Answer; the parcel holds only that string, which is
 * written and read back in the same position.
 */
package com.belrelor.android.app.learning_tools.models

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.questions.models.Answer

data class LearningToolAnswer(val answer: String) : Answer {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(answer)
    }

    companion object CREATOR : Parcelable.Creator<LearningToolAnswer> {

        override fun createFromParcel(parcel: Parcel): LearningToolAnswer {
            // Since answer is non-null, parcels produced by writeToParcel never hold null here.
            return LearningToolAnswer(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LearningToolAnswer?> {
            return arrayOfNulls(size)
        }

    }
}
