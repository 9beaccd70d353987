/*
 * Turns a HeliosEvent into analytics data through two independent extensions: one picks the
 * event's name, and the other flattens the event's fields into an OpenTelemetry Attributes set.
 * Neither calls the other, so they can be used in any order.
 */
package unnamed

import io.opentelemetry.api.common.Attributes

// Prefers the explicit "event.name" property over the sentence's verb.
public fun HeliosEvent.resolveEventName(): String? {
    // The fallback applies both when the property map is null and when it holds no value under
    // that key.
    return optionalEventProperties?.get("event.name") ?: sentence.action.verb
}

/**
 * Each nullable field is replaced with an empty string or false, so every key is always present in
 * the result.
 */
public fun HeliosEvent.toAnalyticsParams(): Attributes {
    return Attributes.builder().apply {
        putString("platform", osVersion)
        putString("version", appVersion)
        putString("app", appPlatform)
        putString("user_agent", deviceModel)
        putString("server_code", serverCode
                ?: "")
        putString("org", orgId ?: "")
        putString("user", userId ?: "")
        putBoolean("has_tophat_email", hasTopHatEmail ?: false)

        putString("course", courseId ?: "")
        putString("cip_id", cipId ?: "")

        putLong("client_event_epoch_millis", epochMillis)

        putString("timezone_offset", timezoneOffset)
        putString("sentence", sentence.toString())
        // The map and the extras are stored through toString, so their text depends on those
        // types; a null gives an empty string instead.
        putString("optional_event_properties", optionalEventProperties?.toString()
            ?: "")

        putString("extras", extras?.toString()
            ?: "")
        putString("helios_dictionary_version", heliosDictionaryVersion)
        putBoolean("trial_user", trialUser ?: false)
        putBoolean("online", online ?: false)
        putString("experimental_group", experimentalGroup ?: "")
        putString("th_context", context ?: "")

        putString("web_platform", webPlatform ?: "")

        putString("analytics_client", analyticsClient ?: "")

    }.build()
}
