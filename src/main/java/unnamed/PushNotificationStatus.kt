package unnamed

/**
 * Holds the push notification status.
 */
public class PushNotificationStatus(
    /**
     * Whether the user has enabled notifications in the app.
     */
    private val isUserNotificationsEnabled: Boolean,

    /**
     * Whether notifications are allowed on the application level.
     */
    private val areNotificationsAllowed: Boolean,

    /**
     * Whether push is allowed by the privacy feature.
     */
    private val isPushPrivacyFeatureEnabled: Boolean,

    /**
     * Whether the push token has been registered.
     */
    private val isPushTokenRegistered: Boolean,
) {

    /**
     * Checks if push is enabled or not.
     *
     * Push is enabled if:
     * - User notifications are enabled
     * - APP notifications are allowed
     * - isPushPrivacyFeatureEnabled is enabled
     *
     * @return `true` if push is enabled, `false` otherwise.
     */
    public fun isEnabled(): Boolean {
        // isPushTokenRegistered plays no part here, so an enabled status can still have no
        // registered token.
        return this.isUserNotificationsEnabled && this.areNotificationsAllowed && this.isPushPrivacyFeatureEnabled
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance is never equal to this class.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as PushNotificationStatus
        if (this.isUserNotificationsEnabled != that.isUserNotificationsEnabled) return false
        if (this.areNotificationsAllowed != that.areNotificationsAllowed) return false
        if (this.isPushPrivacyFeatureEnabled != that.isPushPrivacyFeatureEnabled) return false
        // Equality also compares token registration, so two enabled statuses can still be unequal.
        return this.isPushTokenRegistered == that.isPushTokenRegistered
    }

    /**
     * This hashes the same four fields equals compares, so equal statuses get equal hashes.
     */
    override fun hashCode(): Int {
        return ObjectHelper.hashAll(
            this.isUserNotificationsEnabled,
            this.areNotificationsAllowed,
            this.isPushPrivacyFeatureEnabled,
            this.isPushTokenRegistered,
        )
    }

    /**
     * areNotificationsAllowed is printed under the label isPushPermissionGranted.
     */
    override fun toString(): String =
        "PushNotificationStatus(isUserNotificationsEnabled=$isUserNotificationsEnabled, " +
            "isPushPermissionGranted=$areNotificationsAllowed, " +
            "isPushPrivacyFeatureEnabled=$isPushPrivacyFeatureEnabled, " +
            "isPushTokenRegistered=$isPushTokenRegistered)"
}
