/*
 * Checks that long-answer details JSON is an object and returns an empty LongAnswerDetails from
 * its builder, reading none of the object's fields.
 */
package com.belrelor.android.app.questions.deserializers.long_question;

import com.belrelor.android.app.questions.models.long_question.LongAnswerDetails;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class LongAnswerDetailsDeserializer implements JsonDeserializer<LongAnswerDetails> {

    @Override
    public LongAnswerDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject object = json.getAsJsonObject();
        if (object == null) {
            throw new JsonParseException("Unable to retrieve answer details object: " + json);
        }

        return new LongAnswerDetails.LongAnswerDetailsBuilder().build();
    }
}
