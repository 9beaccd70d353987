/*
 * Wraps an optional feature-set string and moves it through a Parcel as a single string value.
 */
package com.belrelor.android.app.session.user.models

import android.os.Parcel
import android.os.Parcelable

data class UserSubscriptionDetails(
    val featureSet: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null featureSet is written and read back as null, so a default-constructed instance
        // survives the round trip.
        dest.writeString(featureSet)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSubscriptionDetails> = UserSubscriptionDetailsCreator()
    }

    class UserSubscriptionDetailsCreator : Parcelable.Creator<UserSubscriptionDetails> {
        override fun newArray(size: Int) = arrayOfNulls<UserSubscriptionDetails>(size)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads exactly the one string written, so a following object in a shared parcel, as
            // inside User, starts at the right position.
            UserSubscriptionDetails(
                readString()
            )
        }
    }
}
