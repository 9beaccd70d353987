/*
 * Deletes a downloaded course each time one arrives on the delete stream and the user confirms the
 * delete dialog, then refreshes the downloaded list and logs the deletion.
 */
package unnamed

import kotlinx.coroutines.flow.filter

class CourseSelectionObserver(private val downloadFeature: DownloadFeature) {
    suspend fun observe() {
        downloadFeature.onDownloadDelete
                .filter {
                    downloadFeature.deleteDownloadDialog.request(Unit)
                }.collect { courseId ->
                    downloadFeature.downloadingState.removeCourse(courseId)
                    downloadFeature.apiWrapper.deleteCourseCache(courseId)
                    downloadFeature.downloadItems.value = downloadFeature.apiWrapper.getDownloadedCourseIds()
                    downloadFeature.metricManager.analytics().logCourseDeleted(courseId)
                }
    }
}
