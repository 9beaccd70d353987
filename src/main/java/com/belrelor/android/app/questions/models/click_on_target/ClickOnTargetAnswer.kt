/*
 * Holds a click-on-target answer as a set of circular targets and moves it through Android
 * Parcels. The layout is a count, then each target's fields written inline without a class tag, so
 * createFromParcel reads them back through ClickTarget.CREATOR in the same order.
 */
package com.belrelor.android.app.questions.models.click_on_target

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.questions.models.Answer
import java.util.LinkedHashSet

data class ClickOnTargetAnswer
constructor(
    val targets: Set<ClickTarget>
) : Answer {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClickOnTargetAnswer> {
            override fun createFromParcel(parcel: Parcel): ClickOnTargetAnswer {
                val size = parcel.readInt()
                // The LinkedHashSet keeps targets in parcel order; for example, two targets are
                // read as an int 2 followed by six doubles.
                val points = LinkedHashSet<ClickTarget>(size)

                repeat(size) {
                    points.add(
                        ClickTarget.CREATOR.createFromParcel(parcel)
                    )
                }

                return ClickOnTargetAnswer(points)
            }

            override fun newArray(size: Int): Array<ClickOnTargetAnswer?> =
                arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(targets.size)

        targets.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int =
        0
}
