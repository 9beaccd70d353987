package com.belrelor.android.app.discussions_v2.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Flagged and voted item ids of a discussion.
 */
data class DiscussionExtrasV2(
    private val flaggedList: ArrayList<String>,
    val votedList: ArrayList<String>
) : Parcelable {

    /** The deserializer's names: flagged and upvoted response ids. */
    constructor(flaggedResponseIds: List<String>, upvotedResponseIds: List<String>) :
        this(ArrayList(flaggedResponseIds), ArrayList(upvotedResponseIds))

    /**
     * @see [Parcelable.describeContents]
     */
    override fun describeContents(): Int = 0

    /**
     * @see [Parcelable.writeToParcel]
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads these back in this exact order, so swapping the two writes
        // silently swaps flagged and voted ids.
        dest.writeStringList(flaggedList)
        dest.writeStringList(votedList)
    }

    /**
     * Companion object for [DiscussionExtrasV2].
     */
    companion object CREATOR : Parcelable.Creator<DiscussionExtrasV2> {

        /**
         * Both lists are always written non-null, so the !! here never fires.
         */
        override fun createFromParcel(parcel: Parcel) = DiscussionExtrasV2(
            flaggedList = parcel.createStringArrayList()!!,
            votedList = parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int): Array<DiscussionExtrasV2?> = arrayOfNulls(size)
    }
}
