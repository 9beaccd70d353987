/*
 * Converts one JSON object into a CourseFile. Every field except `id` has a fallback, and a
 * missing `id` aborts the conversion with JsonParseException.
 */
package unnamed

import com.google.gson.JsonObject
import com.google.gson.JsonParseException

class PresentationMapper : Converter2<JsonObject, CourseFile> {
    @Throws(JsonParseException::class)
    override fun deserialize(obj: JsonObject): CourseFile {
        val id = JsonAccessors.getString(obj, "id", null)
        // The `?: ""` also covers a null returned for a present JSON null, so displayName and type
        // are never null.
        val displayName = JsonAccessors.getString(obj, "display_name", "") ?: ""
        val url = JsonAccessors.getString(obj, "url", null)
        // -1 stands in for a missing page or animation index, so consumers must treat negatives as
        // unset.
        val currentPage = JsonAccessors.getInt(obj, "current_page", -1)
        val currentAnimationIndex = JsonAccessors.getInt(obj, "current_animation_index", -1)
        val isPresentation = JsonAccessors.getBoolean(obj, "is_presentation", false)
        // Files count as downloadable unless the JSON explicitly says false.
        val isDownloadable = JsonAccessors.getBoolean(obj, "is_downloadable", true)
        val type = JsonAccessors.getString(obj, "type", "") ?: ""

        return CourseFile(
            id = id ?: throw JsonParseException("property 'id' cannot be null"),
            displayName = displayName,
            url = url,
            type = type,
            isDownloadable = isDownloadable,
            currentPage = currentPage,
            currentAnimationIndex = currentAnimationIndex,
            isPresentation = isPresentation
        )
    }
}
