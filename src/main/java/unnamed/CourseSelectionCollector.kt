/*
 * Hands a non-null course id to the callback; a null id is dropped without a call.
 */
package unnamed

internal class CourseSelectionCollector(
    private val onSelect: (String) -> Unit,
) {
    suspend operator fun invoke(courseId: String?) {
        courseId?.let { onSelect(it) }
    }
}
