/*
 * Holds a numeric answer as its raw text, with an equality that treats different spellings of the
 * same number as equal, and parcels only that text.
 */
package com.belrelor.android.app.questions.models.numeric

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.questions.models.Answer
import java.math.BigDecimal
import unnamed.isNumeric

data class NumericAnswer(val answer: String) : Answer, Parcelable {

    /** The answer's text, under the name the serializer reads. */
    val value: String get() = answer

    // Answers are equal when they are numerically equal or have the same text
    override fun equals(other: Any?): Boolean =
        other is NumericAnswer && (isNumericallyEqual(other) || answer == other.answer)

    /**
     * Kept in step with equals: every spelling of zero maps to 0, and stripTrailingZeros turns
     * both "1.50" and "1.5" into 1.5, so numerically equal answers hash alike.
     */
    override fun hashCode(): Int =
        if (answer.isNumeric()) BigDecimal(answer).let { if (it.signum() == 0) 0 else it.stripTrailingZeros().hashCode() }
        else answer.hashCode()

    override fun toString(): String = "${javaClass.simpleName}($answer)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(answer)
    }

    /**
     * compareTo ignores scale, so "2.0" and "2" match here where BigDecimal equals would not.
     */
    private fun isNumericallyEqual(other: NumericAnswer) =
        answer.isNumeric() && other.answer.isNumeric() && BigDecimal(answer).compareTo(BigDecimal(other.answer)) == 0

    override fun describeContents(): Int = 0

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<NumericAnswer> = NumericAnswerCreator()
    }

    class NumericAnswerCreator : Parcelable.Creator<NumericAnswer> {

        override fun createFromParcel(parcel: Parcel) = NumericAnswer(parcel.readString()!!)

        override fun newArray(size: Int): Array<NumericAnswer?> = arrayOfNulls(size)
    }
}
