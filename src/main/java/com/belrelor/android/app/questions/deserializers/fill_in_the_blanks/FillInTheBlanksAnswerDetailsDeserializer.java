/*
 * Builds FillInTheBlanksAnswerDetails from JSON. First each entry of the required blanks array
 * becomes a Blank through the injected blank deserializer. Then the keys of the optional correct
 * object are matched against blank ids, and each matched blank's type decides whether its listed
 * fills are read as numbers or as words. All non-empty fills are combined into one
 * FillInTheBlanksAnswer keyed by blank. Parsing fails when blanks is absent, yields no blanks, or
 * holds a blank that fails to deserialize; unmatched ids and unusable fill values are skipped.
 */
package com.belrelor.android.app.questions.deserializers.fill_in_the_blanks;

import com.belrelor.android.app.questions.models.fill_in_the_blanks.Blank;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericFill;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordFill;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class FillInTheBlanksAnswerDetailsDeserializer implements JsonDeserializer<FillInTheBlanksAnswerDetails> {

    /**
     * Delegate applied to each element of the blanks array, such as a
     * FillInTheBlanksBlankDeserializer, supplied through the constructor.
     */
    private JsonDeserializer<Blank> blankDeserializer;

    public FillInTheBlanksAnswerDetailsDeserializer(JsonDeserializer<Blank> blankDeserializer) {
        this.blankDeserializer = blankDeserializer;
    }

    /**
     * Returns blanks in array order. Non-object entries and null results are skipped, and the
     * LinkedHashSet keeps only the first of any equal blanks.
     */
    private Set<Blank> parseBlanks(JsonElement json, JsonArray blanksArray, JsonDeserializationContext context) throws JsonParseException {
        final Set<Blank> blanks = new LinkedHashSet<Blank>();

        for (int i = 0; i < blanksArray.size(); i++) {
            final JsonObject blankObject = JsonAccessors.getArrayObject(blanksArray, i, null);
            if (blankObject == null) { continue; }

            Blank blank;
            try {
                blank = blankDeserializer.deserialize(blankObject, Blank.class, context);
            } catch (JsonParseException e) {
                throw new JsonParseException("Answer details object contains invalid blank : " + json, e);
            }

            if (blank != null) {
                blanks.add(blank);
            }
        }

        return blanks;
    }

    private Set<FillInTheBlanksAnswer> buildAnswers(Set<Blank> blanks, JsonObject correctObject) {
        // If two blanks share an id, the later one replaces the earlier in this lookup.
        final Map<String, Blank> blanksMap = new LinkedHashMap<String, Blank>();
        for (Blank blank : blanks) {
            blanksMap.put(blank.getId(), blank);
        }

        // Raw map from Blank to its NumericFill or WordFill, handed whole to one
        // FillInTheBlanksAnswer.
        final Map answers = new LinkedHashMap();
        for (Map.Entry<String, JsonElement> entry : correctObject.entrySet()) {
            final Blank blank = blanksMap.get(entry.getKey());
            // Correct entries whose key matches no blank id are ignored.
            if (blank == null) { continue; }

            final JsonElement fillElement = entry.getValue();
            final JsonArray fillArray = fillElement != null && fillElement.isJsonArray() ? fillElement.getAsJsonArray() : null;
            // A fill value that is not an array is skipped, so {"b1": "7"} contributes nothing for
            // blank b1.
            if (fillArray == null) { continue; }

            // Blank types other than NUMERIC and WORD fall to the default branch and add no fill.
            switch (blank.getType()) {
                case NUMERIC:
                    final Set<Double> numbers = parseNumbers(fillArray);
                    if (numbers.size() > 0) {
                        answers.put(blank, new NumericFill(numbers));
                    }
                    break;
                case WORD:
                    final Set<String> words = parseWords(fillArray);
                    if (words.size() > 0) {
                        answers.put(blank, new WordFill(words));
                    }
                    break;
                default:
                    break;
            }
        }

        // Fills for every blank end up in one answer, so the returned set holds at most one
        // element.
        return answers.isEmpty() ? Collections.<FillInTheBlanksAnswer>emptySet() : Collections.singleton(new FillInTheBlanksAnswer(answers));
    }

    private Set<Double> parseNumbers(JsonArray array) {
        final Set<Double> numbers = new LinkedHashSet<Double>();
        for (int i = 0; i < array.size(); i++) {
            // Null entries are dropped and equal numbers collapse, so [3, 3.0] yields the single
            // value 3.0.
            final Double number = JsonAccessors.getArrayDoubleOrNull(array, i, null);
            if (number != null) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    private Set<String> parseWords(JsonArray array) {
        final Set<String> words = new LinkedHashSet<String>();
        for (int i = 0; i < array.size(); i++) {
            // Duplicate removal uses String equality, which is case-sensitive, so "Cat" and "cat"
            // both stay.
            final String word = JsonAccessors.getArrayString(array, i, null);
            if (word != null) {
                words.add(word);
            }
        }
        return words;
    }

    @Override
    public FillInTheBlanksAnswerDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject object = json.getAsJsonObject();
        if (object == null) {
            throw new JsonParseException("Unable to retrieve answer details object: " + json);
        }

        // Blanks
        final JsonArray blanksArray = JsonAccessors.getArray(object, "blanks", null);
        if (blanksArray == null) {
            throw new JsonParseException("Answer details object missing blanks: " + json);
        }
        final Set<Blank> blanks = parseBlanks(json, blanksArray, context);
        // A blanks array whose entries are all skipped is treated as missing blanks.
        if (blanks.size() < 1) {
            throw new JsonParseException("Answer details object missing blanks : " + json);
        }

        // Correct
        Set<FillInTheBlanksAnswer> correctAnswers = new HashSet<FillInTheBlanksAnswer>();
        final JsonObject correctObject = JsonAccessors.getObject(object, "correct", null);
        if (correctObject != null) {
            correctAnswers = buildAnswers(blanks, correctObject);
        }

        // Both sets are copied into new LinkedHashSets before being passed to the builder.
        return new FillInTheBlanksAnswerDetails.FillInTheBlanksAnswerDetailsBuilder().setBlanks(new LinkedHashSet<Blank>(blanks)).setCorrectAnswers(new LinkedHashSet<FillInTheBlanksAnswer>(correctAnswers)).build();
    }
}
