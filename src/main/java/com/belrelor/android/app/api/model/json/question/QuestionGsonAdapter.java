package com.belrelor.android.app.api.model.json.question;

import com.google.gson.b;
import com.google.gson.d;
import com.google.gson.e;
import com.google.gson.reflect.a;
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

import unnamed.gh1;
import unnamed.lh1;
import unnamed.qh1;
import unnamed.rh1;
import unnamed.vh1;

/**
 * Maps the plain fields first, then sets questionType, correctAnswer and customData by question
 * type. Values from the first pass are overwritten.
 */
public class QuestionGsonAdapter implements e<LegacyQuestion> {

    @Override
    public final LegacyQuestion deserialize(lh1 json, Type typeOfT, d context) throws rh1 {

        qh1 object = json.m();

        // The new b has no adapter registered in this code. The context is used only for the
        // custom data classes.
        b gson = new b();
        LegacyQuestion question = gson.h(json, typeOfT);

        lh1 correctAnswersJson = object.G("correct_answers");
        lh1 customDataJson = object.G("custom_data");

        QuestionType questionType = QuestionType.getQuestionType(question.getType());

        // Any type string that getQuestionType does not recognise aborts the whole parse.
        if(questionType == null) {
            throw new rh1("Parse requested for unsupported question type: " + question.getType() + " .");
        }

        question.setQuestionType(questionType);

        QuestionCustomData customData;

        switch (questionType) {

            case WORD_ANSWER:

                customData = context.b(customDataJson, WordCustomData.class);
                List<String> stringAnswer = parseStringList(gson, correctAnswersJson, Collections.emptyList());
                // Keeps only the first answer. For example, ["Paris","paris"] gives "Paris", and
                // an empty or missing list gives null.
                question.setWordCorrectAnswer(stringAnswer != null && stringAnswer.size() > 0 ? stringAnswer.get(0) : null);

                break;
            case NUMERIC_ANSWER:

                customData = null;
                List<Double> listAnswer = parseDoubleList(gson, correctAnswersJson, Collections.emptyList());
                // Keeps only the first number, so [3.5, 4] gives 3.5. Numeric questions carry no
                // custom data.
                question.setNumericCorrectAnswer(listAnswer != null && listAnswer.size() > 0 ? listAnswer.get(0) : null);

                break;
            case MULTIPLE_CHOICE:

                customData = context.b(customDataJson, MultipleChoiceCustomData.class);
                List<String> multipleChoiceAnswer = parseStringList(gson, correctAnswersJson, Collections.emptyList());
                // A missing or unparseable value gives an empty list, not null.
                question.setStringListCorrectAnswer(multipleChoiceAnswer);

                break;
            case FILL_IN_THE_BLANK:
                // Null or s() custom data leaves customData null, but the correct answers below
                // are still read.
                if (customDataJson == null || customDataJson.s()) {
                    customData = null;
                } else {
                    qh1 customDataObject = customDataJson.m();

                    Map<String, Blank> blanks = new HashMap<>();

                    // Numeric blanks
                    gh1 numericBlanks = customDataObject.G("numeric_blanks").j();
                    for (int i = 0; i < numericBlanks.size(); i++) {
                        qh1 blankObject = numericBlanks.D(i).m();
                        String key = blankObject.G("keyword").q();
                        double tolerance = blankObject.G("tolerance").g();
                        Blank blank = new NumericBlank(key, tolerance);
                        blanks.put(key, blank);
                    }

                    // Word blanks
                    gh1 wordBlanks = customDataObject.G("word_blanks").j();
                    for (int i = 0; i < wordBlanks.size(); i++) {
                        qh1 blankObject = wordBlanks.D(i).m();
                        String key = blankObject.G("keyword").q();
                        boolean caseSensitive = blankObject.G("case_sensitive").e();
                        Blank blank = new WordBlank(key, caseSensitive);
                        blanks.put(key, blank);
                    }

                    customData = new FillInTheBlankCustomData(blanks);
                }
                // Defaults to null, so the correct answer can be null for this type.
                Map<String, List<String>> inputs = parseHashMapOfStringLists(gson, correctAnswersJson, null);
                question.setFillInTheBlankCorrectAnswer(inputs);

                break;
            case MATCHING:
                customData = context.b(customDataJson, MatchCustomData.class);
                // Expects a one-string list split on the literal "|,,| ". For example, ["x|,,| y"]
                // gives [x, y].
                List<String> matchingAnswer = parseStringListWithDelimiter(gson, correctAnswersJson, null, "\\|,,\\| ");
                question.setStringListCorrectAnswer(matchingAnswer);
                break;
            case CLICK_ON_TARGET:
                // No correct answer is set, so correctAnswer stays null.
                customData = context.b(customDataJson, ClickOnTargetCustomData.class);
                break;
            case SORTING:
                // Expects a one-string list split on ", ". For example, ["one, two, three"] gives
                // [one, two, three].
                List<String> sortingAnswer = parseStringListWithDelimiter(gson, correctAnswersJson, null, ", ");
                question.setStringListCorrectAnswer(sortingAnswer);

                customData = null;
                break;
            default:
                // Any other supported type gets an empty base custom data object and no correct
                // answer.
                customData = new QuestionCustomData();
        }

        question.setCustomData(customData);

        return question;
    }

    /**
     * Each parse helper returns defaultValue when the input is null or parsing throws vh1. Other
     * exceptions propagate.
     */
    private static List<Double> parseDoubleList(b gson, lh1 json, List<Double> defaultValue) {
        if (gson == null || json == null) {
            return defaultValue;
        }

        Type type = new a<List<Double>>(){}.getType();
        try {
            return gson.h(json, type);
        } catch (vh1 e) {
            return defaultValue;
        }
    }

    private static Map<String, List<String>> parseHashMapOfStringLists(b gson, lh1 json, Map<String, List<String>> defaultValue) {
        if (gson == null || json == null) {
            return defaultValue;
        }

        Type type = new a<Map<String, List<String>>>(){}.getType();
        try {
            return gson.h(json, type);
        } catch (vh1 e) {
            return defaultValue;
        }
    }

    private static List<String> parseStringList(b gson, lh1 json, List<String> defaultValue) {
        if (gson == null || json == null) {
            return defaultValue;
        }

        Type type = new a<List<String>>(){}.getType();
        try {
            return gson.h(json, type);
        } catch (vh1 e) {
            return defaultValue;
        }
    }

    private static List<String> parseStringListWithDelimiter(b gson, lh1 json, List<String> defaultValue, String splitDelimiter) {
        if (gson == null || json == null) {
            return defaultValue;
        }

        List<String> items = parseStringList(gson, json, null);
        // Only a single-element list is split. Zero or two or more elements give defaultValue, and
        // the split result is fixed-size.
        if (items != null && items.size() == 1) {
            items = Arrays.asList(items.get(0).split(splitDelimiter));
            return items;
        } else {
            return defaultValue;
        }
    }

}
