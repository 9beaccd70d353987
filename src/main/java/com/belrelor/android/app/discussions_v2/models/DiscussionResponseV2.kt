/*
 * Models one discussion response so it can pass between Android components inside a Parcel.
 * writeToParcel writes the twelve constructor values in a fixed sequence, and createFromParcel
 * rebuilds the object by reading them back in that same sequence, so the two methods must change
 * together. The JvmName keeps the LastModifiedDateTime getter from clashing with the getter of
 * lastModifiedDateTime.
 */
package com.belrelor.android.app.discussions_v2.models

import android.os.Parcel
import android.os.Parcelable
import com.belrelor.android.app.session.user.models.Role
import java.time.ZonedDateTime

/**
 * Standard models for a response
 *
 * @property responseId ID of response itself
 */
data class DiscussionResponseV2(
    val responseId: String,
    val ownerUserName: String,
    val ownerRole: Role,
    val ownerFullName: String,
    val createdDateTime: ZonedDateTime,
    val lastModifiedDateTime: ZonedDateTime,
    val response: String,
    val responseImageURL: String?,
    val commentCount: Int,
    private val flagCount: Int,
    private val numResponses: Int,
    val upvoteCount: Int
) : Parcelable {
    /** The time of the last edit, under the name the v3 comments screen reads. */
    @Suppress("PropertyName")
    @get:JvmName("lastModifiedDateTimeAgain")
    val LastModifiedDateTime: ZonedDateTime get() = lastModifiedDateTime

    /**
     * @see [Parcelable.describeContents]
     */
    override fun describeContents(): Int = 0

    /**
     * @see [Parcelable.writeToParcel]
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Parcel carries no field names, so moving a write without moving its matching read
        // shifts every later value onto the wrong field.
        dest.writeString(responseId)
        dest.writeString(ownerUserName)
        // Role is stored by its enum name and restored through Role.valueOf, which throws if that
        // name no longer matches a constant.
        dest.writeString(ownerRole.name)
        dest.writeString(ownerFullName)
        dest.writeSerializable(createdDateTime)
        dest.writeSerializable(lastModifiedDateTime)
        dest.writeString(response)
        // The image URL may be null, and readString hands the null back, which is why it is the
        // only string read without !!.
        dest.writeString(responseImageURL)
        dest.writeInt(commentCount)
        dest.writeInt(flagCount)
        dest.writeInt(numResponses)
        dest.writeInt(upvoteCount)
    }

    /**
     * Companions object to [Parcelable.Creator]
     */
    companion object CREATOR : Parcelable.Creator<DiscussionResponseV2> {

        /**
         * Each !! turns a missing required string into a NullPointerException rather than a
         * half-built response.
         */
        override fun createFromParcel(parcel: Parcel): DiscussionResponseV2 =
            DiscussionResponseV2(
                responseId = parcel.readString()!!,
                ownerUserName = parcel.readString()!!,
                ownerRole = Role.valueOf(parcel.readString()!!),
                ownerFullName = parcel.readString()!!,
                createdDateTime = parcel.readSerializable() as ZonedDateTime,
                lastModifiedDateTime = parcel.readSerializable() as ZonedDateTime,
                response = parcel.readString()!!,
                responseImageURL = parcel.readString(),
                commentCount = parcel.readInt(),
                flagCount = parcel.readInt(),
                numResponses = parcel.readInt(),
                upvoteCount = parcel.readInt()
            )

        /**
         * Gives the framework a typed array of nulls to fill.
         */
        override fun newArray(size: Int): Array<DiscussionResponseV2?> = arrayOfNulls(size)
    }
}
