/*
 * Reads a course subscription from JSON: the two flags default to false, and the expiry day counts
 * stay null when absent. Missing entitlements are gathered into a map keyed by id.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Parses a [CourseSubscription] from its JSON object.
 */
class SubscriptionResponseParser: Converter<JsonObject, CourseSubscription> {

    override fun parse(jsonObject: JsonObject): CourseSubscription {
        val isMissingRequirements = jsonObject.getBoolean("is_missing_requirements", false)
        val isPaymentRequired = jsonObject.getBoolean("is_payment_required", false)
        val trialExpiryDays = jsonObject.getIntOrNull("trial_expiry_days", null)
        val subscriptionExpiryDays = jsonObject.getIntOrNull("subscription_expiry_in_days", null)
        val missingEntitlements = HashMap<Int, MissingEntitlement>()
        // A missing array is read as empty, and each element must be a JSON object or asJsonObject
        // throws. A repeated id overwrites the earlier entry, so all entries without an id
        // collapse into one under -1.
        for (element in jsonObject.getArray("missing_course_entitlements", JsonArray())!!) {
            val entitlement = element.asJsonObject
            val required = entitlement.getBoolean("required", false)
            val name = entitlement.getString("entitlement", "") ?: ""
            val id = entitlement.getIntOrNull("id", -1) ?: -1
            missingEntitlements[id] = MissingEntitlement(required, name, id)
        }
        return CourseSubscription(
            isMissingRequirements = isMissingRequirements,
            isPaymentRequired = isPaymentRequired,
            trialExpiryDays = trialExpiryDays,
            subscriptionExpiryDays = subscriptionExpiryDays,
            missingEntitlements = missingEntitlements
        )
    }

}
