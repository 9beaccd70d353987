/*
 * Holds one search hit read by Gson, with each field mapped from the JSON name in its
 * SerializedName annotation. Equality and hashing use only content, contentId, parentContentId and
 * type, so two hits that differ only in requestHash or pageUid compare equal. toString leaves
 * those two fields out as well.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.belrelor.android.app.repository.content.model.ContentServiceType

class ContentSearchResult(
    @field:SerializedName("content")
    val content: String,

    @field:SerializedName("content_id")
    val contentId: String,

    @field:SerializedName("container_content_id")
    val parentContentId: String?,

    @field:SerializedName("type")
    private val type: ContentServiceType
) {

    /** The hash of the search request that found this hit, reported with a selection. */
    @field:SerializedName("request_hash")
    var requestHash: String? = null

    /** The hit's page, as "<page id>::<course guid>". */
    @field:SerializedName("page_uid")
    var pageUid: String = ""

    /**
     * This value is recomputed on every access and is not cached, so each read strips the HTML
     * from content again.
     */
    val contentPlainText: String
        get() = MathHtmlStripper.stripHtmlPreserveWhiteSpace(content)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentSearchResult) return false

        if (content != other.content) return false
        if (contentId != other.contentId) return false
        if (parentContentId != other.parentContentId) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + contentId.hashCode()
        // A null parent contributes 0, which keeps hashCode consistent with equals, since equals
        // treats two null parents as equal.
        result = 31 * result + (parentContentId?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentSearchResult(" +
                "content=$content, " +
                "contentId=$contentId, " +
                "parentContentId=$parentContentId, " +
                "type=$type" +
                ")"
    }
}
