/*
 * Reads three required boolean flags from a learning tool object into LearningToolNativeOptions;
 * the JSON keys have different names from the builder setters they feed.
 */
package com.belrelor.android.app.learning_tools.deserializers;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import unnamed.JsonAccessors;
import unnamed.LearningToolNativeOptions;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LearningToolNativeOptionsDeserializer implements JsonDeserializer<LearningToolNativeOptions> {
    /**
     * No fields; the same instance can be shared.
     */
    public LearningToolNativeOptionsDeserializer() {
    }

    @Override
    public LearningToolNativeOptions deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObj = json.getAsJsonObject();
        if (jsonObj == null) {
            throw new JsonParseException("Unable to retrieve learning tool object: " + json);
        }

        // All three flags are required with no default, and a missing one fails with JsonParseException rather
        // than becoming false.
        final Boolean requiresNativeAndroid = JsonAccessors.getBooleanOrNull(jsonObj, "is_supported_in_mobile", null);
        // A JSON false is kept as false and passes this check; only an absent flag fails.
        if (requiresNativeAndroid == null) {
            throw new JsonParseException("Learning tool object missing is_supported_in_mobile: " + json);
        }

        // Checked only after is_supported_in_mobile passes, so when several flags are missing,
        // only the first in this order is reported.
        final Boolean requiresJsBridge = JsonAccessors.getBooleanOrNull(jsonObj, "is_fe_communication_supported", null);
        if (requiresJsBridge == null) {
            throw new JsonParseException("Learning tool object missing is_fe_communication_supported: " + json);
        }

        final Boolean requiresNativeSubmission = JsonAccessors.getBooleanOrNull(jsonObj, "is_submitted_through_tophat", null);
        if (requiresNativeSubmission == null) {
            throw new JsonParseException("Learning tool object missing is_submitted_through_tophat: " + json);
        }

        // Key to setter: is_supported_in_mobile feeds setSupportedNatively,
        // is_fe_communication_supported feeds setJsNativeCommunicationRequired, and the submission
        // key feeds setNativeSubmissionRequired.
        return new LearningToolNativeOptions.Builder()
                .setSupportedNatively(requiresNativeAndroid)
                .setJsNativeCommunicationRequired(requiresJsBridge)
                .setNativeSubmissionRequired(requiresNativeSubmission)
                .build();
    }

}
