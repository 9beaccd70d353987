/*
 * Holds a fill-in-the-blanks answer as a map from each blank to the fill given for it, and moves
 * it through Android Parcels. Entries are written as a count, then alternating blank and fill,
 * each through writeParcelable, so createFromParcel rebuilds the concrete classes, such as
 * NumericBlank or WordFill, in the same order.
 */
package com.belrelor.android.app.questions.models.fill_in_the_blanks

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.questions.models.Answer

data class FillInTheBlanksAnswer
constructor(
    val filledBlanks: Map<Blank, Fill<*>>
) : Answer {

    /** The fills by blank, under the name the serializer reads. */
    val fills: Map<Blank, Fill<*>> get() = filledBlanks

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FillInTheBlanksAnswer> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): FillInTheBlanksAnswer {
                val size = parcel.readInt()

                val blanks = LinkedHashMap<Blank?, Fill<*>?>(size)
                repeat(size) {
                    // readParcelable needs a class loader that can find the concrete classes named
                    // in the parcel, and this class's own loader is used for both the blank and
                    // the fill.
                    val blank: Blank? =
                        parcel.readParcelable(FillInTheBlanksAnswer::class.java.classLoader)
                    val fill: Fill<*>? =
                        parcel.readParcelable(FillInTheBlanksAnswer::class.java.classLoader)

                    blanks[blank] = fill
                }

                return FillInTheBlanksAnswer(blanks as Map<Blank, Fill<*>>)
            }

            override fun newArray(size: Int): Array<FillInTheBlanksAnswer?> =
                arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(filledBlanks.size)
        filledBlanks.forEach { (blank, fill) ->
            parcel.writeParcelable(blank, flags)
            parcel.writeParcelable(fill, flags)
        }
    }

    override fun describeContents(): Int =
        0
}
