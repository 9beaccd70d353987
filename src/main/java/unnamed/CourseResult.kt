package unnamed

/** The outcome of a course call: its value, or the error it failed with. */
sealed class CourseResult<out T> {
    class Success<T>(val value: T) : CourseResult<T>()
    class Error(val exception: Exception) : CourseResult<Nothing>()
}

/** One page of a content search's hits. */
class Course(val items: List<ContentSearchResult>)
