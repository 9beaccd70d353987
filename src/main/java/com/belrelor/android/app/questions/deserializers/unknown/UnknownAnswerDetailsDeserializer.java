/*
 * Handles answer details of a question type that has no specific deserializer. The JSON and
 * context are ignored, and an UnknownAnswerDetails made from an empty builder is returned.
 */
package com.belrelor.android.app.questions.deserializers.unknown;

import com.belrelor.android.app.questions.models.unknown.UnknownAnswerDetails;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class UnknownAnswerDetailsDeserializer implements JsonDeserializer<UnknownAnswerDetails> {

    @Override
    public UnknownAnswerDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return new UnknownAnswerDetails.Builder().build();
    }
}
