/*
 * Holds the words entered for one blank; Fill.type defaults to WORD because this is not a
 * NumericFill. As a plain class rather than a data class, it defines equals, hashCode and toString
 * by hand over fills alone. Its parcel layout is left to ParcelableFieldHelper, so readSet and
 * writeSet must stay paired.
 */
package com.belrelor.android.app.questions.models.fill_in_the_blanks

import android.os.Parcel
import android.os.Parcelable
import unnamed.HashCodeHelper
import unnamed.ParcelableFieldHelper

class WordFill
constructor(
    override val fills: Set<String>
) : Fill<String> {

    // The !! throws a NullPointerException if readSet returns null.
    constructor(parcel: Parcel) : this(ParcelableFieldHelper.readSet(parcel, String::class.java)!!)

    constructor(fill: String) : this(setOf(fill))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WordFill> {
            override fun createFromParcel(parcel: Parcel): WordFill =
                WordFill(parcel)

            override fun newArray(size: Int): Array<WordFill?> =
                arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WordFill) {
            return false
        }
        return fills == other.fills
    }

    // Uses only fills, matching equals, so WordFills that are equal also hash alike.
    override fun hashCode(): Int =
        HashCodeHelper.hash(23, fills)

    override fun toString(): String =
        "WordFill{fills=$fills}"

    override fun writeToParcel(out: Parcel, flags: Int) {
        ParcelableFieldHelper.writeSet(out, fills)
    }

    override fun describeContents(): Int =
        0
}
