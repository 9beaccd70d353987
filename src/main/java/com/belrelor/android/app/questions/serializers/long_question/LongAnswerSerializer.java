package com.belrelor.android.app.questions.serializers.long_question;

import com.belrelor.android.app.questions.models.long_question.LongAnswer;

import java.lang.reflect.Type;

import unnamed.JsonArray;
import unnamed.JsonElement;
import unnamed.JsonSerializationContext;
import unnamed.JsonSerializer;
import unnamed.JsonUtils;

/**
 * The result is always a JSON array. Its elements come from getAnswer through JsonUtils.addAll.
 */
public class LongAnswerSerializer implements JsonSerializer<LongAnswer> {

    @Override
    public JsonElement serialize(LongAnswer src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        JsonUtils.addAll(array, src.getAnswer());
        return array;
    }

}
