/*
 * Turns a JSON object into CourseSubscriptionDetails by reading only its feature_set string
 * through JsonAccessors and passing it to the builder; every other member of the object is
 * ignored.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belrelor.android.app.courses.models.CourseSubscriptionDetails;

public class CourseSubscriptionDetailsParser implements Converter2<JsonObject, CourseSubscriptionDetails> {
    @Override // unnamed.Converter2
    public CourseSubscriptionDetails deserialize(JsonObject jsonObject) throws JsonParseException {
        String string = JsonAccessors.getString(jsonObject, "feature_set", "");
        return new CourseSubscriptionDetails.CourseSubscriptionDetailsBuilder().setFeatureSet(string).build();
    }
}
