/*
 * Re-downloads a course each time its data arrives on the re-download stream: first it clears the
 * course's progress and cache, then it starts a fresh download.
 */
package unnamed

class CourseLoadObserver(private val downloadFeature: DownloadFeature) {
    suspend fun observe() {
        downloadFeature.onReDownloadEText.collect { courseData ->
            val courseId = courseData.courseId

            downloadFeature.downloadingState.removeCourse(courseId)
            downloadFeature.apiWrapper.deleteCourseCache(courseId)
            // Reloaded after the delete so the list matches what is stored now.
            downloadFeature.downloadItems.value = downloadFeature.apiWrapper.getDownloadedCourseIds()
            downloadFeature.metricManager.analytics().logCourseOpened(courseId)

            downloadFeature.startDownloadFor(courseData)
        }
    }
}
