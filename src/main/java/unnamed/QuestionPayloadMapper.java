/*
 * Rewrites a question JSON object from one field layout into a new JsonObject with another.
 * convertQuestion copies top-level fields under new names (renaming the type through TYPE_NAMES,
 * pulling the numeric course id out of the course path), adds an image object, then builds
 * answer_options from profile, SMS, flag and text fields. It finishes by passing the original
 * short type to addAnswerDetails, which dispatches to one builder per type; each builder reads
 * custom_data, choices and correct_answers from the input and writes answer_details. All helpers
 * are static and keep no state between calls, and convert is the non-flattened entry point.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrelor.android.app.api.model.json.question.fill_in_the_blank.Blank;
import com.belrelor.android.app.api.model.json.question.fill_in_the_blank.BlankType;
import com.belrelor.android.app.api.model.json.question.fill_in_the_blank.NumericBlank;
import com.belrelor.android.app.api.model.json.question.fill_in_the_blank.WordBlank;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.questions.models.QuestionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionPayloadMapper {
    private static final String TAG = "Th2";
    @SuppressWarnings("serial")
    private static final Map<String, String> TYPE_NAMES = new HashMap<String, String>() {{
        put("mc", "multiple_choice");
        put("wa", "word");
        put("na", "numeric");
        put("sort", "sorting");
        put("match", "matching");
        put("target", "click_on_target");
        put("fitbq", "fill_in_the_blanks");
        put("long_answer", "long_answer");
    }};
    /**
     * Used with find(), so the path may sit inside a longer string; group 1 captures only the
     * digits. For example "x/api/v1/course_module/123/" gives "123", while a path without the
     * slash after the digits gives no course_id.
     */
    private static final Pattern COURSE_ID_PATTERN = Pattern.compile("/api/v1/course_module/(\\d+)/");

    /**
     * Each branch writes answer_details itself. An unrecognised type logs a warning and gets empty
     * answer_details, which the unknown type's deserializer takes.
     */
    private static void addAnswerDetails(String type, JsonObject oldJson, JsonObject newJson) {
        // type must be non-null, because switching on a null String throws NullPointerException;
        // convertQuestion checks for null before calling.
        switch (type) {
            case "mc":
                addMultipleChoiceDetails(oldJson, newJson);
                break;
            case "wa":
                addWordDetails(oldJson, newJson);
                break;
            case "na":
                addNumericDetails(oldJson, newJson);
                break;
            case "sort":
                addSortingDetails(oldJson, newJson);
                break;
            case "match":
                addMatchingDetails(oldJson, newJson);
                break;
            case "target":
                addClickOnTargetDetails(oldJson, newJson);
                break;
            case "fitbq":
                addFillInBlanksDetails(oldJson, newJson);
                break;
            case "long_answer":
                addLongAnswerDetails(oldJson, newJson);
                break;
            default:
                LogDispatcher.warn(TAG, "createAnswerDetailsObject: Failed to create 'answer_details'. Unknown question type: " + type);
                newJson.add("answer_details", new JsonObject());
                break;
        }
    }

    /**
     * Blanks are keyed by keyword, so a word blank whose keyword matches a numeric blank replaces
     * it, since word blanks are read second. Entries without a keyword are dropped, and the output
     * order follows HashMap iteration, not input order.
     */
    private static void addFillInBlanksDetails(JsonObject oldJson, JsonObject newJson) {
        JsonObject answerDetails = new JsonObject();

        JsonObject customData = JsonAccessors.getObject(oldJson, "custom_data", new JsonObject());
        JsonArray numericBlanks = JsonAccessors.getArray(customData, "numeric_blanks", new JsonArray());
        JsonArray wordBlanks = JsonAccessors.getArray(customData, "word_blanks", new JsonArray());
        Map<String, Blank> blanks = new HashMap<>();
        for (int i = 0; i < numericBlanks.size(); i++) {
            JsonObject jsonBlank = JsonAccessors.getArrayObject(numericBlanks, i, null);
            String key = JsonAccessors.getString(jsonBlank, "keyword", null);
            double tolerance = JsonAccessors.getDouble(jsonBlank, "tolerance", 0.0);
            if (key != null) {
                blanks.put(key, new NumericBlank(key, tolerance));
            }
        }
        for (int i = 0; i < wordBlanks.size(); i++) {
            JsonObject jsonBlank = JsonAccessors.getArrayObject(wordBlanks, i, null);
            String key = JsonAccessors.getString(jsonBlank, "keyword", null);
            boolean isCaseSensitive = JsonAccessors.getBoolean(jsonBlank, "case_sensitive", false);
            if (key != null) {
                blanks.put(key, new WordBlank(key, isCaseSensitive));
            }
        }
        JsonArray blanksArray = new JsonArray();
        for (Blank blank : blanks.values()) {
            JsonObject blankObject = new JsonObject();
            JsonObject options = new JsonObject();
            blankObject.addProperty("id", blank.getKey());
            // The options object is attached even when neither type matches, in which case it
            // stays empty.
            if (blank.getType() == BlankType.Word) {
                blankObject.addProperty("type", "word");
                options.addProperty("is_case_sensitive", ((WordBlank) blank).isCaseSensitive());
            } else if (blank.getType() == BlankType.Numeric) {
                blankObject.addProperty("type", "numeric");
                options.addProperty("tolerance", ((NumericBlank) blank).getTolerance());
            }
            blankObject.add("options", options);
            blanksArray.add(blankObject);
        }
        JsonAccessors.putArray(answerDetails, "blanks", blanksArray);

        // Here correct_answers is read as an object and copied under correct, whereas the other
        // types read it as an array.
        JsonObject correctAnswer = JsonAccessors.getObject(oldJson, "correct_answers", new JsonObject());
        JsonAccessors.putObject(answerDetails, "correct", correctAnswer);

        newJson.add("answer_details", answerDetails);
    }

    /**
     * Without an image_url, no image key is written at all, even if alt text or layout exist.
     */
    private static void addImageDetails(JsonObject oldJson, JsonObject newJson) {
        String url = JsonAccessors.getString(oldJson, "image_url", null);
        String altText = JsonAccessors.getString(oldJson, "image_alt_text", "");
        String layoutType = JsonAccessors.getString(oldJson, "layout_type", null); // Layout is nullable

        if (url == null) {
            return;
        }

        JsonObject image = new JsonObject();
        JsonAccessors.putString(image, "url", url);
        JsonAccessors.putString(image, "alt_text", altText);
        if (layoutType != null) {
            JsonAccessors.putString(image, "layout", layoutType);
        }
        newJson.add("image", image);
    }

    /**
     * A missing custom_data or word_limit writes a word_limit of 0.
     */
    private static void addLongAnswerDetails(JsonObject oldJson, JsonObject newJson) {
        JsonObject answerDetails = new JsonObject();

        JsonObject customData = JsonAccessors.getObject(oldJson, "custom_data", new JsonObject());
        int wordLimit = JsonAccessors.getInt(customData, "word_limit", 0);
        JsonAccessors.putInt(answerDetails, "word_limit", wordLimit);

        JsonAccessors.putObject(newJson, "answer_details", answerDetails);
    }

    /**
     * premises keeps only non-blank match_a entries, while raw_premises keeps all of them in their
     * original order so the loop below can line up blanks with choices.
     */
    private static void addMatchingDetails(JsonObject oldJson, JsonObject newJson) {
        JsonObject answerDetails = new JsonObject();

        JsonObject customData = JsonAccessors.getObject(oldJson, "custom_data", new JsonObject());
        List<String> singleSourceset = JsonAccessors.getStringList(customData, "match_a", new ArrayList<String>());
        List<String> premises = new ArrayList<>();
        for (String singleSource : singleSourceset) {
            if (MathHtmlStripper.isBlank(singleSource)) {
                continue;
            }
            premises.add(singleSource);
        }
        JsonAccessors.putStringList(answerDetails, "premises", premises);
        JsonAccessors.putStringList(answerDetails, "raw_premises", singleSourceset);

        List<String> choices = JsonAccessors.getStringList(oldJson, "choices", new ArrayList<String>());
        JsonAccessors.putStringList(answerDetails, "choices", choices);

        if (oldJson.get("correct_answers") != null) {
            JsonArray answersArray = new JsonArray();

            List<String> answers = new ArrayList<>();
            JsonArray correctAnswers = JsonAccessors.getArray(oldJson, "correct_answers", null);
            // Only the first element of correct_answers is used; it holds every answer in one
            // string split on the literal "|,,| ", so "A|,,| B" gives [A, B].
            String correctAnswer = JsonAccessors.getArrayString(correctAnswers, 0, null);
            if (correctAnswer != null) {
                Collections.addAll(answers, correctAnswer.split("\\|,,\\| "));
            }
            List<String> nonSourceChoices = ChoiceLists.without(choices, answers);
            ChoiceLists.without(choices, answers);

            // The two cursors advance independently. Example: premises [p1, blank, p2], answers
            // [A, B] and leftover choices [C] give correct [A, C, B].
            int nonSourceIndex = 0;
            int sourceIndex = 0;

            // Blank premises take the next remaining choice, the others the next parsed correct answer.
            for (String premise : singleSourceset) {
                String match;
                // Needs at least as many parsed answers as non-blank premises, and as many
                // leftover choices as blank ones; otherwise get throws IndexOutOfBoundsException.
                if (MathHtmlStripper.isBlank(premise)) {
                    match = nonSourceChoices.get(nonSourceIndex++);
                } else {
                    match = answers.get(sourceIndex++);
                }
                answersArray.add(match);
            }

            JsonAccessors.putArray(answerDetails, "correct", answersArray);
        } else {
            JsonAccessors.putArray(answerDetails, "correct", new JsonArray());
        }

        newJson.add("answer_details", answerDetails);
    }

    private static void addMultipleChoiceDetails(JsonObject oldJson, JsonObject newJson) {
        JsonObject answerDetails = new JsonObject();

        JsonObject customData = JsonAccessors.getObject(oldJson, "custom_data", new JsonObject());
        JsonAccessors.putStringList(answerDetails, "choices", JsonAccessors.getStringList(oldJson, "choices", new ArrayList<String>()));
        // all_correct in custom_data becomes accepts_multiple_answers, and both flags default to
        // false when custom_data is absent.
        JsonAccessors.putBoolean(answerDetails, "accepts_multiple_answers", JsonAccessors.getBoolean(customData, "all_correct", false));
        JsonAccessors.putBoolean(answerDetails, "is_segment", JsonAccessors.getBoolean(customData, "is_segment", false));
        JsonAccessors.putArray(answerDetails, "correct", JsonAccessors.getArray(oldJson, "correct_answers", new JsonArray()));

        newJson.add("answer_details", answerDetails);
    }

    private static void addNumericDetails(JsonObject oldJson, JsonObject newJson) {
        JsonObject answerDetails = new JsonObject();

        JsonObject customData = JsonAccessors.getObject(oldJson, "custom_data", new JsonObject());
        // A missing tolerance writes 0.0; correct_answers is copied as is.
        JsonAccessors.putDouble(answerDetails, "tolerance", JsonAccessors.getDouble(customData, "tolerance", 0.0));
        JsonAccessors.putArray(answerDetails, "correct", JsonAccessors.getArray(oldJson, "correct_answers", new JsonArray()));
        JsonAccessors.putBoolean(answerDetails, "use_significant_figures", JsonAccessors.getBoolean(customData, "use_significant_figures", false));

        newJson.add("answer_details", answerDetails);
    }

    /**
     * With flatten set, only show_correct_answer is read, from the top level. Otherwise the nested
     * profile object is required, and without it no profile key is added to answerOptions.
     * max_attempts is written only when positive, so 0, a negative value or a missing key leaves
     * it out.
     */
    private static void addProfile(JsonObject oldJson, JsonObject answerOptions, boolean flatten) {
        JsonObject profile = new JsonObject();

        if (flatten) {
            JsonAccessors.putBoolean(profile, "show_correct_answer", JsonAccessors.getBoolean(oldJson, "show_correct_answer", false));
        } else {
            JsonObject oldProfile = JsonAccessors.getObject(oldJson, "profile", null);
            if (oldProfile == null) {
                return;
            }
            int maxAttempts = JsonAccessors.getInt(oldProfile, "max_attempts", 0);
            if (maxAttempts > 0) {
                JsonAccessors.putInt(profile, "max_attempts", maxAttempts);
            }
            JsonAccessors.putBoolean(profile, "is_team_item", JsonAccessors.getBoolean(oldProfile, "is_team_item", false));
            JsonAccessors.putBoolean(profile, "show_correct_answer", JsonAccessors.getBoolean(oldProfile, "show_correct_answer", false));
        }

        answerOptions.add("profile", profile);
    }

    private static void addSmsDetails(JsonObject oldJson, JsonObject answerOptions) {
        String code = JsonAccessors.getString(oldJson, "sms_code", null);
        String number = JsonAccessors.getString(oldJson, "sms_phone_number", null);
        // Both code and phone number must be present; with either missing, no sms key is added.
        if (code == null || number == null) {
            return;
        }
        JsonObject sms = new JsonObject();
        JsonAccessors.putString(sms, "code", code);
        JsonAccessors.putString(sms, "phone_number", number);
        answerOptions.add("sms", sms);
    }

    /**
     * The choices list becomes answers_to_sort, and the correct order comes from the first
     * correct_answers element split on ", ", so "b, a, c" gives [b, a, c].
     */
    private static void addSortingDetails(JsonObject oldJson, JsonObject newJson) {
        JsonObject answerDetails = new JsonObject();
        JsonAccessors.putStringList(answerDetails, "answers_to_sort", JsonAccessors.getStringList(oldJson, "choices", new ArrayList<String>()));

        if (oldJson.get("correct_answers") != null) {
            JsonArray answersArray = new JsonArray();
            JsonArray correctAnswers = JsonAccessors.getArray(oldJson, "correct_answers", null);
            String correctAnswer = JsonAccessors.getArrayString(correctAnswers, 0, null);
            if (correctAnswer != null) {
                for (String answer : correctAnswer.split(", ")) {
                    answersArray.add(answer);
                }
            }

            // Splitting a non-null string yields at least one piece, so this holds whenever a
            // string was read. When correct_answers exists but yields no string, correct is left
            // out entirely, whereas a missing correct_answers writes an empty array.
            if (answersArray.size() > 0) {
                JsonAccessors.putArray(answerDetails, "correct", answersArray);
            }
        } else {
            JsonAccessors.putArray(answerDetails, "correct", new JsonArray());
        }

        newJson.add("answer_details", answerDetails);
    }

    private static void addClickOnTargetDetails(JsonObject oldJson, JsonObject newJson) {
        JsonObject answerDetails = new JsonObject();

        JsonObject customData = JsonAccessors.getObject(oldJson, "custom_data", new JsonObject());
        String image = JsonAccessors.getString(customData, "image_url", null);
        // A missing num_attempts gives a click_limit of 1.
        int clickLimit = JsonAccessors.getInt(customData, "num_attempts", 1);
        JsonObject targetImage = new JsonObject();

        if (image != null) {
            JsonAccessors.putString(targetImage, "url", image);
            answerDetails.add("target_image", targetImage);
        }

        answerDetails.addProperty("click_limit", clickLimit);

        JsonArray boundingBoxes = JsonAccessors.getArray(customData, "targets", null);

        if (boundingBoxes == null) {
            answerDetails.add("correct", new JsonArray());
        } else {
            JsonArray correct = new JsonArray();
            for (int i = 0; i < boundingBoxes.size(); i++) {
                // Entries that are not arrays are skipped. Each kept entry is read as [x, y,
                // radius], so [10, 20, 5] becomes {x: 10.0, y: 20.0, radius: 5.0}. An array
                // shorter than three throws IndexOutOfBoundsException, and a non-numeric element
                // fails in getAsDouble.
                JsonArray target = JsonAccessors.getNestedArray(boundingBoxes, i, null);
                if (target == null) {
                    continue;
                }
                double x = target.get(0).getAsDouble();
                double y = target.get(1).getAsDouble();
                double radius = target.get(2).getAsDouble();
                JsonObject newTarget = new JsonObject();
                newTarget.addProperty("x", x);
                newTarget.addProperty("y", y);
                newTarget.addProperty("radius", radius);
                correct.add(newTarget);
            }
            answerDetails.add("correct", correct);
        }

        newJson.add("answer_details", answerDetails);
    }

    private static void addWordDetails(JsonObject oldJson, JsonObject newJson) {
        JsonObject answerDetails = new JsonObject();

        JsonObject customData = JsonAccessors.getObject(oldJson, "custom_data", new JsonObject());
        // The input key case_sensitive is written out as is_case_sensitive.
        JsonAccessors.putBoolean(answerDetails, "is_case_sensitive", JsonAccessors.getBoolean(customData, "case_sensitive", false));
        JsonAccessors.putArray(answerDetails, "correct", JsonAccessors.getArray(oldJson, "correct_answers", new JsonArray()));

        JsonAccessors.putObject(newJson, "answer_details", answerDetails);
    }

    /**
     * Uses the nested profile layout, since flatten is false.
     */
    public JsonObject convert(JsonObject originalJson){
        return convertQuestion(originalJson, false);
    }

    /**
     * Gson keeps keys in insertion order, so the output lists fields in the order written here.
     * Optional inputs that are missing are left out, while in_learning_mode and answer_options are
     * written on every call and answer_details on every normal return.
     */
    public JsonObject convertQuestion(JsonObject originalJson, boolean flatten) {
        JsonObject newJson = new JsonObject();

        String type = JsonAccessors.getString(originalJson, "type", null);
        if (type != null) {
            // a type without a new name is the unknown type, which the app shows as such
            JsonAccessors.putString(newJson, "type", TYPE_NAMES.containsKey(type) ? TYPE_NAMES.get(type) : QuestionType.UNKNOWN.getValue());
        }
        String id = JsonAccessors.getString(originalJson, "id", null);
        if (id != null) {
            JsonAccessors.putString(newJson, "module_item_id", id);
        }
        String course = JsonAccessors.getString(originalJson, "course", null);
        if (course != null) {
            Matcher matcher = COURSE_ID_PATTERN.matcher(course);
            if (matcher.find()) {
                JsonAccessors.putString(newJson, "course_id", matcher.group(1));
            }
        }
        String title = JsonAccessors.getString(originalJson, "title", null);
        if (title != null) {
            JsonAccessors.putString(newJson, "title", title);
        }
        String containerModuleItem = JsonAccessors.getString(originalJson, "container_module_item", null);
        if (containerModuleItem != null) {
            JsonAccessors.putString(newJson, "container_module_item_id", containerModuleItem);
        }
        String question = JsonAccessors.getString(originalJson, "question", null);
        if (question != null) {
            JsonAccessors.putString(newJson, "body", question);
        }
        // A missing learning flag writes false.
        JsonAccessors.putBoolean(newJson, "in_learning_mode", JsonAccessors.getBoolean(originalJson, "learning", false));

        addImageDetails(originalJson, newJson);

        JsonObject answerOptions = new JsonObject();

        addProfile(originalJson, answerOptions, flatten);
        addSmsDetails(originalJson, answerOptions);

        JsonAccessors.putBoolean(answerOptions, "has_correct_answer", JsonAccessors.getBoolean(originalJson, "has_correct_answer", false));
        JsonAccessors.putBoolean(answerOptions, "is_anonymous", JsonAccessors.getBoolean(originalJson, "is_anonymous", false));

        // is_timed is read from the nested profile whether or not flatten is set, and is written
        // only when that object exists.
        JsonObject oldProfile = JsonAccessors.getObject(originalJson, "profile", null);
        if (oldProfile != null) {
            JsonAccessors.putBoolean(answerOptions, "is_timed", JsonAccessors.getBoolean(oldProfile, "is_timed", false));
        }

        String hintText = JsonAccessors.getString(originalJson, "hint_text", null);
        if (hintText != null) {
            JsonAccessors.putString(answerOptions, "hint_text", hintText);
        }

        String explanationText = JsonAccessors.getString(originalJson, "explanation_text", null);
        if (explanationText != null) {
            JsonAccessors.putString(answerOptions, "explanation_text", explanationText);
        }

        newJson.add("answer_options", answerOptions);

        // A missing type still yields an empty answer_details object, as an unknown type does.
        if (type == null) {
            newJson.add("answer_details", new JsonObject());
        } else {
            addAnswerDetails(type, originalJson, newJson);
        }
        String imageFullTextDescription = JsonAccessors.getString(originalJson, "image_full_text_description", null);
        if (imageFullTextDescription != null) {
            JsonAccessors.putString(newJson, "image_full_text_description", imageFullTextDescription);
        }

        return newJson;
    }
}
