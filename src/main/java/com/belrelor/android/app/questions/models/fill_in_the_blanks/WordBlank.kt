/*
 * A blank that expects a word, identified by id and carrying a case-sensitivity flag; its type is
 * always WORD. It is written to a Parcel as the id string and then the flag as an int, 1 for true
 * and 0 for false.
 */
package com.belrelor.android.app.questions.models.fill_in_the_blanks

import android.os.Parcel
import android.os.Parcelable

data class WordBlank
constructor(
    override val id: String,
    val isFillCaseSensitive: Boolean
) : Blank {
    override val type: BlankType
        get() = BlankType.WORD

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WordBlank> {
            override fun createFromParcel(parcel: Parcel): WordBlank {
                return WordBlank(
                    id = parcel.readString()!!,
                    isFillCaseSensitive = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<WordBlank?> =
                arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (isFillCaseSensitive) 1 else 0)
    }

    override fun describeContents(): Int =
        0
}
