package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The course files as the file screen calls them: the load state of the last request, the files
 * loaded so far, and a request for one file.
 */
interface CourseFilesManager {
    fun state(): StateFlow<FileLoadState>

    fun cache(): Map<String, CourseFile>

    fun requestFile(courseId: String, fileId: String, isForceRefresh: Boolean)
}
