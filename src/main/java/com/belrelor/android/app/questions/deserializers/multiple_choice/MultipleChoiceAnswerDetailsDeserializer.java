/*
 * Turns a JSON answer-details object for a multiple-choice question into a
 * MultipleChoiceAnswerDetails through its builder. deserialize requires the
 * accepts_multiple_answers flag and a choices array that yields at least one string, and throws
 * JsonParseException otherwise. The optional correct array goes to one of two private helpers,
 * picked by that flag. Choices and answers are kept in LinkedHashSets, so repeats collapse while
 * JSON order is kept.
 */
package com.belrelor.android.app.questions.deserializers.multiple_choice;

import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswerDetails;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.gson.JsonArray;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class MultipleChoiceAnswerDetailsDeserializer implements JsonDeserializer<MultipleChoiceAnswerDetails> {

    /**
     * Groups every string in the correct array into one MultipleChoiceAnswer, so several choices
     * together form a single answer. For ["a","b","a"] the result is one answer holding {a, b}. If
     * no entry yields a string, the empty set is returned instead of an answer with no choices.
     */
    private Set<MultipleChoiceAnswer> singleAnswerSet(final JsonArray correctAnswers) {
        Set<String> answerChoices = new LinkedHashSet<>();

        for (int i = 0; i < correctAnswers.size(); i++) {
            final String answerChoice = JsonAccessors.getArrayString(correctAnswers, i, null);
            if (answerChoice != null) {
                answerChoices.add(answerChoice);
            }
        }

        if (answerChoices.isEmpty()) {
            return Collections.emptySet();
        }
        MultipleChoiceAnswer answer = new MultipleChoiceAnswer(answerChoices);

        return Collections.singleton(answer);
    }

    /**
     * Makes one single-choice MultipleChoiceAnswer per string in the correct array, so each listed
     * choice counts as a separate correct answer. For ["a","b"] the result holds two answers, {a}
     * and {b}. An array with no readable strings gives an empty set.
     */
    private Set<MultipleChoiceAnswer> multipleAnswerSet(final JsonArray correctAnswers) {
        Set<MultipleChoiceAnswer> answers = new LinkedHashSet<>();

        for (int i = 0; i < correctAnswers.size(); i++) {
            final String answerChoice = JsonAccessors.getArrayString(correctAnswers, i, null);
            if (answerChoice != null) {
                answers.add(new MultipleChoiceAnswer(Collections.singleton(answerChoice)));
            }
        }

        return answers;
    }

    @Override
    public MultipleChoiceAnswerDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject object = json.getAsJsonObject();
        if (object == null) {
            throw new JsonParseException("Unable to retrieve answer details object: " + json);
        }

        // The null default turns a missing flag into null, which the next check rejects, so no
        // value is assumed.
        final Boolean acceptsMultipleAnswers = JsonAccessors.getBooleanOrNull(object, "accepts_multiple_answers", null);
        if (acceptsMultipleAnswers == null) {
            throw new JsonParseException("Answer details object missing acceptsMultipleAnswers: " + json);
        }

        Set<String> choices = new LinkedHashSet<>();
        final JsonArray choicesArray = JsonAccessors.getArray(object, "choices", null);
        if (choicesArray == null) {
            throw new JsonParseException("Answer details object missing choices: " + json);
        }

        // Entries for which getArrayString returns null are skipped. A choices array holding only
        // such entries therefore ends up empty and is rejected just below.
        for (int i = 0; i < choicesArray.size(); i++) {
            final String choice = JsonAccessors.getArrayString(choicesArray, i, null);
            if (choice != null) {
                choices.add(choice);
            }
        }

        if (choices.isEmpty()) {
            throw new JsonParseException("Answer details object missing choices: " + json);
        }

        // A missing correct array is not an error: the details are then built with an empty
        // correct-answer set.
        Set<MultipleChoiceAnswer> correctAnswer = new LinkedHashSet<>();
        final JsonArray correctAnswersArray = JsonAccessors.getArray(object, "correct", null);
        if (correctAnswersArray != null) {
            // When multiple answers are accepted, all correct strings form one combined answer;
            // otherwise each string becomes its own answer.
            correctAnswer = acceptsMultipleAnswers
                    ? singleAnswerSet(correctAnswersArray)
                    : multipleAnswerSet(correctAnswersArray);
        }

        return new MultipleChoiceAnswerDetails.Builder()
            .setChoices(choices)
            .setCorrectAnswers(correctAnswer)
            .setAcceptsMultipleAnswers(acceptsMultipleAnswers)
            .build();
    }
}
