/*
 * A circular target given by its centre and radius, written to a Parcel as three doubles with no
 * header. writeToParcel and createFromParcel must agree on the order centerX, centerY, radius,
 * because a Parcel is read by position and ClickOnTargetAnswer reads targets inline.
 */
package com.belrelor.android.app.questions.models.click_on_target

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, targets with equal centre and radius are equal, so a Set keeps only one of
 * them.
 */
data class ClickTarget
constructor(
    val centerX: Double,
    val centerY: Double,
    val radius: Double
) : Parcelable {

    /** The centre's coordinates, under the names the serializer reads. */
    val x: Double get() = centerX
    val y: Double get() = centerY

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClickTarget> {
            override fun createFromParcel(parcel: Parcel): ClickTarget {
                return ClickTarget(
                    centerX = parcel.readDouble(),
                    centerY = parcel.readDouble(),
                    radius = parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<ClickTarget?> =
                arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(centerX)
        parcel.writeDouble(centerY)
        parcel.writeDouble(radius)
    }

    override fun describeContents(): Int =
        0
}
