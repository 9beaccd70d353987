/*
 * Holds a score that may lack either part, as a numerator and a denominator. It renders the score
 * either as "n/d" or as a percentage, using "--" for any missing part. writeToParcel and CREATOR
 * both put an int presence flag before each double, so they must keep the same field order.
 */
package com.belrelor.android.app.gradebook.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.text.DecimalFormat

import kotlin.math.max

@Keep
data class Fraction(
  val numerator: Double?,
  val denominator: Double?
) : Parcelable {

  fun toGradeString(
    showAsPercentage: Boolean,
    spaces: Boolean = false,
    maxDecimalPlaces: Int = 2,
    minDecimalPlaces: Int = 0
  ): String {
    val formatter = DecimalFormat("0.00").apply {
      minimumFractionDigits = minDecimalPlaces
      // Taking the larger value keeps the minimum when a caller passes a max below the min; e.g.
      // min 2 and max 0 formats 0.5 as "0.50".
      maximumFractionDigits = max(maxDecimalPlaces, minDecimalPlaces)
    }

    return if (!showAsPercentage) {
      listOf(numerator, denominator).joinToString(if (spaces) " / " else "/") { it?.let { value -> formatter.format(value) } ?: NOT_AVAILABLE }
    } else {
      // A zero denominator gives "--" instead of dividing; otherwise e.g. 3 and 4 give "75%".
      if (numerator == null || denominator == null || denominator == 0.0) {
        NOT_AVAILABLE
      } else {
        formatter.format(numerator / denominator * 100) + "%"
      }
    }
  }

  companion object {
    private const val NOT_AVAILABLE = "--"

    @JvmField
    val CREATOR = object : Parcelable.Creator<Fraction> {
      override fun createFromParcel(parcel: Parcel): Fraction {
        return Fraction(
          numerator = if (parcel.readInt() == 0) null else parcel.readDouble(),
          denominator = if (parcel.readInt() == 0) null else parcel.readDouble()
        )
      }

      override fun newArray(size: Int): Array<Fraction?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    numerator?.let {
      dest.writeInt(1)
      dest.writeDouble(it)
    } ?: dest.writeInt(0)

    denominator?.let {
      dest.writeInt(1)
      dest.writeDouble(it)
    } ?: dest.writeInt(0)
  }
}
