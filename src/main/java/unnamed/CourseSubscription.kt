package unnamed

/**
 * Details related to a course's subscription status.
 *
 * @param isMissingRequirements Whether the requester is missing requirements to access the course.
 * @param isPaymentRequired Whether the requester needs to complete a purchase in order to access the course.
 * @param trialExpiryInDays If this is set then the requester's trial will expire in the given number of days.
 * @param classroomExpiryInDays If this is set then the requester's temporary classroom access will expire in
 *   the given number of days.
 * @param missingCourseEntitlements The subscriptions necessary for the requester to take the course.
 */
data class CourseSubscription(
    val isMissingRequirements: Boolean,
    val isPaymentRequired: Boolean,
    val trialExpiryInDays: Int?,
    val classroomExpiryInDays: Int?,
    val missingCourseEntitlements: Map<Int, CourseEntitlement>,
) {
    /**
     * Being empty ignores missingCourseEntitlements, so a subscription with entitlements but no
     * flags or expiries still counts as empty.
     */
    val isEmpty: Boolean
        get() = !isMissingRequirements &&
                !isPaymentRequired &&
                trialExpiryInDays == null &&
                classroomExpiryInDays == null

    /**
     * This is true only when requirements are missing and no temporary classroom expiry is set.
     */
    val isMissingRequirementsWithoutClassroom: Boolean
        get() = isMissingRequirements && classroomExpiryInDays == null

    /** The flags under the names the subscription's store and manager read them. */
    val paymentRequired: Boolean get() = isPaymentRequired
    val missingRequirements: Boolean get() = isMissingRequirements

    /** [isEmpty] in the call form the paywall reads it (PaywallViewModel). */
    @JvmName("isEmptyStatus")
    fun isEmpty(): Boolean = isEmpty
}
