package com.belrelor.android.app.learning_tools.deserializers;

import java.lang.reflect.Type;

import unnamed.D91;
import unnamed.JsonAccessors;
import unnamed.LearningToolNativeOptions;
import unnamed.S81;
import unnamed.V81;
import unnamed.X81;
import unnamed.u91;

public class LearningToolNativeOptionsDeserializer implements V81<LearningToolNativeOptions> {
    public LearningToolNativeOptionsDeserializer() {
    }

    @Override
    public LearningToolNativeOptions deserialize(X81 json, Type typeOfT, S81 context) throws D91 {
        final u91 jsonObj = json.j();
        if (jsonObj == null) {
            throw new D91("Unable to retrieve learning tool object: " + json);
        }

        // All three flags are required with no default, and a missing one fails with D91 rather
        // than becoming false.
        final Boolean requiresNativeAndroid = JsonAccessors.getBooleanOrNull(jsonObj, "is_supported_in_mobile", null);
        if (requiresNativeAndroid == null) {
            throw new D91("Learning tool object missing is_supported_in_mobile: " + json);
        }

        final Boolean requiresJsBridge = JsonAccessors.getBooleanOrNull(jsonObj, "is_fe_communication_supported", null);
        if (requiresJsBridge == null) {
            throw new D91("Learning tool object missing is_fe_communication_supported: " + json);
        }

        final Boolean requiresNativeSubmission = JsonAccessors.getBooleanOrNull(jsonObj, "is_submitted_through_tophat", null);
        if (requiresNativeSubmission == null) {
            throw new D91("Learning tool object missing is_submitted_through_tophat: " + json);
        }

        // is_supported_in_mobile feeds supported-natively, is_fe_communication_supported feeds JS
        // communication, and is_submitted_through_tophat feeds native submission.
        return new LearningToolNativeOptions.Builder()
                .setSupportedNatively(requiresNativeAndroid)
                .setJsNativeCommunicationRequired(requiresJsBridge)
                .setNativeSubmissionRequired(requiresNativeSubmission)
                .build();
    }

}
