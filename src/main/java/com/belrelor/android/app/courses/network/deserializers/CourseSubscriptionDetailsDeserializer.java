package com.belrelor.android.app.courses.network.deserializers;

import com.belrelor.android.app.courses.models.CourseSubscriptionDetails;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.JsonAccessors;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

public class CourseSubscriptionDetailsDeserializer implements V81<CourseSubscriptionDetails> {

    @Override
    public CourseSubscriptionDetails deserialize(X81 json, Type typeOfT, S81 context) throws D91 {
        u91 jsonObject = json.j();
        if (jsonObject == null) {
            throw new D91("Unable to retrieve course object: " + json);
        }

        // The feature set is never null. An absent value and a null result are both turned into
        // the empty string.
        String featureSet = JsonAccessors.getString(jsonObject, "feature_set", "");
        if (featureSet == null) {
            featureSet = "";
        }

        return new CourseSubscriptionDetails.CourseSubscriptionDetailsBuilder()
                .setFeatureSet(featureSet)
                .build();
    }
}
