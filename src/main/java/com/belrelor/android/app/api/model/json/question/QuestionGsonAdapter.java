/*
 * Deserializes a LegacyQuestion in two passes. A plain Gson first binds the ordinary fields, then
 * the type string is mapped to a QuestionType, and an unknown type throws JsonParseException. Per
 * type, custom_data becomes the matching QuestionCustomData subclass and correct_answers becomes
 * the shape LegacyQuestion stores for that type. The parse helpers fall back to a caller-given
 * default when the input is missing or has the wrong JSON shape.
 */
package com.belrelor.android.app.api.model.json.question;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.belrelor.android.app.api.model.json.question.fill_in_the_blank.Blank;
import com.belrelor.android.app.api.model.json.question.fill_in_the_blank.FillInTheBlankCustomData;
import com.belrelor.android.app.api.model.json.question.fill_in_the_blank.NumericBlank;
import com.belrelor.android.app.api.model.json.question.fill_in_the_blank.WordBlank;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public class QuestionGsonAdapter implements JsonDeserializer<LegacyQuestion> {

    @Override
    public final LegacyQuestion deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject object = json.getAsJsonObject();

        // A fresh Gson has no adapters registered, so this fromJson binds fields directly instead
        // of calling back into this deserializer.
        Gson gson = new Gson();
        LegacyQuestion question = gson.fromJson(json, typeOfT);

        JsonElement correctAnswersJson = object.get("correct_answers");
        JsonElement customDataJson = object.get("custom_data");

        QuestionType questionType = QuestionType.getQuestionType(question.getType());

        if(questionType == null) {
            throw new JsonParseException("Parse requested for unsupported question type: " + question.getType() + " .");
        }

        question.setQuestionType(questionType);

        QuestionCustomData customData;

        switch (questionType) {

            case WORD_ANSWER:

                customData = context.deserialize(customDataJson, WordCustomData.class);
                // Takes the first string only: ["cat","dog"] gives "cat", and an empty or
                // mismatched list gives null.
                List<String> stringAnswer = parseStringList(gson, correctAnswersJson, Collections.emptyList());
                question.setWordCorrectAnswer(stringAnswer != null && stringAnswer.size() > 0 ? stringAnswer.get(0) : null);

                break;
            case NUMERIC_ANSWER:

                // Numeric questions carry no custom data; [3.5] stores 3.5.
                customData = null;
                List<Double> listAnswer = parseDoubleList(gson, correctAnswersJson, Collections.emptyList());
                question.setNumericCorrectAnswer(listAnswer != null && listAnswer.size() > 0 ? listAnswer.get(0) : null);

                break;
            case MULTIPLE_CHOICE:

                customData = context.deserialize(customDataJson, MultipleChoiceCustomData.class);
                List<String> multipleChoiceAnswer = parseStringList(gson, correctAnswersJson, Collections.emptyList());
                // The whole list is stored, since several choices can be correct.
                question.setStringListCorrectAnswer(multipleChoiceAnswer);

                break;
            case FILL_IN_THE_BLANK:
                // Null or JSON-null custom data leaves customData null, but the correct answers below
                // are still read.
                if (customDataJson == null || customDataJson.isJsonNull()) {
                    customData = null;
                } else {
                    JsonObject customDataObject = customDataJson.getAsJsonObject();

                    Map<String, Blank> blanks = new HashMap<>();

                    // Numeric blanks
                    JsonArray numericBlanks = customDataObject.get("numeric_blanks").getAsJsonArray();
                    for (int i = 0; i < numericBlanks.size(); i++) {
                        JsonObject blankObject = numericBlanks.get(i).getAsJsonObject();
                        String key = blankObject.get("keyword").getAsString();
                        double tolerance = blankObject.get("tolerance").getAsDouble();
                        Blank blank = new NumericBlank(key, tolerance);
                        // Blanks are keyed by keyword; the word loop runs second, so a word blank
                        // with the same keyword replaces a numeric one.
                        blanks.put(key, blank);
                    }

                    // Word blanks
                    JsonArray wordBlanks = customDataObject.get("word_blanks").getAsJsonArray();
                    for (int i = 0; i < wordBlanks.size(); i++) {
                        JsonObject blankObject = wordBlanks.get(i).getAsJsonObject();
                        String key = blankObject.get("keyword").getAsString();
                        boolean caseSensitive = blankObject.get("case_sensitive").getAsBoolean();
                        Blank blank = new WordBlank(key, caseSensitive);
                        blanks.put(key, blank);
                    }

                    customData = new FillInTheBlankCustomData(blanks);
                }
                // The default is null, so missing or mismatched answers leave correctAnswer null;
                // {"b1":["4","four"]} maps blank b1 to both strings.
                Map<String, List<String>> inputs = parseHashMapOfStringLists(gson, correctAnswersJson, null);
                question.setFillInTheBlankCorrectAnswer(inputs);

                break;
            case MATCHING:
                customData = context.deserialize(customDataJson, MatchCustomData.class);
                // Expects exactly one string and splits it on the literal text "|,,| ", so "a|,,|
                // b" becomes ["a","b"].
                List<String> matchingAnswer = parseStringListWithDelimiter(gson, correctAnswersJson, null, "\\|,,\\| ");
                question.setStringListCorrectAnswer(matchingAnswer);
                break;
            case CLICK_ON_TARGET:
                customData = context.deserialize(customDataJson, ClickOnTargetCustomData.class);
                // No correct answer is set for this type.
                break;
            case SORTING:
                // A single string "x, y, z" becomes ["x","y","z"]; any other list size stores
                // null.
                List<String> sortingAnswer = parseStringListWithDelimiter(gson, correctAnswersJson, null, ", ");
                question.setStringListCorrectAnswer(sortingAnswer);

                customData = null;
                break;
            default:
                // Any other type gets a bare QuestionCustomData and no answer.
                customData = new QuestionCustomData();
        }

        question.setCustomData(customData);

        return question;
    }

    /**
     * Each parse helper returns defaultValue when the input is null or parsing throws JsonSyntaxException. Other
     * exceptions propagate.
     */
    private static List<Double> parseDoubleList(Gson gson, JsonElement json, List<Double> defaultValue) {
        if (gson == null || json == null) {
            return defaultValue;
        }

        // The TypeToken keeps the generic element type, so Gson builds Doubles rather than
        // guessing element types.
        Type type = new TypeToken<List<Double>>(){}.getType();
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return defaultValue;
        }
    }

    private static Map<String, List<String>> parseHashMapOfStringLists(Gson gson, JsonElement json, Map<String, List<String>> defaultValue) {
        if (gson == null || json == null) {
            return defaultValue;
        }

        Type type = new TypeToken<Map<String, List<String>>>(){}.getType();
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return defaultValue;
        }
    }

    private static List<String> parseStringList(Gson gson, JsonElement json, List<String> defaultValue) {
        if (gson == null || json == null) {
            return defaultValue;
        }

        Type type = new TypeToken<List<String>>(){}.getType();
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return defaultValue;
        }
    }

    private static List<String> parseStringListWithDelimiter(Gson gson, JsonElement json, List<String> defaultValue, String splitDelimiter) {
        if (gson == null || json == null) {
            return defaultValue;
        }

        // Passing null as the default lets a parse failure fall into the else branch.
        List<String> items = parseStringList(gson, json, null);
        // Zero or several strings return defaultValue; splitting applies only to a single string.
        if (items != null && items.size() == 1) {
            // split takes a regex and drops trailing empty pieces; Arrays.asList gives a
            // fixed-size list.
            items = Arrays.asList(items.get(0).split(splitDelimiter));
            return items;
        } else {
            return defaultValue;
        }
    }

}
