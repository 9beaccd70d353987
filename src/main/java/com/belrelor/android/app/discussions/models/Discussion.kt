/*
 * Holds one discussion's settings and flattens them into an Android Parcel so the object can be
 * passed between components. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order, with the visibility written as its enum name and each boolean written as an int.
 */
package com.belrelor.android.app.discussions.models

import android.os.Parcel
import android.os.Parcelable

class Discussion @JvmOverloads constructor(
    val id: String,
    val title: String,
    val topic: String,
    val responderVisibility: DiscussionResponderVisibility,
    val shouldAllowDrawing: Boolean,
    val imageUrl: String?,
    val isResponsesPrivate: Boolean,
    val mId: String? = null,
) : Parcelable {

    /** Whether responders may draw a response (the discussion's allow_drawing). */
    val allowDrawing: Boolean get() = shouldAllowDrawing

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(topic)
        // Visibility is stored by its constant name and read back with valueOf, so renaming a
        // DiscussionResponderVisibility constant makes older parcels throw
        // IllegalArgumentException on read.
        dest.writeString(responderVisibility.name)
        // The reader treats any nonzero int as true, so the 1 and 0 written here round-trip to the
        // same booleans.
        dest.writeInt(if (shouldAllowDrawing) 1 else 0)
        dest.writeString(imageUrl)
        dest.writeInt(if (isResponsesPrivate) 1 else 0)
        dest.writeString(mId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Discussion> = object : Parcelable.Creator<Discussion> {
            override fun createFromParcel(parcel: Parcel): Discussion {
                // Reads follow the write order exactly. The first three strings and the visibility
                // name are asserted with !!, so a null in any of them throws NullPointerException,
                // while imageUrl and mId may come back null.
                return Discussion(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    DiscussionResponderVisibility.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Discussion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
