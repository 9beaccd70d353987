/*
 * Holds one recommendation record whose fields Gson fills from the snake_case JSON keys, and lets
 * it be passed through an Android Parcel. writeToParcel and CREATOR.createFromParcel must visit
 * the fields in the same order: four strings, then the timestamp as a Serializable, then a
 * presence flag followed by the payload when the flag is 1. Equality, hashing and toString cover
 * all six fields, including the two private ones.
 */
package com.belrelor.android.app.ace_practice.data

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime
import com.google.gson.annotations.SerializedName

class Recommendation(
    @SerializedName("user_id") private val userId: String?,
    @SerializedName("course_id") val courseId: String?,
    @SerializedName("data_namespace") val dataNamespace: String?,
    @SerializedName("invocation") private val invocation: String?,
    @SerializedName("created_at_tz") val createdAt: ZonedDateTime?,
    @SerializedName("parsed_payload") val payload: RecommendationPayload?) : Parcelable {

    /**
     * Two records are equal only when every field matches by ==, so null equals null, and the
     * payload comparison defers to RecommendationPayload.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }

        if (other !is Recommendation ) { return false }

        if (userId != other.userId ) { return false }
        if (courseId != other.courseId ) { return false }
        if (dataNamespace != other.dataNamespace ) { return false }
        if (invocation != other.invocation ) { return false }
        if (createdAt != other.createdAt ) { return false }
        if (payload != other.payload ) { return false }

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 through Kotlin's nullable hashCode extension, and each step
        // multiplies by 31 so that field order affects the result.
        var result = userId.hashCode()
        result = 31 * result + courseId.hashCode()
        result = 31 * result + dataNamespace.hashCode()
        result = 31 * result + invocation.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + payload.hashCode()
        return result
    }

    override fun toString(): String {
        return "Recommendation(userId=$userId, courseId=$courseId, dataNamespace=$dataNamespace, " +
            "invocation=$invocation, createdAt=$createdAt, payload=$payload)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(courseId)
        dest.writeString(dataNamespace)
        dest.writeString(invocation)
        dest.writeSerializable(createdAt)
        // The 0/1 flag lets the reader tell a missing payload from one whose data follows, and the
        // payload writes itself inline into the same parcel.
        if (payload == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            payload.writeToParcel(dest, flags)
        }
    }

    companion object {
        /** Default Parcelable.Creator for Recommendation.  */
        @JvmField
        @Suppress("unused") // Only here to fulfill Parcelable.Creator contract
        val CREATOR: Parcelable.Creator<Recommendation?> =
            object : Parcelable.Creator<Recommendation?> {
                override fun createFromParcel(parcel: Parcel): Recommendation {
                    // Reads in exactly the order writeToParcel wrote, and the cast expects the
                    // serialized value to be a ZonedDateTime or null.
                    return Recommendation(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readSerializable() as ZonedDateTime?,
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // Starts reading the payload at the current parcel position, right
                            // after the flag, in the order RecommendationPayload.writeToParcel
                            // used.
                            RecommendationPayload.CREATOR.createFromParcel(parcel)
                        }
                    )
                }

                override fun newArray(size: Int): Array<Recommendation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
