/*
 * Turns a course subscription into a JSON object with snake_case keys: four scalar fields become
 * properties, and each missing entitlement becomes a nested object in an array.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class EntitlementsJsonMapper : Serializer<CourseSubscription, JsonObject> {
    override fun serialize(input: CourseSubscription): JsonObject = JsonObject().apply {
        addProperty("is_missing_requirements", input.missingRequirements)
        addProperty("is_payment_required", input.paymentRequired)
        addProperty("trial_expiry_days", input.trialExpiryInDays)
        addProperty("subscription_expiry_in_days", input.classroomExpiryInDays)
        add(
            "missing_course_entitlements",
            JsonArray().apply {
                // Only the map's values are written, so keys are dropped and array order follows
                // the map's iteration order; an empty map yields an empty array.
                input.missingCourseEntitlements.values.forEach { entitlement ->
                    add(
                        JsonObject().apply {
                            addProperty("required", entitlement.required)
                            addProperty("entitlement", entitlement.entitlement)
                            addProperty("id", entitlement.id)
                        }
                    )
                }
            }
        )
    }
}
