/*
 * Holds the numbers entered for one blank; Fill.type reports NUMERIC for it through an is-check.
 * It is written to a Parcel as a count and then each double, which are read back into a
 * LinkedHashSet so the written order is kept.
 */
package com.belrelor.android.app.questions.models.fill_in_the_blanks

import android.os.Parcel
import android.os.Parcelable

data class NumericFill
constructor(
    override val fills: Set<Double>
) : Fill<Double> {

    // Single-value case: NumericFill(2.5) holds the set {2.5}.
    constructor(fill: Double) : this(setOf(fill))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NumericFill> {
            override fun createFromParcel(parcel: Parcel): NumericFill {
                val size = parcel.readInt()
                val fills = LinkedHashSet<Double>(size)

                repeat(size) {
                    fills.add(parcel.readDouble())
                }

                return NumericFill(fills)
            }

            override fun newArray(size: Int): Array<NumericFill?> =
                arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells createFromParcel how many doubles follow.
        parcel.writeInt(fills.size)

        fills.forEach {
            parcel.writeDouble(it)
        }
    }

    override fun describeContents(): Int =
        0
}
