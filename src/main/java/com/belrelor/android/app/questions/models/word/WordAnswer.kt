/*
 * Wraps a single-word answer as one string and parcels it by writing that string alone.
 */
package com.belrelor.android.app.questions.models.word

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.questions.models.Answer

data class WordAnswer(
    val answer: String
) : Answer, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(answer)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<WordAnswer> = WordAnswerCreator()
    }

    class WordAnswerCreator : Parcelable.Creator<WordAnswer> {

        /**
         * Reads back the single string that writeToParcel wrote; the !! throws if the parcel holds
         * null at that position.
         */
        override fun createFromParcel(parcel: Parcel) = WordAnswer(parcel.readString()!!)

        override fun newArray(size: Int): Array<WordAnswer?> = arrayOfNulls(size)
    }
}
