/*
 * Assembles a Course from one flat JSON object by passing that same object to separate
 * deserializers for the base, organization and, when present, subscription parts, each reading its
 * own keys. The base and organization deserializers are always called, in that order, so a failing
 * base part means the organization part is never read. The subscription part is parsed only when a
 * subscription deserializer was supplied; otherwise the course is built with null subscription
 * details.
 */
package com.belrelor.android.app.courses.network.deserializers;

import com.belrelor.android.app.courses.models.Course;
import com.belrelor.android.app.courses.models.CourseBaseDetails;
import com.belrelor.android.app.courses.models.CourseOrganizationDetails;
import com.belrelor.android.app.courses.models.CourseSubscriptionDetails;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Deserializes a course JSON object into a {@link Course}.
 */
public class CourseDeserializer implements JsonDeserializer<Course> {

    private JsonDeserializer<CourseBaseDetails> baseDetailsDeserializer;
    private JsonDeserializer<CourseOrganizationDetails> organizationDeserializer;
    /**
     * Stays null when the two-argument constructor is used, which is how deserialize decides to
     * skip the subscription part.
     */
    private JsonDeserializer<CourseSubscriptionDetails> subscriptionDeserializer;


    public CourseDeserializer(JsonDeserializer<CourseBaseDetails> baseDeserializer,
                              JsonDeserializer<CourseOrganizationDetails> organizationDeserializer,
                              JsonDeserializer<CourseSubscriptionDetails> subscriptionDeserializer) {
        this.baseDetailsDeserializer = baseDeserializer;
        this.organizationDeserializer = organizationDeserializer;
        this.subscriptionDeserializer = subscriptionDeserializer;
    }

    @Override
    public Course deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject == null) {
            throw new JsonParseException("Unable to retrieve course object: " + json);
        }

        // The base and organization parts are required, and any JsonParseException they throw propagates
        // unchanged.
        CourseBaseDetails baseDetails = baseDetailsDeserializer.deserialize(jsonObject, CourseBaseDetails.class, context);
        CourseOrganizationDetails organizationDetails = organizationDeserializer.deserialize(jsonObject, CourseOrganizationDetails.class, context);

        // Left null when no subscription deserializer exists; the builder then receives null.
        CourseSubscriptionDetails subscriptionDetails = null;
        if (subscriptionDeserializer != null) {
            subscriptionDetails = subscriptionDeserializer.deserialize(jsonObject, CourseSubscriptionDetails.class, context);
        }

        return new Course.CourseBuilder()
                .setBaseDetails(baseDetails)
                .setOrganizationDetails(organizationDetails)
                .setSubscriptionDetails(subscriptionDetails)
                .build();
    }

    /**
     * Builds a deserializer that never reads subscription data, so every course it produces
     * carries null subscription details.
     */
    public CourseDeserializer(JsonDeserializer<CourseBaseDetails> baseDeserializer,
                              JsonDeserializer<CourseOrganizationDetails> organizationDeserializer) {
        this.baseDetailsDeserializer = baseDeserializer;
        this.organizationDeserializer = organizationDeserializer;
    }
}
