/*
 * Holds the topic and content lists of a recommendation payload as Gson reads them, and flattens
 * them into an Android Parcel for transfer. Integer and double lists are written as a count
 * followed by each element, while the two string lists use Parcel's own string-list encoding.
 * CREATOR.createFromParcel reads them back in that same fixed order. Equality and hashing compare
 * the five lists element by element, in order.
 */
package com.belrelor.android.app.ace_practice.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RecommendationPayload(
    @SerializedName("topic_id") private val topicIds: MutableList<Int>,
    @SerializedName("topic_text") private val topicTexts: MutableList<String>,
    @SerializedName("topic_score") private val topicScores: MutableList<Double>,
    @SerializedName("lineage_id") private val lineageIds: MutableList<String>,
    @SerializedName("content_score") private val contentScores: MutableList<Double>
) : Parcelable {

    /**
     * Lists compare by size and element order, so the same values in a different order make two
     * payloads unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }

        if (other !is RecommendationPayload ) { return false }

        if (topicIds != other.topicIds ) { return false }
        if (topicTexts != other.topicTexts ) { return false }
        if (topicScores != other.topicScores ) { return false }
        if (lineageIds != other.lineageIds ) { return false }
        if (contentScores != other.contentScores ) { return false }

        return true
    }

    /**
     * Combines the lists' own content-based hash codes with the usual 31 multiplier, which keeps
     * hashing consistent with equals.
     */
    override fun hashCode(): Int {
        var result = topicIds.hashCode()
        result = 31 * result + topicTexts.hashCode()
        result = 31 * result + topicScores.hashCode()
        result = 31 * result + lineageIds.hashCode()
        result = 31 * result + contentScores.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecommendationPayload(topicIds=$topicIds, topicTexts=$topicTexts, topicScores=$topicScores, " +
            "lineageIds=$lineageIds, contentScores=$contentScores)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For topicIds [3, 7] this writes 2, then 3, then 7, and the reader uses the leading count
        // to know how many ints follow.
        dest.writeInt(topicIds.size)
        for (topicId in topicIds) {
            dest.writeInt(topicId)
        }
        // String lists carry their own length prefix, so no separate count is written here.
        dest.writeStringList(topicTexts)
        dest.writeInt(topicScores.size)
        for (topicScore in topicScores) {
            dest.writeDouble(topicScore)
        }
        dest.writeStringList(lineageIds)
        dest.writeInt(contentScores.size)
        for (contentScore in contentScores) {
            dest.writeDouble(contentScore)
        }
    }

    companion object {
        /** Default Parcelable.Creator for RecommendationPayload.  */
        @JvmField
        @Suppress("unused") // Only here to fulfill Parcelable.Creator contract
        val CREATOR: Parcelable.Creator<RecommendationPayload?> =
            object : Parcelable.Creator<RecommendationPayload?> {
                override fun createFromParcel(parcel: Parcel): RecommendationPayload {

                    // Each read must match the corresponding write in writeToParcel, because
                    // reading fields out of order would misinterpret the bytes that follow.
                    val topicIdsSize = parcel.readInt()
                    val topicIds = ArrayList<Int>(topicIdsSize)
                    for (i in 0 until topicIdsSize) {
                        topicIds.add(parcel.readInt())
                    }
                    // createStringArrayList returns null only when a null list was written, and
                    // writeToParcel never writes one because these fields are non-null.
                    val topicTexts = parcel.createStringArrayList()!!
                    val topicScoresSize = parcel.readInt()
                    val topicScores = ArrayList<Double>(topicScoresSize)
                    for (i in 0 until topicScoresSize) {
                        topicScores.add(parcel.readDouble())
                    }
                    val lineageIds = parcel.createStringArrayList()!!
                    val contentScoresSize = parcel.readInt()
                    val contentScores = ArrayList<Double>(contentScoresSize)
                    for (i in 0 until contentScoresSize) {
                        contentScores.add(parcel.readDouble())
                    }

                    // The ArrayLists built above satisfy the MutableList constructor parameters.
                    return RecommendationPayload(
                        topicIds ,
                        topicTexts ,
                        topicScores ,
                        lineageIds ,
                        contentScores
                    )
                }

                override fun newArray(size: Int): Array<RecommendationPayload?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
