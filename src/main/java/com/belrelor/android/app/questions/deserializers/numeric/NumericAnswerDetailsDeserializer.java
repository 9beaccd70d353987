/*
 * Builds NumericAnswerDetails from a JSON answer-details object. tolerance is required, and
 * without it a JsonParseException is thrown. Each string in the optional correct array becomes a
 * NumericAnswer, passed in as text, and use_significant_figures falls back to false when absent.
 * All three values then go to the NumericAnswerDetails builder.
 */
package com.belrelor.android.app.questions.deserializers.numeric;

import com.belrelor.android.app.questions.models.numeric.NumericAnswer;
import com.belrelor.android.app.questions.models.numeric.NumericAnswerDetails;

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

public class NumericAnswerDetailsDeserializer implements JsonDeserializer<NumericAnswerDetails> {
    @Override
    public NumericAnswerDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject object = json.getAsJsonObject();
        if (object == null) {
            throw new JsonParseException("Unable to retrieve answer details object: " + json);
        }

        // With a null default, a missing tolerance reaches the check below and fails the parse
        // instead of becoming a number.
        final Double tolerance = JsonAccessors.getDoubleOrNull(object, "tolerance", null);
        if (tolerance == null) {
            throw new JsonParseException("Answer details object missing answerTolerance: " + json);
        }

        // The LinkedHashSet keeps the JSON order of correct answers and drops repeats. With no
        // correct array the set stays empty, and entries for which getArrayString returns null are
        // skipped.
        Set<NumericAnswer> correctAnswers = new LinkedHashSet<>();
        final JsonArray correctAnswersArray = JsonAccessors.getArray(object, "correct", null);
        if (correctAnswersArray != null) {
            for (int i = 0; i < correctAnswersArray.size(); i++) {
                final String correct = JsonAccessors.getArrayString(correctAnswersArray, i, null);
                if (correct != null) {
                    correctAnswers.add(new NumericAnswer(correct));
                }
            }
        }

        // Unlike tolerance, this flag is optional and defaults to false.
        final boolean useSignificantFigures = JsonAccessors.getBoolean(object, "use_significant_figures", false);

        return new NumericAnswerDetails.Builder()
            .setCorrectAnswers(correctAnswers)
            .setAnswerTolerance(tolerance)
            .setUseSignificantFigures(useSignificantFigures)
            .build();
    }
}
