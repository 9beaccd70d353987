/*
 * Holds the items of a sorting answer in their sorted order and parcels them as a string list,
 * which keeps that order.
 */
package com.belrelor.android.app.questions.models.sorting

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.questions.models.Answer

data class SortingAnswer(
    val sortedOrder: List<String>
) : Answer, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(sortedOrder)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<SortingAnswer> = SortingAnswerCreator()
    }

    class SortingAnswerCreator : Parcelable.Creator<SortingAnswer> {

        /**
         * The !! throws if the parcel holds a null list at this position.
         */
        override fun createFromParcel(parcel: Parcel) = SortingAnswer(parcel.createStringArrayList()!!)

        override fun newArray(size: Int): Array<SortingAnswer?> = arrayOfNulls(size)
    }
}
