/*
 * Gson serializer for LongAnswer. typeOfSrc and context are unused, so nothing inside the answer
 * passes through other registered serializers.
 */
package com.belrelor.android.app.questions.serializers.long_question;

import com.belrelor.android.app.questions.models.long_question.LongAnswer;

import java.lang.reflect.Type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import unnamed.JsonAccessors;

/**
 * The result is always a JSON array. Its elements come from getAnswer through JsonAccessors.addAll.
 */
public class LongAnswerSerializer implements JsonSerializer<LongAnswer> {

    @Override
    public JsonElement serialize(LongAnswer src, Type typeOfSrc, JsonSerializationContext context) {
        // A new array is built on each call, so separate results never share elements.
        JsonArray array = new JsonArray();
        JsonAccessors.addAll(array, src.getAnswer());
        return array;
    }

}
