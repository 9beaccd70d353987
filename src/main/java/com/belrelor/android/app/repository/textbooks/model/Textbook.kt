package com.belrelor.android.app.repository.textbooks.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Represents a textbook object.
 *
 * @property publicCode The public code of the textbook.
 * @property courseId The id of the course the textbook belongs to.
 * @property coverUrl The url to render the cover art of the textbook.
 * @property title The title of the textbook.
 * @property authors A list of authors for the textbook.
 * @property cipId The CIP id of the textbook.
 */
@Parcelize
data class Textbook(
    @SerializedName("public_code")
    val publicCode: String?,
    @SerializedName("course_id")
    val courseId: Int,
    @SerializedName("cover_url")
    val coverUrl: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("authors")
    val authors: List<String>,
    @SerializedName("cip_id")
    val cipId: Int
) : Parcelable {
    /** The cover art's path, under the name the course mapping screen reads. */
    val imagePath: String? get() = coverUrl

    /** The textbook's key in the lobby's kept list (its content item pack). */
    fun getTextbookKey(): Any = cipId.toString()
}
