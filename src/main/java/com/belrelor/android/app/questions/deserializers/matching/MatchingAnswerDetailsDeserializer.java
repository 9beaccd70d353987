/*
 * Parses matching-question details. Premises, raw premises and choices are read as string lists,
 * skipping non-string entries. Each list must be non-empty, and there must be at least as many
 * choices as premises. When a correct array is present, buildMatchingAnswers pairs each raw
 * premise by position with a correct value. Positions past the end of the correct array take
 * values from the list ListUtils.align returns. The result holds one MatchingAnswer or none and
 * goes to the builder together with the three lists.
 */
package com.belrelor.android.app.questions.deserializers.matching;

import com.belrelor.android.app.questions.models.matching.MatchingAnswer;
import com.belrelor.android.app.questions.models.matching.MatchingAnswerDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.ListUtils;

public class MatchingAnswerDetailsDeserializer implements JsonDeserializer<MatchingAnswerDetails> {

    /**
     * Pairs are positional: raw premise i matches correctPairs.get(i). For three raw premises and
     * correct ["a","b"], positions 0 and 1 take "a" and "b", and position 2 takes the first
     * element of choicesDifference.
     */
    private Set<MatchingAnswer> buildMatchingAnswers(List<String> rawPremises, JsonArray correctArray, List<String> choices) {
        final List<String> possibleCorrectAnswers = new ArrayList<String>();
        for (int i = 0; i < correctArray.size(); i++) {
            // Non-string entries become empty strings, so indexes stay aligned with the correct
            // array instead of shifting.
            possibleCorrectAnswers.add(JsonAccessors.getArrayString(correctArray, i, ""));
        }
        // Must hold at least rawPremises.size() - correctArray.size() entries, or the loop below
        // reports a parse error.
        final List<String> choicesDifference = ListUtils.align(choices, possibleCorrectAnswers);

        final List<String> correctPairs = new ArrayList<String>();
        int choiceIndex = 0;
        for (int i = 0; i < rawPremises.size(); i++) {
            // Correct entries beyond rawPremises.size() are never used.
            if (i < correctArray.size()) {
                final String value = JsonAccessors.getArrayString(correctArray, i, "");
                correctPairs.add(value);
            } else {
                if (choiceIndex >= choicesDifference.size()) {
                    throw new JsonParseException("Answer details object has too few choices for raw premises: " + rawPremises);
                }
                correctPairs.add(choicesDifference.get(choiceIndex));
                // choiceIndex advances only at fallback positions, so choicesDifference is
                // consumed in order from its start.
                choiceIndex += 1;
            }
        }

        // correctPairs is empty only when rawPremises is, and deserialize already rejects an empty
        // raw premises list.
        return correctPairs.isEmpty() ? Collections.<MatchingAnswer>emptySet() : Collections.singleton(new MatchingAnswer(rawPremises, correctPairs));
    }

    @Override
    public MatchingAnswerDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject object = json.getAsJsonObject();
        if (object == null) {
            throw new JsonParseException("Unable to retrieve answer details object: " + json);
        }

        // Premises
        final List<String> premises = new ArrayList<String>();
        final JsonArray premisesArray = JsonAccessors.getArray(object, "premises", null);
        if (premisesArray == null) {
            throw new JsonParseException("Answer details object missing premises: " + json);
        }
        // Non-string entries are dropped, so premises can be shorter than the JSON array.
        for (int i = 0; i < premisesArray.size(); i++) {
            final String premise = JsonAccessors.getArrayString(premisesArray, i, null);
            if (premise != null) {
                premises.add(premise);
            }
        }
        if (premises.size() < 1) {
            throw new JsonParseException("Answer details object missing premises: " + json);
        }

        // Raw Premises
        final List<String> rawPremises = new ArrayList<String>();
        final JsonArray rawPremisesArray = JsonAccessors.getArray(object, "raw_premises", null);
        if (rawPremisesArray == null) {
            throw new JsonParseException("Answer details object missing raw premises: " + json);
        }
        for (int i = 0; i < rawPremisesArray.size(); i++) {
            final String premise = JsonAccessors.getArrayString(rawPremisesArray, i, null);
            if (premise != null) {
                rawPremises.add(premise);
            }
        }
        if (rawPremises.size() < 1) {
            throw new JsonParseException("Answer details object missing raw premises: " + json);
        }

        // Choices
        final List<String> choices = new ArrayList<String>();
        final JsonArray choicesArray = JsonAccessors.getArray(object, "choices", null);
        if (choicesArray == null) {
            throw new JsonParseException("Answer details object missing choices: " + json);
        }
        for (int i = 0; i < choicesArray.size(); i++) {
            final String choice = JsonAccessors.getArrayString(choicesArray, i, null);
            if (choice != null) {
                choices.add(choice);
            }
        }
        // The count is checked against premises only; for raw premises, buildMatchingAnswers
        // raises its own error if the fallback choices run out.
        if (choices.size() < premises.size()) {
            throw new JsonParseException("Answer details object has fewer choices than premises: " + json);
        }

        // Correct
        Set<MatchingAnswer> correctAnswers = new LinkedHashSet<MatchingAnswer>();
        final JsonArray correctArray = JsonAccessors.getArray(object, "correct", null);
        if (correctArray != null) {
            correctAnswers = buildMatchingAnswers(rawPremises, correctArray, choices);
        }

        return new MatchingAnswerDetails.MatchingAnswerDetailsBuilder().setPremises(premises).setRawPremises(rawPremises).setChoices(choices).setCorrectAnswers(correctAnswers).build();
    }
}
