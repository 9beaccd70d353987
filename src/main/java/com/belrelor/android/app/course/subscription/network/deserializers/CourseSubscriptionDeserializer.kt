package com.belrelor.android.app.course.subscription.network.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import unnamed.Converter2
import unnamed.CourseEntitlement
import unnamed.CourseSubscription

/**
 * Reads a course's subscription status, from the server's answer and from the copy the app keeps
 * (the JSON EntitlementsJsonMapper writes): the flags, the expiry days and the missing
 * entitlements, keyed by their ids.
 */
class CourseSubscriptionDeserializer : JsonDeserializer<CourseSubscription>, Converter2<JsonObject, CourseSubscription> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): CourseSubscription =
        deserialize(json.asJsonObject)

    override fun deserialize(source: JsonObject): CourseSubscription {
        fun days(key: String) = source.get(key)?.takeUnless { it.isJsonNull }?.asInt
        val entitlements = source.getAsJsonArray("missing_course_entitlements")?.map { it.asJsonObject }.orEmpty()
            .map { CourseEntitlement(it.get("required").asBoolean, it.get("entitlement")?.takeUnless { e -> e.isJsonNull }?.asString, it.get("id").asInt) }
        return CourseSubscription(
            isMissingRequirements = source.get("is_missing_requirements")?.asBoolean ?: false,
            isPaymentRequired = source.get("is_payment_required")?.asBoolean ?: false,
            trialExpiryInDays = days("trial_expiry_days"),
            classroomExpiryInDays = days("subscription_expiry_in_days"),
            missingCourseEntitlements = entitlements.associateBy { it.id },
        )
    }
}
