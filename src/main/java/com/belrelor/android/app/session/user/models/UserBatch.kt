/*
 * Carries a list of users through a Parcel as a count followed by each user's fields, in list
 * order.
 */
package com.belrelor.android.app.session.user.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Data model for a batch of users.
 */
data class UserBatch(val users: List<User>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many users follow; an empty list writes
        // only 0.
        dest.writeInt(users.size)
        users.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBatch> = UserBatchCreator()
    }

    class UserBatchCreator : Parcelable.Creator<UserBatch> {
        override fun newArray(size: Int) = arrayOfNulls<UserBatch>(size)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val count = readInt()
            // Presizes the list to the count and reads each user in the order written.
            UserBatch(ArrayList<User>(count).also { list ->
                repeat(count) {
                    list.add(User.CREATOR.createFromParcel(parcel))
                }
            })
        }
    }
}
