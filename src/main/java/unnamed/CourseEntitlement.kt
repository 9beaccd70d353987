package unnamed

/** A subscription the student lacks for a course (CourseSubscription.missingCourseEntitlements). */
data class CourseEntitlement(val required: Boolean, val entitlement: String?, val id: Int)

/** Disposes an Rx subscription if there is one (CourseSubscriptionManager). */
fun io.reactivex.disposables.Disposable?.safeDispose() {
    this?.dispose()
}
