/*
 * Flattens a user's identity and contact fields into a Parcel and rebuilds them from it. Parcel
 * data carries no field names, so writeToParcel and the creator must list the fields in the same
 * order.
 */
package com.belrelor.android.app.session.user.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Data model for holding the users base details.
 */
data class UserBaseDetails(
    val id: String,
    val username: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String,
    val phoneNumber: String? = null,
    val creationDate: Long = 0L,
    val isSSOUser: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(username)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(phoneNumber)
        // An unset creationDate keeps its default of 0 and round-trips as 0.
        dest.writeLong(creationDate)
        // The Boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (isSSOUser) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBaseDetails> = UserBaseDetailsCreator()
    }

    class UserBaseDetailsCreator : Parcelable.Creator<UserBaseDetails> {

        override fun newArray(size: Int) = arrayOfNulls<UserBaseDetails>(size)

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // id, username and email are read with !!, so a null in those positions throws; the
            // other strings may come back null, and any non-zero final int reads as true.
            UserBaseDetails(
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readString()!!,
                readString(),
                readLong(),
                readInt() != 0
            )
        }
    }
}
