/*
 * Course helpers that pull image URLs out of a nested content response, report free space on the
 * data partition in whole GiB, and remove a course from a shared state map. The URL path runs
 * through learning_material_data, its children list, each IMAGE item's data map and its url
 * string.
 */
package unnamed

import android.os.Environment
import android.os.StatFs
import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.flow.MutableStateFlow

fun getImageUrls(content: NetworkResponse<String, Any?>): List<String>? {
    return extractImageUrls(content)
}

fun getAvailableStorageGb(): Long {
    val stat = StatFs(Environment.getDataDirectory().path)

    // Integer division by 1024^3 truncates, so 1.5 GiB free reports 1 and anything under 1 GiB
    // reports 0.
    return stat.blockSizeLong * stat.availableBlocksLong / (1024L * 1024L * 1024L)
}

/**
 * Returns null when learning_material_data or its children list is missing or of another type, but
 * an empty list when no child yields a non-blank URL; children lacking a data map or a String url
 * are skipped.
 */
private fun extractImageUrls(content: NetworkResponse<String, Any?>): List<String>? {
    return (content["learning_material_data"] as? NetworkResponse<String, Any?>)
        ?.let { it["children"] as? List<Any?> }
        ?.asSequence()
        ?.filter(::isImageItem)
        ?.mapNotNull(::asMap)
        ?.mapNotNull(::getItemData)
        ?.mapNotNull(::getUrl)
        ?.filter(::isNotBlankUrl)
        ?.toList()
}

private fun isImageItem(it: Any?): Boolean {
    return (it as? NetworkResponse<String, Any?>)?.get("type") == "IMAGE"
}

private fun asMap(it: Any?): NetworkResponse<String, Any?>? {
    return it as? NetworkResponse<String, Any?>
}

private fun getItemData(it: NetworkResponse<String, Any?>): NetworkResponse<String, Any?>? {
    return it["data"] as? NetworkResponse<String, Any?>
}

private fun getUrl(it: NetworkResponse<String, Any?>): String? {
    return it["url"] as? String
}

private fun isNotBlankUrl(it: String): Boolean {
    return it.isNotBlank()
}

/**
 * Optimistic update: builds a copy without every entry whose key has this courseId, and retries if
 * another writer changed the value in between, so no concurrent update is lost.
 */
fun MutableStateFlow<Map<CourseData, CardStyle>>.removeCourse(courseId: String) {
    do {
        val oldMap = value
        val newMap = oldMap
            .filter { it.key.courseId != courseId }
    } while (!compareAndSet(oldMap, newMap))
}
