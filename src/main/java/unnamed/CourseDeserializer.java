/*
 * Turns a course JSON object into a Course: its three nested objects go to separate part
 * converters, and the builder assembles the results. Base details and organization details are
 * required and fail parsing when absent. Subscription details are optional and stay null when
 * absent.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belrelor.android.app.courses.models.Course;
import com.belrelor.android.app.courses.models.CourseBaseDetails;
import com.belrelor.android.app.courses.models.CourseOrganizationDetails;
import com.belrelor.android.app.courses.models.CourseSubscriptionDetails;

public class CourseDeserializer implements Converter2<JsonObject, Course> {
  private Converter2<JsonObject, CourseBaseDetails> baseDetailsDeserializer;
  private Converter2<JsonObject, CourseOrganizationDetails> orgDetailsDeserializer;
  private Converter2<JsonObject, CourseSubscriptionDetails> subscriptionDeserializer;

  public CourseDeserializer(
      Converter2<JsonObject, CourseBaseDetails> baseDetailsDeserializer,
      Converter2<JsonObject, CourseOrganizationDetails> orgDetailsDeserializer,
      Converter2<JsonObject, CourseSubscriptionDetails> subscriptionDeserializer) {
    this.baseDetailsDeserializer = baseDetailsDeserializer;
    this.orgDetailsDeserializer = orgDetailsDeserializer;
    this.subscriptionDeserializer = subscriptionDeserializer;
  }

  @Override
  public Course deserialize(JsonObject json) throws JsonParseException {
    // The null default lets an absent base_details reach the check below, whose message includes
    // the whole input JSON.
    final JsonObject baseDetailsJson = JsonAccessors.getObject(json, "base_details", null);
    if (baseDetailsJson == null) {
      throw new JsonParseException("Course object missing base details: " + json);
    }
    // Base details are parsed before the org details are looked up, so a malformed base object is
    // reported first. Exceptions from the part converter propagate uncaught.
    CourseBaseDetails baseDetails = baseDetailsDeserializer.deserialize(baseDetailsJson);

    final JsonObject orgDetailsJson = JsonAccessors.getObject(json, "org_details", null);
    if (orgDetailsJson == null) {
      throw new JsonParseException("Course object missing org details: " + json);
    }
    CourseOrganizationDetails orgDetails = orgDetailsDeserializer.deserialize(orgDetailsJson);

    final JsonObject subscriptionDetailsJson =
        JsonAccessors.getObject(json, "subscription_details", null);
    // An absent subscription_details is not an error: the builder receives null.
    CourseSubscriptionDetails subscriptionDetails = null;
    if (subscriptionDetailsJson != null) {
      subscriptionDetails = subscriptionDeserializer.deserialize(subscriptionDetailsJson);
    }

    return new Course.CourseBuilder()
        .setBaseDetails(baseDetails)
        .setOrganizationDetails(orgDetails)
        .setSubscriptionDetails(subscriptionDetails)
        .build();
  }
}
