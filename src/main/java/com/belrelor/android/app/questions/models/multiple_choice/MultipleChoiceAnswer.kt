/*
 * Holds the set of picked choices for a multiple-choice question and parcels it as a count
 * followed by each choice string, which the creator reads back in the same order.
 */
package com.belrelor.android.app.questions.models.multiple_choice

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.questions.models.Answer

data class MultipleChoiceAnswer(
    val choices: Set<String>
) : Answer, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(choices.size)
        choices.forEach { dest.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<MultipleChoiceAnswer> = MultipleChoiceAnswerCreator()
    }

    class MultipleChoiceAnswerCreator : Parcelable.Creator<MultipleChoiceAnswer> {

        override fun createFromParcel(parcel: Parcel): MultipleChoiceAnswer {
            val size = parcel.readInt()
            // mutableSetOf keeps insertion order, so the rebuilt set iterates in the order the
            // choices were written.
            val choices = mutableSetOf<String>()
            repeat(size) { choices.add(parcel.readString()!!) }
            return MultipleChoiceAnswer(choices)
        }

        override fun newArray(size: Int): Array<MultipleChoiceAnswer?> = arrayOfNulls(size)
    }
}
