/*
 * Carries one user's analytics attributes and turns them into a nested map for reporting.
 * Equality, hashing and toString all cover the same eight constructor values. toMap puts these
 * values under an outer key, which is "user" unless the caller supplies another key. Only userId
 * can be read from outside the class.
 */
package unnamed

class UserMetrics(
    userId: String,
    userRole: String,
    userHasTopHatEmail: Boolean,
    userIsSsoUser: Boolean,
    userOrgId: String,
    userOrgName: String,
    userOrgCountryCode: String,
    userClassroomSubscriptionStatus: String
) : MapSource {

    val userId = userId
    private val userRole = userRole
    private val userHasTopHatEmail = userHasTopHatEmail
    private val userIsSsoUser = userIsSsoUser
    private val userOrgId = userOrgId
    private val userOrgName = userOrgName
    private val userOrgCountryCode = userOrgCountryCode
    private val userClassroomSubscriptionStatus = userClassroomSubscriptionStatus

    /**
     * Prints every field, including the organisation name and id.
     */
    override fun toString(): String {
        return "UserMetrics(" +
                "userId=$userId" +
                ", userRole=$userRole" +
                ", userHasTopHatEmail=$userHasTopHatEmail" +
                ", userIsSsoUser=$userIsSsoUser" +
                ", userOrgId=$userOrgId" +
                ", userOrgName=$userOrgName" +
                ", userOrgCountryCode=$userOrgCountryCode" +
                ", userClassroomSubscriptionStatus=$userClassroomSubscriptionStatus" +
                ")"
    }

    /**
     * Checks identity first, then type, then each of the eight fields in declaration order, and
     * stops at the first one that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserMetrics) return false
        if (userId != other.userId) return false
        if (userRole != other.userRole) return false
        if (userHasTopHatEmail != other.userHasTopHatEmail) return false
        if (userIsSsoUser != other.userIsSsoUser) return false
        if (userOrgId != other.userOrgId) return false
        if (userOrgName != other.userOrgName) return false
        if (userOrgCountryCode != other.userOrgCountryCode) return false
        if (userClassroomSubscriptionStatus != other.userClassroomSubscriptionStatus) return false
        return true
    }

    /**
     * Combines the same eight fields with the usual multiply-by-31 step, so two objects that are
     * equal under equals always get the same hash.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + userRole.hashCode()
        result = 31 * result + userHasTopHatEmail.hashCode()
        result = 31 * result + userIsSsoUser.hashCode()
        result = 31 * result + userOrgId.hashCode()
        result = 31 * result + userOrgName.hashCode()
        result = 31 * result + userOrgCountryCode.hashCode()
        result = 31 * result + userClassroomSubscriptionStatus.hashCode()
        return result
    }

    /**
     * The outer map key used when toMap is called with a null key.
     */
    val eventName: String = "user"

    /**
     * linkedMapOf keeps insertion order, so the inner entries always come out in the order id,
     * role, …, subscription. For example, toMap(null) gives {"user": {"id": userId, …}}, while
     * toMap("actor") nests the same inner map under "actor".
     */
    override fun toMap(key: String?): Map<String, Any> {
        return linkedMapOf(
            (key ?: this.eventName) to
                linkedMapOf(
                    "id" to userId,
                    "role" to userRole,
                    "has_top_hat_email" to userHasTopHatEmail,
                    "is_sso_user" to userIsSsoUser,
                    "org_id" to userOrgId,
                    "org_name" to userOrgName,
                    "org_country_code" to userOrgCountryCode,
                    "subscription" to userClassroomSubscriptionStatus
                )
        )
    }
}
