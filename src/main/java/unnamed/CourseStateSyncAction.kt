/*
 * On each refresh request, writes the store's saved course ids into shared state and then asks the
 * course store to refresh.
 */
package unnamed

internal class CourseStateSyncAction(
    private val state: CourseLobbyState,
    private val dependencies: CourseLobbyDependencies,
) {
    suspend operator fun invoke(value: Any?) {
        state.downloadedCourseIds().value = dependencies.courseStore().savedCourseIds()
        dependencies.courseStore().refresh()
    }
}
