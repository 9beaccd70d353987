/*
 * A blank that expects a number, identified by id and carrying a fillTolerance value; its type is
 * always NUMERIC. It is written to a Parcel as the id string and then the tolerance double, and
 * createFromParcel reads them back in that order.
 */
package com.belrelor.android.app.questions.models.fill_in_the_blanks

import android.os.Parcel
import android.os.Parcelable

data class NumericBlank
constructor(
    override val id: String,
    val fillTolerance: Double
) : Blank {
    override val type: BlankType
        get() = BlankType.NUMERIC

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NumericBlank> {
            override fun createFromParcel(parcel: Parcel): NumericBlank {
                return NumericBlank(
                    id = parcel.readString()!!,
                    fillTolerance = parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<NumericBlank?> =
                arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(fillTolerance)
    }

    override fun describeContents(): Int =
        0
}
