/*
 * Writes a MatchingAnswer as a JSON array of its match strings, in the order getMatches yields
 * them; no matches give an empty array.
 */
package com.belrelor.android.app.questions.serializers.matching;

import com.belrelor.android.app.questions.models.matching.MatchingAnswer;

import java.lang.reflect.Type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class MatchingAnswerSerializer implements JsonSerializer<MatchingAnswer> {

    @Override
    public JsonElement serialize(MatchingAnswer src, Type typeOfSrc, JsonSerializationContext context) {
        final JsonArray array = new JsonArray();
        for (String s : src.getMatches()) {
            // Gson stores a null string as JsonNull, so a null match keeps its position in the
            // array.
            array.add(s);
        }
        return array;
    }
}
