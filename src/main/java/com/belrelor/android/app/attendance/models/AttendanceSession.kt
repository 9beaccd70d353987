/*
 * Carries an attendance session across Android Parcel boundaries by writing its four fields in a
 * fixed order that createFromParcel reads back in the same order.
 */
package com.belrelor.android.app.attendance.models

import android.os.Parcel
import android.os.Parcelable

data class AttendanceSession(
    val id: String,
    val title: String,
    val attemptLimit: Int,
    val isSecure: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeInt(attemptLimit)
        // A Parcel has no Boolean slot here, so true is written as 1 and false as 0; the reader
        // treats any nonzero value as true.
        dest.writeInt(if (isSecure) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttendanceSession> = object : Parcelable.Creator<AttendanceSession> {
            override fun createFromParcel(parcel: Parcel): AttendanceSession {
                // The reads must follow the write order in writeToParcel exactly; the !! throws
                // NullPointerException if a string slot holds null.
                return AttendanceSession(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    attemptLimit = parcel.readInt(),
                    isSecure = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AttendanceSession?> {
                return arrayOfNulls(size)
            }
        }
    }
}
