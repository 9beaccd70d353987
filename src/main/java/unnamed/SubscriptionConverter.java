/*
 * Serializes subscription details to a JSON object holding only the feature_set property, taken
 * from getFeatureSet(). Nothing else is written.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.belrelor.android.app.session.user.models.UserSubscriptionDetails;

class SubscriptionConverter implements Serializer<UserSubscriptionDetails, JsonObject> {
    @Override
    public JsonObject serialize(UserSubscriptionDetails output) {
        JsonObject json = new JsonObject();
        json.addProperty("feature_set", output.getFeatureSet());
        return json;
    }
}
