package com.belrelor.android.app.questions.serializers.numeric;

import com.belrelor.android.app.questions.models.numeric.NumericAnswer;

import java.lang.reflect.Type;

import unnamed.JsonArray;
import unnamed.JsonElement;
import unnamed.JsonSerializationContext;
import unnamed.JsonSerializer;
import unnamed.JsonUtils;

/**
 * The numeric value is wrapped in a JSON array, filled from getValue through JsonUtils.addAll.
 */
public class NumericAnswerSerializer implements JsonSerializer<NumericAnswer> {

    @Override
    public JsonElement serialize(final NumericAnswer src, final Type typeOfSrc, final JsonSerializationContext context) {
        final JsonArray array = new JsonArray();
        JsonUtils.addAll(array, src.getValue());
        return array;
    }
}
