/*
 * Turns a question response JSON object into a QuestionResponse: it looks up the QuestionType from
 * question_type, fills the plain fields with a fresh Gson, then parses the answer by type through
 * AnswerParser or JsonAccessors. A feedback object, when present, goes to the injected
 * FeedbackParser with a flag saying whether correct answers or a correct marker exist. Answer and
 * feedback are set only once the answer is known to be non-null. An unknown type, a missing
 * answer, or a null result (including an empty word or numeric list) raises JsonParseException.
 */
package com.belrelor.android.app.api.model.json.question;

import com.google.gson.Gson;
import com.belrelor.android.app.logging.LogDispatcher;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.AnswerParser;
import com.google.gson.JsonDeserializationContext;
import unnamed.FeedbackParser;
import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.QuestionFeedback;

/**
 * A JSON deserialiser for the QuestionResponse, uses the default adapter for the response itself
 * and then parses the answer according to the question type and attaches the feedback.
 * A missing or empty answer produces an error.
 */
public class QuestionResponseGsonAdapter implements JsonDeserializer<QuestionResponse> {

    private static final String LOG_TAG = QuestionResponseGsonAdapter.class.getSimpleName();

    /**
     * Parser for the feedback object, supplied by the caller.
     */
    private FeedbackParser feedbackDeserializer;

    public QuestionResponseGsonAdapter(FeedbackParser feedbackDeserializer){
        this.feedbackDeserializer = feedbackDeserializer;
    }

    /**
     * True only for a JSON object that has a "correct" key; null or non-object feedback gives
     * false.
     */
    public static Boolean hasCorrect(JsonElement feedback) {
        return (feedback != null && feedback.isJsonObject() && feedback.getAsJsonObject().has("correct"));
    }

    @Override
    public QuestionResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // The root must be a JSON object that carries question_type as a string.
        JsonObject root = json.getAsJsonObject();
        String question_type = root.get("question_type").getAsString();
        // A plain Gson with no custom adapters, so the response's ordinary fields are filled by
        // reflection rather than through the context.
        Gson gson = new Gson();
        QuestionType qType = QuestionType.getQuestionType(question_type);
        if (qType == null) {
            LogDispatcher.error(LOG_TAG, "deserialize : Unsupported question type " + question_type);
            throw new JsonParseException("Cannot deserialize QuestionResponse. Invalid question type: " + question_type);
        }
        JsonArray arrayAnswer = null;

        // Fill in the blank answers are objects, all other types are arrays
        if (qType != QuestionType.FILL_IN_THE_BLANK) {
            JsonElement answerElement = root.get("answer");
            if (answerElement == null || answerElement.isJsonNull()) {
                LogDispatcher.error(LOG_TAG, "deserialize : Cannot deserialize a question with a null answer");
                throw new JsonParseException("Cannot deserialize QuestionResponse. Answer is null which is invalid.");
            }
            // For every type except fill-in-the-blank, the answer must be a JSON array; any other
            // shape makes getAsJsonArray throw.
            arrayAnswer = answerElement.getAsJsonArray();
        }

        QuestionResponse question = gson.fromJson(json, typeOfT);

        Object answer = null;

        switch (qType) {
            case MULTIPLE_CHOICE:
                answer = AnswerParser.parseList(gson, arrayAnswer, null);
                break;
            case WORD_ANSWER:
                answer = AnswerParser.parseList(gson, arrayAnswer, null);
                // An empty word-answer list becomes null so that it fails the null-answer check
                // below; for example, answer [] throws instead of storing an empty list.
                answer = (answer == null || ((List) answer).size() <= 0) ? null : answer;
                break;
            case NUMERIC_ANSWER:
                answer = AnswerParser.parseList(gson, arrayAnswer, null);
                // Same empty-to-null rule as for word answers.
                answer = (answer == null || ((List) answer).size() <= 0) ? null : answer;
                break;
            case FILL_IN_THE_BLANK:
                answer = AnswerParser.parseObject(gson, JsonAccessors.getObject(root, "answer", null), null);
                break;
            case MATCHING:
                answer = AnswerParser.parseList(gson, arrayAnswer, null);
                break;
            case CLICK_ON_TARGET:
                answer = AnswerParser.parseTargets(gson, arrayAnswer, null);
                break;
            case SORTING:
                answer = AnswerParser.parseList(gson, arrayAnswer, null);
                break;
            case LEARNING_TOOL:
                answer = JsonAccessors.getArrayString(arrayAnswer, 0, null);
                break;
            case LONG_ANSWER:
                // Learning-tool and long answers keep only the element at index 0 as a string,
                // with null as the fallback.
                answer = JsonAccessors.getArrayString(arrayAnswer, 0, null);
                break;
            default:
                LogDispatcher.error(LOG_TAG, "deserialize : Unhandled question type enum " + qType);
                throw new JsonParseException("Cannot deserialize QuestionResponse. Invalid question type: " + qType);
        }

        QuestionFeedback feedback = null;
        JsonObject obj = JsonAccessors.getObject(root, "feedback", null);
        JsonArray correctAnswers = JsonAccessors.getArray(root, "correct_answers", null);
        Boolean has_correct = hasCorrect(obj);

        // Reads as (correct_answers non-empty) OR hasCorrect. For example, correct_answers [] with
        // feedback {"correct":true} gives true, and no correct_answers with feedback lacking
        // "correct" gives false.
        Boolean is_yes_no = correctAnswers != null && !correctAnswers.isEmpty() || has_correct;
        if (obj != null) {
            feedback = feedbackDeserializer.parse(obj, is_yes_no);
        }

        // This one check catches a null result from any branch, and it runs after the feedback has
        // been parsed.
        if(answer == null) {
            LogDispatcher.error(LOG_TAG, "deserialize : Cannot deserialize a question with a null answer");
            throw new JsonParseException("Cannot deserialize QuestionResponse. Answer is null which is invalid.");
        }

        question.setFeedback(feedback);
        question.setAnswer(answer);

        return question;
    }
}
