package unnamed

import java.time.Clock

/**
 * Measures how long the student has had the open course in front of them: time counts between
 * [resume] and [pause], summed over the visits to the course until [reset].
 */
open class CourseTimeTracker(private val clock: Clock = Clock.systemUTC()) {
    private var courseId: String? = null
    private var resumedAt: Long? = null
    private var totalMillis = 0L

    /** Starts counting for [courseId]; a different course starts again from zero. */
    @Synchronized
    open fun resume(courseId: String) {
        if (courseId != this.courseId) {
            this.courseId = courseId
            totalMillis = 0L
            resumedAt = null
        }
        if (resumedAt == null) resumedAt = clock.millis()
    }

    /** Stops counting; the time since [resume] is added to the total. */
    @Synchronized
    open fun pause() {
        val since = resumedAt ?: return
        totalMillis += (clock.millis() - since).coerceAtLeast(0L)
        resumedAt = null
    }

    /** The time counted so far for the current course, including a visit still running. */
    @Synchronized
    open fun elapsedMillis(): Long =
        totalMillis + (resumedAt?.let { (clock.millis() - it).coerceAtLeast(0L) } ?: 0L)

    /** The course whose time is counted, if any. */
    @Synchronized
    open fun currentCourseId(): String? = courseId

    /** Forgets the course and its time (the course was left). */
    @Synchronized
    open fun reset() {
        courseId = null
        resumedAt = null
        totalMillis = 0L
    }
}
