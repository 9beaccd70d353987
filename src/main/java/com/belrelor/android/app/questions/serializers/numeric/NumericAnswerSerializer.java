/*
 * Gson serializer for NumericAnswer. typeOfSrc and context are ignored, and a new array is built
 * on each call, so only getValue decides what the output holds.
 */
package com.belrelor.android.app.questions.serializers.numeric;

import com.belrelor.android.app.questions.models.numeric.NumericAnswer;

import java.lang.reflect.Type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import unnamed.JsonAccessors;

/**
 * The numeric value is wrapped in a JSON array, filled from getValue through JsonAccessors.addAll.
 */
public class NumericAnswerSerializer implements JsonSerializer<NumericAnswer> {

    @Override
    public JsonElement serialize(final NumericAnswer src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonArray array = new JsonArray();
        JsonAccessors.addAll(array, src.getValue());
        return array;
    }
}
