/*
 * Builds SortingAnswerDetails from a JSON answer-details object. deserialize requires an
 * answers_to_sort array that yields at least two strings, and keeps them in a list with their
 * order and any repeats. The optional correct array is turned by sortedAnswerSet into at most one
 * SortingAnswer holding the expected sequence. A missing or too-short item list throws
 * JsonParseException.
 */
package com.belrelor.android.app.questions.deserializers.sorting;

import com.belrelor.android.app.questions.models.sorting.SortingAnswer;
import com.belrelor.android.app.questions.models.sorting.SortingAnswerDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class SortingAnswerDetailsDeserializer implements JsonDeserializer<SortingAnswerDetails> {

    /**
     * Collects the correct array's strings, in order, into one SortingAnswer, so the whole
     * sequence is a single answer. For ["c","a","b"] the result is one answer with that list. If
     * no entry yields a string, the set is empty instead of holding an answer with an empty order.
     */
    private Set<SortingAnswer> sortedAnswerSet(final JsonArray correctAnswers) {
        List<String> sortedAnswers = new ArrayList<>();

        for (int i = 0; i < correctAnswers.size(); i++) {
            final String answerChoice = JsonAccessors.getArrayString(correctAnswers, i, null);
            if (answerChoice != null) {
                sortedAnswers.add(answerChoice);
            }
        }

        if (sortedAnswers.isEmpty()) {
            return Collections.emptySet();
        }
        SortingAnswer answer = new SortingAnswer(sortedAnswers);

        return Collections.singleton(answer);
    }

    @Override
    public SortingAnswerDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject object = json.getAsJsonObject();
        if (object == null) {
            throw new JsonParseException("Unable to retrieve answer details object: " + json);
        }

        // A List rather than a set, so the given order and any repeated items survive.
        List<String> itemsToSort = new ArrayList<>();
        final JsonArray itemsToSortArray = JsonAccessors.getArray(object, "answers_to_sort", null);
        if (itemsToSortArray == null) {
            throw new JsonParseException("Answer details object missing items to sort: " + json);
        }
        for (int i = 0; i < itemsToSortArray.size(); i++) {
            final String choice = JsonAccessors.getArrayString(itemsToSortArray, i, null);
            if (choice != null) {
                itemsToSort.add(choice);
            }
        }
        // Fewer than two strings leaves nothing to order. For example, an array whose only
        // readable entry is one string yields one item and is rejected.
        if (itemsToSort.size() < 2) {
            throw new JsonParseException("Answer details object has fewer than 2 items to sort: " + json);
        }

        // Without a correct array, the correct-answer set stays empty.
        Set<SortingAnswer> correctAnswer = new LinkedHashSet<>();
        final JsonArray correctAnswersArray = JsonAccessors.getArray(object, "correct", null);
        if (correctAnswersArray != null) {
            correctAnswer = sortedAnswerSet(correctAnswersArray);
        }

        return new SortingAnswerDetails.Builder()
            .setItemsToSort(itemsToSort)
            .setCorrectAnswers(correctAnswer)
            .build();
    }
}
