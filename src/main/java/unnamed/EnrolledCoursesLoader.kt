package unnamed

import com.belrelor.android.app.courses.models.Course

open class EnrolledCoursesLoader(
    private val courseFetcher: CourseFetcher,
    private val jwtUpdater: CourseAccessManager,
    private val entitlementManager: EntitlementManager,
) {

    /*
    Load all enrolled or owned courses, then pass them to the JWT updater and the entitlement manager.
     */
    open suspend fun fetchEnrolledCourses(): List<Course> {
        val allCourses =
            courseFetcher.getAllEnrolledOrOwnedCourses().await()
        // Both updates get the same fetched list; an exception from await or either update skips
        // the steps after it.
        jwtUpdater.validateEnrolledCourses(allCourses)
        entitlementManager.updateEntitlements(allCourses)
        return allCourses
    }
}
