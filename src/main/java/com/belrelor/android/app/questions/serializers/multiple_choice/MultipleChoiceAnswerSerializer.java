/*
 * Writes a MultipleChoiceAnswer as a JSON array of its chosen strings, in getChoices order; no
 * choices give an empty array.
 */
package com.belrelor.android.app.questions.serializers.multiple_choice;

import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer;

import java.lang.reflect.Type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class MultipleChoiceAnswerSerializer implements JsonSerializer<MultipleChoiceAnswer> {

    @Override
    public JsonElement serialize(MultipleChoiceAnswer src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        for (String c : src.getChoices()) {
            // A null choice becomes JsonNull, so the positions of the other choices are unchanged.
            array.add(c);
        }
        return array;
    }
}
