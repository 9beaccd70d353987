/*
 * Fetches one content item of a course, downloads any images it refers to, then counts the item as
 * done and publishes the course's progress percent.
 */
package unnamed

import com.belrelor.android.app.course_lobby.CourseData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

class CourseProgressLoader(
        private val downloadFeature: DownloadFeature,
        private val courseId: String,
        private val item: ContentItem,
        private val completedCount: Ref.IntRef,
        private val courseData: CourseData,
        private val items: List<ContentItem>
) {
    suspend fun load() {
        val path = DownloadFeature.contentDeliveryPath(courseId, item.contentId)
        val res = downloadFeature.apiWrapper.fetchOrCache(
                path,
                generateSync(downloadFeature, courseId, item),
                NetworkResponse::class.java)

        val urls = getImageUrls(res)
        // A null or empty URL list is skipped, so no image download is started.
        urls?.let { r ->
            if (r.isNotEmpty()) r else null
        }?.let {
            downloadFeature.imageManager.downloadImages(
                    it,
                    courseId
            )
        }

        // The count is held in an IntRef, so the caller sees the updated total.
        completedCount.element += 1
        downloadFeature.downloadingState.update {
            // For example, 3 done of 4 items gives 75; toInt truncates, so 1 of 3 gives 33.
            val percent = ((completedCount.element.toFloat() / items.size.toFloat()) * 100).toInt()
            it + (courseData to CardStyle(percent))
        }
    }
}
