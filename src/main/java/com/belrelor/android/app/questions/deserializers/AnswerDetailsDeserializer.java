/*
 * Turns one question's JSON into its answer details by choosing a deserializer according to the
 * question type. It reads "type", converts it with QuestionType.Companion.fromValue, and requires
 * an "answer_details" object. Only that inner object is passed to the deserializer mapped to the
 * type. A missing type, missing answer details or a type with no entry in the map each raise
 * JsonParseException.
 */
package com.belrelor.android.app.questions.deserializers;

import com.belrelor.android.app.questions.models.AnswerDetails;
import com.belrelor.android.app.questions.models.QuestionType;

import java.lang.reflect.Type;
import java.util.Map;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class AnswerDetailsDeserializer implements JsonDeserializer<AnswerDetails> {
  /**
   * Supplied by the caller; only the types present as keys can be deserialized.
   */
  private Map<QuestionType, JsonDeserializer<? extends AnswerDetails>> deserializersByType;

  public AnswerDetailsDeserializer(
      Map<QuestionType, JsonDeserializer<? extends AnswerDetails>> deserializersByType) {
    this.deserializersByType = deserializersByType;
  }

  @Override
  public AnswerDetails deserialize(JsonElement json, Type type, JsonDeserializationContext context)
      throws JsonParseException {
    final JsonObject jsonObject = json.getAsJsonObject();
    if (jsonObject == null) {
      throw new JsonParseException("Unable to retrieve question object: " + json);
    }

    final String rawQuestionType = JsonAccessors.getString(jsonObject, "type", null);
    if (rawQuestionType == null) {
      throw new JsonParseException("Question object missing type: " + json);
    }
    final QuestionType questionType = QuestionType.Companion.fromValue(rawQuestionType);

    final JsonObject answerDetailsObject =
        JsonAccessors.getObject(jsonObject, "answer_details", null);
    if (answerDetailsObject == null) {
      throw new JsonParseException("Question object missing answer details: " + json);
    }

    JsonDeserializer<? extends AnswerDetails> deserializer = deserializersByType.get(questionType);

    if (deserializer == null) {
      throw new JsonParseException("Question object of unexpected type: " + json);
    }

    // The chosen deserializer receives the inner answer_details object, not the whole question.
    return deserializer.deserialize(answerDetailsObject, AnswerDetails.class, context);
  }
}
