/*
 * Builds subscription details for course owners from the user object's feature_set field.
 */
package com.belrelor.android.app.session.user.deserializers;

import com.belrelor.android.app.session.user.models.UserSubscriptionDetails;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class CourseOwnerUserSubscriptionDetailsDeserializer
    implements JsonDeserializer<UserSubscriptionDetails> {
  public CourseOwnerUserSubscriptionDetailsDeserializer() {}

  @Override
  public UserSubscriptionDetails deserialize(
      JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    JsonObject object = json.getAsJsonObject();
    // With the empty-string fallback, a missing feature_set does not fail the parse; the details
    // are built with an empty feature set instead.
    String featureSet = JsonAccessors.getString(object, "feature_set", "");
    return new UserSubscriptionDetails(featureSet);
  }
}
