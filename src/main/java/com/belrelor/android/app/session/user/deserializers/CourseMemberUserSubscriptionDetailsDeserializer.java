/*
 * Produces subscription details for course members. The content of the user object is ignored and
 * an empty UserSubscriptionDetails is returned, so no feature information is read for this role.
 */
package com.belrelor.android.app.session.user.deserializers;

import com.belrelor.android.app.session.user.models.UserSubscriptionDetails;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class CourseMemberUserSubscriptionDetailsDeserializer
    implements JsonDeserializer<UserSubscriptionDetails> {
  public CourseMemberUserSubscriptionDetailsDeserializer() {}

  @Override
  public UserSubscriptionDetails deserialize(
      JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    // Gson throws if the element is not a JSON object, so only objects reach the constructor call.
    JsonObject object = json.getAsJsonObject();
    if (object == null) {
      throw new JsonParseException("Unable to retrieve user object: " + json);
    }
    return new UserSubscriptionDetails();
  }
}
