/*
 * Cancels a course's download each time one arrives on the cancel stream and the user confirms the
 * cancel dialog.
 */
package unnamed

import kotlinx.coroutines.flow.filter

class CourseIdObserver(private val downloadFeature: DownloadFeature) {
    suspend fun observe() {
        downloadFeature.onDownloadCancel
                .filter { courseId ->
                    downloadFeature.cancelDownloadDialog.request(Unit)
                }.collect { courseId ->
                    downloadFeature.cancelDownloadFor(courseId)
                }
    }
}
