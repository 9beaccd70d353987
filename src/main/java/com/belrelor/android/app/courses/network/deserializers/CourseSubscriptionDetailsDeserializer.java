/*
 * Reads a course's subscription feature set, the one field this deserializer fills in
 * CourseSubscriptionDetails, and never rejects a course for lacking it.
 */
package com.belrelor.android.app.courses.network.deserializers;

import com.belrelor.android.app.courses.models.CourseSubscriptionDetails;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CourseSubscriptionDetailsDeserializer implements JsonDeserializer<CourseSubscriptionDetails> {

    @Override
    public CourseSubscriptionDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject == null) {
            throw new JsonParseException("Unable to retrieve course object: " + json);
        }

        // A missing "feature_set" becomes the empty string, and the null check below guarantees
        // the builder gets a non-null value whatever the accessor returns.
        String featureSet = JsonAccessors.getString(jsonObject, "feature_set", "");
        if (featureSet == null) {
            featureSet = "";
        }

        return new CourseSubscriptionDetails.CourseSubscriptionDetailsBuilder()
                .setFeatureSet(featureSet)
                .build();
    }
}
