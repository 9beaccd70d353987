/*
 * Turns a JSON array of question objects into a map keyed by each question's module_item_id. Each
 * array element is first reshaped by QuestionPayloadMapper.convertQuestion, its type and
 * module_item_id are read from the result, and only then is the wrapped question deserializer
 * called. Elements that are not usable are skipped instead of failing the whole array.
 */
package com.belrelor.android.app.questions.shims;

import com.belrelor.android.app.questions.models.Question;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.QuestionPayloadMapper;

public class InlineQuestionShimWrapperDeserializer implements JsonDeserializer<Map<String, Question>> {

    private JsonDeserializer<Question> questionDeserializer;
    private QuestionPayloadMapper shimUnwrapper;

    public InlineQuestionShimWrapperDeserializer(
            JsonDeserializer<Question> questionDeserializer,
            QuestionPayloadMapper shimUnwrapper) {
        this.questionDeserializer = questionDeserializer;
        this.shimUnwrapper = shimUnwrapper;
    }

    @Override
    public Map<String, Question> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A HashMap, so the order of the array is not kept, and if two questions share a
        // module_item_id the later one in the array replaces the earlier one.
        Map<String, Question> questions = new HashMap<>();
        JsonArray array = json.getAsJsonArray();
        if (array == null) {
            throw new JsonParseException("Unable to retrieve question array: " + json);
        }
        for (int i = 0; i < array.size(); i++) {
            // A null result from the accessor means the element is skipped, so one bad entry does
            // not fail the array.
            JsonObject questionJsonElement = JsonAccessors.getArrayObject(array, i, null);
            if (questionJsonElement == null) {
                continue;
            }
            JsonObject question = shimUnwrapper.convertQuestion(questionJsonElement, true);
            String type = JsonAccessors.getString(question, "type", null);
            String moduleItemId = JsonAccessors.getString(question, "module_item_id", null);
            // Entries without a type or module item id are skipped
            if (type != null && moduleItemId != null) {
                Question q = questionDeserializer.deserialize(question, Question.class, context);
                // Here a null result from the wrapped deserializer is dropped quietly, while
                // QuestionShimWrapperDeserializer throws in the same case.
                if (q != null) {
                    questions.put(moduleItemId, q);
                }
            }
        }
        return questions;
    }
}
