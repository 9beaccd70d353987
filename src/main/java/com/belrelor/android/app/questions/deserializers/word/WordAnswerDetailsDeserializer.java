/*
 * Builds WordAnswerDetails from a JSON answer-details object. is_case_sensitive is required, and
 * without it a JsonParseException is thrown. Each string in the optional correct array becomes a
 * WordAnswer in a LinkedHashSet, which keeps JSON order and drops repeated answers. Both values
 * then go to the WordAnswerDetails builder.
 */
package com.belrelor.android.app.questions.deserializers.word;

import com.belrelor.android.app.questions.models.word.WordAnswer;
import com.belrelor.android.app.questions.models.word.WordAnswerDetails;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.gson.JsonArray;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class WordAnswerDetailsDeserializer implements JsonDeserializer<WordAnswerDetails> {

    @Override
    public WordAnswerDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject object = json.getAsJsonObject();
        if (object == null) {
            throw new JsonParseException("Unable to retrieve answer details object: " + json);
        }

        // There is no default case sensitivity: a missing flag comes back as null and fails the
        // parse.
        final Boolean areAnswersCaseSensitive = JsonAccessors.getBooleanOrNull(object, "is_case_sensitive", null);
        if (areAnswersCaseSensitive == null) {
            throw new JsonParseException("Answer details object missing areAnswersCaseSensitive: " + json);
        }

        // With no correct array the set stays empty, and entries for which getArrayString returns
        // null are skipped.
        Set<WordAnswer> correctAnswers = new LinkedHashSet<>();
        final JsonArray correctAnswersArray = JsonAccessors.getArray(object, "correct", null);
        if (correctAnswersArray != null) {
            for (int i = 0; i < correctAnswersArray.size(); i++) {
                final String correct = JsonAccessors.getArrayString(correctAnswersArray, i, null);
                if (correct != null) {
                    correctAnswers.add(new WordAnswer(correct));
                }
            }
        }

        return new WordAnswerDetails.Builder()
            .setCorrectAnswers(correctAnswers)
            .setAreAnswersCaseSensitive(areAnswersCaseSensitive)
            .build();
    }
}
