/*
 * Holds one analytics event as a Gson record in which each property is written under its
 * @SerializedName key. Renaming a Kotlin property therefore leaves the JSON unchanged, while
 * editing a key changes it. The primary constructor defaults appPlatform to "Android" and
 * heliosDictionaryVersion to "1.0.0", and most optional fields to null. The secondary constructor
 * maps a second set of argument names onto it and leaves the remaining nullable fields null.
 * equals, hashCode and toString each cover all 22 properties in declaration order, so a new
 * property must be added to all three.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys do not follow the Kotlin names. osVersion is written as platform, appPlatform as
 * app and deviceModel as user_agent. serverCode, orgId and courseId go out as server_code, org and
 * course.
 */
class HeliosEvent(
    @SerializedName("platform")
    val osVersion: String,
    @SerializedName("version")
    val appVersion: String,
    @SerializedName("app")
    val appPlatform: String = "Android",
    @SerializedName("user_agent")
    val deviceModel: String,
    @SerializedName("server_code")
    val serverCode: String? = null,
    @SerializedName("org")
    val orgId: String? = null,
    @SerializedName("user")
    val userId: String?,
    @SerializedName("has_tophat_email")
    val hasTopHatEmail: Boolean? = null,
    @SerializedName("course")
    val courseId: String? = null,
    @SerializedName("cip_id")
    val cipId: String? = null,
    @SerializedName("client_event_epoch_millis")
    val epochMillis: Long,
    @SerializedName("timezone_offset")
    val timezoneOffset: String,
    @SerializedName("sentence")
    val sentence: Sentence,
    @SerializedName("optional_event_properties")
    val optionalEventProperties: Map<String, String>?,
    @SerializedName("extras")
    val extras: Map<String, String>?,
    @SerializedName("helios_dictionary_version")
    val heliosDictionaryVersion: String = "1.0.0",
    @SerializedName("trial_user")
    val isTrialUser: Boolean? = null,
    @SerializedName("online")
    val isOnline: Boolean? = null,
    @SerializedName("experimental_group")
    val experimentalGroup: String? = null,
    @SerializedName("th_context")
    val context: String? = null,
    @SerializedName("web_platform")
    val webPlatform: String? = null,
    @SerializedName("analytics_client")
    val analyticsClient: String? = null
) {
    /**
     * The names EventReporter builds an event with: the server's country code, the institution,
     * whether the user has an internal email address, the course session's id (the course), the
     * time of the event and the user's offset from UTC.
     */
    constructor(
        systemOSVersion: String,
        appVersion: String,
        deviceModel: String,
        country: String?,
        institutionId: String?,
        userId: String?,
        isInternalUser: Boolean?,
        sessionId: String?,
        timestamp: Long,
        userTimezone: String,
        sentence: Sentence,
        optionalEventProperties: Map<String, String>?,
        extras: Map<String, String>?
    ) : this(
        osVersion = systemOSVersion, appVersion = appVersion, deviceModel = deviceModel,
        serverCode = country, orgId = institutionId, userId = userId, hasTopHatEmail = isInternalUser,
        courseId = sessionId, epochMillis = timestamp, timezoneOffset = userTimezone, sentence = sentence,
        optionalEventProperties = optionalEventProperties, extras = extras
    )

    /** Whether the user is on a trial and whether the device was online, under the names the Honeycomb attributes read. */
    val trialUser: Boolean? get() = isTrialUser
    // This is a getter with no backing field, so Gson does not serialize it, and equals and
    // hashCode do not use it.
    val online: Boolean? get() = isOnline

    // Checks identity first, then type, then each property in declaration order, and returns false
    // at the first mismatch. Nullable properties compare with ==, so two nulls count as equal. The
    // maps compare by their entries.
    override fun equals(other: Any?): Boolean {
        var z: Boolean
        var z1 = true
        z = if (this === other) {
            true
        } else {
            if (other !is HeliosEvent) {
                false
            } else {
                // The smart cast already makes other a HeliosEvent, so yt is just a name for it.
                val yt = other
                if (this.osVersion != yt.osVersion) {
                    false
                } else if (this.appVersion != yt.appVersion) {
                    false
                } else if (this.appPlatform != yt.appPlatform) {
                    false
                } else if (this.deviceModel != yt.deviceModel) {
                    false
                } else if (this.serverCode != yt.serverCode) {
                    false
                } else if (this.orgId != yt.orgId) {
                    false
                } else if (this.userId != yt.userId) {
                    false
                } else if (this.hasTopHatEmail != yt.hasTopHatEmail) {
                    false
                } else if (this.courseId != yt.courseId) {
                    false
                } else if (this.cipId != yt.cipId) {
                    false
                } else if (this.epochMillis != yt.epochMillis) {
                    false
                } else if (this.timezoneOffset != yt.timezoneOffset) {
                    false
                } else if (this.sentence != yt.sentence) {
                    // Two maps with the same entries are equal even if their implementations or
                    // orders differ. A null map and an empty map are not equal.
                    false
                } else if (this.optionalEventProperties != yt.optionalEventProperties) {
                    false
                } else if (this.extras != yt.extras) {
                    false
                } else if (this.heliosDictionaryVersion != yt.heliosDictionaryVersion) {
                    false
                } else if (this.isTrialUser != yt.isTrialUser) {
                    false
                } else if (this.isOnline != yt.isOnline) {
                    false
                } else if (this.experimentalGroup != yt.experimentalGroup) {
                    false
                } else if (this.context != yt.context) {
                    false
                } else if (this.webPlatform != yt.webPlatform) {
                    false
                } else if (this.analyticsClient != yt.analyticsClient) {
                    false
                } else {
                    // This is reached only when all 22 properties match, and z1 always stays true.
                    z1
                }
            }
        }
        return z
    }

    // Folds each property into result in the same order that equals uses, so events that are equal
    // hash alike. After two steps, result is 31 * osVersion.hashCode() + appVersion.hashCode(),
    // and a null property adds 0. Any property added to equals needs a step here as well.
    override fun hashCode(): Int {
        var result = this.osVersion.hashCode()
        result = 31 * result + this.appVersion.hashCode()
        result = 31 * result + this.appPlatform.hashCode()
        result = 31 * result + this.deviceModel.hashCode()
        result = 31 * result + (this.serverCode?.hashCode() ?: 0)
        result = 31 * result + (this.orgId?.hashCode() ?: 0)
        result = 31 * result + (this.userId?.hashCode() ?: 0)
        result = 31 * result + (this.hasTopHatEmail?.hashCode() ?: 0)
        result = 31 * result + (this.courseId?.hashCode() ?: 0)
        result = 31 * result + (this.cipId?.hashCode() ?: 0)
        // Long.hashCode combines the high and low 32 bits of the millisecond value.
        result = 31 * result + this.epochMillis.hashCode()
        result = 31 * result + this.timezoneOffset.hashCode()
        result = 31 * result + this.sentence.hashCode()
        result = 31 * result + (this.optionalEventProperties?.hashCode() ?: 0)
        result = 31 * result + (this.extras?.hashCode() ?: 0)
        result = 31 * result + this.heliosDictionaryVersion.hashCode()
        result = 31 * result + (this.isTrialUser?.hashCode() ?: 0)
        result = 31 * result + (this.isOnline?.hashCode() ?: 0)
        result = 31 * result + (this.experimentalGroup?.hashCode() ?: 0)
        result = 31 * result + (this.context?.hashCode() ?: 0)
        result = 31 * result + (this.webPlatform?.hashCode() ?: 0)
        result = 31 * result + (this.analyticsClient?.hashCode() ?: 0)
        return result
    }

    // Lists every property under its Kotlin name rather than its JSON key. Null values print as
    // null, and the maps and sentence print through their own toString.
    override fun toString(): String {
        return "HeliosEvent(osVersion=${this.osVersion}, appVersion=${this.appVersion}, appPlatform=${this.appPlatform}, deviceModel=${this.deviceModel}, serverCode=${this.serverCode}, orgId=${this.orgId}, userId=${this.userId}, hasTopHatEmail=${this.hasTopHatEmail}, courseId=${this.courseId}, cipId=${this.cipId}, epochMillis=${this.epochMillis}, timezoneOffset=${this.timezoneOffset}, sentence=${this.sentence}, optionalEventProperties=${this.optionalEventProperties}, extras=${this.extras}, heliosDictionaryVersion=${this.heliosDictionaryVersion}, isTrialUser=${this.isTrialUser}, isOnline=${this.isOnline}, experimentalGroup=${this.experimentalGroup}, context=${this.context}, webPlatform=${this.webPlatform}, analyticsClient=${this.analyticsClient})"
    }
}
