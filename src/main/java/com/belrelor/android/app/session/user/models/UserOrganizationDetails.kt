/*
 * Holds the organization details tied to a user and moves its four strings through a Parcel. They
 * are written in declaration order, and the creator reads them back in that same order.
 */
package com.belrelor.android.app.session.user.models

import android.os.Parcel
import android.os.Parcelable

data class UserOrganizationDetails(
    val id: String,
    val name: String,
    val countryCode: String,
    val userId: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(countryCode)
        // userId is the only nullable field and may be written as null.
        dest.writeString(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserOrganizationDetails> = UserOrganizationDetailsCreator()
    }

    class UserOrganizationDetailsCreator : Parcelable.Creator<UserOrganizationDetails> {
        override fun newArray(size: Int) = arrayOfNulls<UserOrganizationDetails>(size)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The first three reads use !!, so a null id, name or country code throws, while
            // userId may come back null.
            UserOrganizationDetails(
                readString()!!,
                readString()!!,
                readString()!!,
                readString()
            )
        }
    }
}
