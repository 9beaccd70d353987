/*
 * Converts a feedback JSON object into a QuestionFeedback holding a correctness type, an optional
 * partial-credit reason, the correct answer ids and a source-to-target match map. parse validates
 * the object, reads each field through JsonAccessors, and derives correctness from the JSON flags
 * unless the caller's isCorrect argument overrides it.
 */
package unnamed;

import com.google.gson.JsonParseException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.questions.CorrectnessType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackParser {
    private static final String TAG = "BB0";

    /**
     * Partial credit wins over full credit: when correct and partially correct are both true the
     * result is PARTIALLY_CORRECT, and parse rejects partial without correct before this runs.
     */
    private CorrectnessType correctnessOf(boolean correct, boolean partiallyCorrect) {
        if (partiallyCorrect) {
            return CorrectnessType.PARTIALLY_CORRECT;
        }
        if (correct) {
            return CorrectnessType.CORRECT;
        }
        return CorrectnessType.INCORRECT;
    }

    /**
     * Throws JsonParseException when the JSON is not an object, lacks "correct", or is partially correct but not
     * correct.
     */
    public QuestionFeedback parse(JsonElement feedbackJson, Boolean isCorrect) throws JsonParseException {
        if (!feedbackJson.isJsonObject()) {
            throw new JsonParseException("Feedback json is not an JsonObject: " + feedbackJson);
        }
        JsonObject jsonObject = feedbackJson.getAsJsonObject();
        if (!jsonObject.has("correct")) {
            throw new JsonParseException("Feedback json is missing 'correct' field: " + jsonObject);
        }

        boolean correct = JsonAccessors.getBoolean(jsonObject, "correct", false);
        boolean partiallyCorrect = JsonAccessors.getBoolean(jsonObject, "partially_correct", false);
        JsonArray answerIdsJson = JsonAccessors.getArray(jsonObject, "correct_answer", null);

        List<String> answerIds = new ArrayList<>();
        if (answerIdsJson != null) {
            // An entry that getAsString cannot read is logged and skipped while the rest are kept;
            // Gson reads a one-element array as its element, so ["a", ["b"], ["c", "d"]] yields a
            // and b.
            for (JsonElement entry : answerIdsJson) {
                try {
                    answerIds.add(entry.getAsString());
                } catch(Exception error) {
                    LogDispatcher.debug(TAG, "deserialize : attempting to parse JsonArray with size > 1 as string");
                }
            }
        }

        if (partiallyCorrect && !correct) {
            throw new JsonParseException("Invalid state. Feedback cannot be incorrect, and partially correct at the same time");
        }

        String partiallyCorrectReason = JsonAccessors.getString(jsonObject, "partially_correct_reason", null);
        CorrectnessType correctness;

        // Checking for null first avoids unboxing a null Boolean; only an explicit false forces
        // NO_CORRECT_ANSWER, while null or true leaves the JSON flags in charge.
        if (isCorrect != null && !isCorrect) {
            correctness = CorrectnessType.NO_CORRECT_ANSWER;
        }
        else {
            correctness = correctnessOf(correct, partiallyCorrect);
        }

        // Empty when there are no matches; null when any match is not a string
        Map<String, String> correctResponseMapping = new HashMap<String, String>();
        JsonObject correctMatches = JsonAccessors.getObject(jsonObject, "correct_matches", null);
        if (correctMatches != null) {
            for (Map.Entry<String, JsonElement> responseEntry : correctMatches.entrySet()) {
                String sourceId = responseEntry.getKey();
                // One bad value discards the whole map, including pairs already added: {"a": "x",
                // "b": 1} gives null, since 1 is a primitive but not a string.
                if (!responseEntry.getValue().isJsonPrimitive()) {
                    correctResponseMapping = null;
                    break;
                }

                JsonPrimitive targetIdsPrimitive = responseEntry.getValue().getAsJsonPrimitive();
                if (!targetIdsPrimitive.isString()) {
                    correctResponseMapping = null;
                    break;
                }

                String targetId = targetIdsPrimitive.getAsString();
                correctResponseMapping.put(sourceId, targetId);
            }
        }

        return new QuestionFeedback(correctness, partiallyCorrectReason, answerIds, correctResponseMapping);
    }
}
