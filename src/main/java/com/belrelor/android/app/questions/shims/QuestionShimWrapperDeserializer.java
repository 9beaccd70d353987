/*
 * Deserializes a single question. It requires a JSON object, reshapes it with
 * QuestionPayloadMapper.convert, and passes the result to the wrapped question deserializer. It
 * fails with JsonParseException if the input is not an object or if no question comes back.
 */
package com.belrelor.android.app.questions.shims;

import com.belrelor.android.app.questions.models.Question;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.QuestionPayloadMapper;

public class QuestionShimWrapperDeserializer implements JsonDeserializer<Question> {

    private JsonDeserializer<Question> questionDeserializer;
    private QuestionPayloadMapper shimUnwrapper;

    public QuestionShimWrapperDeserializer(
            JsonDeserializer<Question> questionDeserializer,
            QuestionPayloadMapper shimUnwrapper) {
        this.questionDeserializer = questionDeserializer;
        this.shimUnwrapper = shimUnwrapper;
    }

    @Override
    public Question deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject == null) {
            throw new JsonParseException("Unable to retrieve question object: " + json);
        }
        json = shimUnwrapper.convert(jsonObject);
        Question question = questionDeserializer.deserialize(json, Question.class, context);
        // A null result is treated as an error here, whereas the array variant skips such entries.
        if (question == null) {
            throw new JsonParseException("Could not coerce shimmed JSON to a modern question object: " + json);
        }
        return question;
    }
}
