package com.belrelor.android.app.courses.network.deserializers;

import com.belrelor.android.app.courses.models.Course;
import com.belrelor.android.app.courses.models.CourseBaseDetails;
import com.belrelor.android.app.courses.models.CourseOrganizationDetails;
import com.belrelor.android.app.courses.models.CourseSubscriptionDetails;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

/**
 * Deserializes a course JSON object into a {@link Course}.
 */
public class CourseDeserializer implements V81<Course> {

    /**
     * Assembles a Course from the same JSON object by running three part deserializers on it. Each
     * part reads its own keys.
     */
    private V81<CourseBaseDetails> baseDetailsDeserializer;
    private V81<CourseOrganizationDetails> organizationDeserializer;
    private V81<CourseSubscriptionDetails> subscriptionDeserializer;


    public CourseDeserializer(V81<CourseBaseDetails> baseDeserializer,
                              V81<CourseOrganizationDetails> organizationDeserializer,
                              V81<CourseSubscriptionDetails> subscriptionDeserializer) {
        this.baseDetailsDeserializer = baseDeserializer;
        this.organizationDeserializer = organizationDeserializer;
        this.subscriptionDeserializer = subscriptionDeserializer;
    }

    @Override
    public Course deserialize(X81 json, Type typeOfT, S81 context) throws D91 {
        u91 jsonObject = json.j();
        if (jsonObject == null) {
            throw new D91("Unable to retrieve course object: " + json);
        }

        // The base and organization parts are required, and any D91 they throw propagates
        // unchanged.
        CourseBaseDetails baseDetails = baseDetailsDeserializer.deserialize(jsonObject, CourseBaseDetails.class, context);
        CourseOrganizationDetails organizationDetails = organizationDeserializer.deserialize(jsonObject, CourseOrganizationDetails.class, context);

        // The subscription part is optional. It is null when the two-argument constructor was
        // used, and then the built Course gets null subscription details.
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
     * This constructor leaves subscriptionDeserializer null, which deserialize checks before use.
     */
    public CourseDeserializer(V81<CourseBaseDetails> baseDeserializer,
                              V81<CourseOrganizationDetails> organizationDeserializer) {
        this.baseDetailsDeserializer = baseDeserializer;
        this.organizationDeserializer = organizationDeserializer;
    }
}
