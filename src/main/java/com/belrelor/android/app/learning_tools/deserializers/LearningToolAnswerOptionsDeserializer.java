/*
 * Reads the answer limits of a learning tool: max_attempts from the nested profile object becomes
 * the builder's maxAttempts.
 */
package com.belrelor.android.app.learning_tools.deserializers;

import java.lang.reflect.Type;

import com.google.gson.JsonParseException;
import unnamed.JsonAccessors;
import unnamed.LearningToolAnswerOptions;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LearningToolAnswerOptionsDeserializer implements JsonDeserializer<LearningToolAnswerOptions> {

    /**
     * Stateless; one instance can serve every call.
     */
    public LearningToolAnswerOptionsDeserializer() {
    }

    @Override
    public LearningToolAnswerOptions deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObj = json.getAsJsonObject();
        if (jsonObj == null) {
            throw new JsonParseException("Unable to retrieve learning tool object: " + json);
        }

        // With a null default, an absent max_attempts reaches the builder as null rather than 0,
        // so a missing limit stays distinct from a limit of zero.
        final Integer maxAttempts = JsonAccessors.getIntOrNull(jsonObj.getAsJsonObject("profile"), "max_attempts", null);

        return new LearningToolAnswerOptions.Builder()
                .maxAttempts(maxAttempts)
                .build();
    }
}
