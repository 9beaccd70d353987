package com.belrelor.android.app.repository.textbooks.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as JsonField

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
    @JsonField("public_code")
    val publicCode: String?,
    @JsonField("course_id")
    val courseId: Int,
    @JsonField("cover_url")
    val coverUrl: String?,
    @JsonField("title")
    val title: String?,
    @JsonField("authors")
    val authors: List<String>,
    @JsonField("cip_id")
    val cipId: Int
) : Parcelable {
    /** The cover art's path, under the name the course mapping screen reads. */
    val imagePath: String? get() = coverUrl

    /** The textbook's key in the lobby's kept list (its content item pack). */
    fun getTextbookKey(): Any = cipId.toString()
}
