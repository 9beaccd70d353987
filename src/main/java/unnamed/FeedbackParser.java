package unnamed;

import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.questions.CorrectnessType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackParser {
    private static final String TAG = "BB0";

    /**
     * Partial wins over correct. parse() rejects partial without correct, so partial always comes
     * with correct here.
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
     * Throws D91 when the JSON is not an object, lacks "correct", or is partially correct but not
     * correct.
     */
    public QuestionFeedback parse(X81 feedbackJson, Boolean isCorrect) throws D91 {
        if (!feedbackJson.p()) {
            throw new D91("Feedback json is not an JsonObject: " + feedbackJson);
        }
        u91 jsonObject = feedbackJson.j();
        if (!jsonObject.z("correct")) {
            throw new D91("Feedback json is missing 'correct' field: " + jsonObject);
        }

        boolean correct = JsonAccessors.getBoolean(jsonObject, "correct", false);
        // Missing "partially_correct" counts as false, and only "correct" is required.
        boolean partiallyCorrect = JsonAccessors.getBoolean(jsonObject, "partially_correct", false);
        M81 answerIdsJson = JsonAccessors.getArray(jsonObject, "correct_answer", null);

        List<String> answerIds = new ArrayList<>();
        if (answerIdsJson != null) {
            for (X81 entry : answerIdsJson) {
                try {
                    // Entries that l() cannot convert are logged and skipped, so answerIds may be
                    // shorter than the array.
                    answerIds.add(entry.l());
                } catch(Exception error) {
                    LogDispatcher.debug(TAG, "deserialize : attempting to parse JsonArray with size > 1 as string");
                }
            }
        }

        if (partiallyCorrect && !correct) {
            throw new D91("Invalid state. Feedback cannot be incorrect, and partially correct at the same time");
        }

        String partiallyCorrectReason = JsonAccessors.getString(jsonObject, "partially_correct_reason", null);
        CorrectnessType correctness;

        // An explicit false from the caller overrides the JSON and gives NO_CORRECT_ANSWER. Null
        // or true falls back to the JSON flags.
        if (isCorrect != null && !isCorrect) {
            correctness = CorrectnessType.NO_CORRECT_ANSWER;
        }
        else {
            correctness = correctnessOf(correct, partiallyCorrect);
        }

        // Empty when there are no matches; null when any match is not a string
        Map<String, String> correctResponseMapping = new HashMap<String, String>();
        u91 correctMatches = JsonAccessors.getObject(jsonObject, "correct_matches", null);
        if (correctMatches != null) {
            for (Map.Entry<String, X81> responseEntry : correctMatches.v()) {
                String sourceId = responseEntry.getKey();
                if (!responseEntry.getValue().q()) {
                    // Entries stored before this point are discarded, because the whole mapping
                    // becomes null.
                    correctResponseMapping = null;
                    break;
                }

                H91 targetIdsPrimitive = responseEntry.getValue().k();
                if (!targetIdsPrimitive.z()) {
                    correctResponseMapping = null;
                    break;
                }

                String targetId = targetIdsPrimitive.l();
                correctResponseMapping.put(sourceId, targetId);
            }
        }

        return new QuestionFeedback(correctness, partiallyCorrectReason, answerIds, correctResponseMapping);
    }
}
