/*
 * Starts a course's download when invoked with that course's data.
 */
package unnamed

import com.belrelor.android.app.course_lobby.CourseData

class CourseUpdateCollector(private val downloadFeature: DownloadFeature) {

    suspend operator fun invoke(data: CourseData): Unit {
        downloadFeature.startDownloadFor(data = data)
    }
}
