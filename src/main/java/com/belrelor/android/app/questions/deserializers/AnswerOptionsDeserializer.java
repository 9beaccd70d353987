/*
 * Builds AnswerOptions from a question's answer_options object. "has_correct_answer" and
 * "is_anonymous" are required. Hints, explanation, timing and attempt limit are optional.
 */
package com.belrelor.android.app.questions.deserializers;

import com.belrelor.android.app.questions.models.AnswerOptions;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class AnswerOptionsDeserializer implements JsonDeserializer<AnswerOptions> {
  @Override
  public AnswerOptions deserialize(
      JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    final JsonObject jsonObject = json.getAsJsonObject();
    if (jsonObject == null) {
      throw new JsonParseException("Unable to retrieve answer options object: " + json);
    }

    // Read with a null default, so a missing flag can be told apart from false and rejected below.
    final Boolean hasCorrectAnswer =
        JsonAccessors.getBooleanOrNull(jsonObject, "has_correct_answer", null);
    final Boolean isAnsweredAnonymously =
        JsonAccessors.getBooleanOrNull(jsonObject, "is_anonymous", null);

    if (hasCorrectAnswer == null) {
      throw new JsonParseException("Answer options object missing hasCorrectAnswer: " + json);
    }

    if (isAnsweredAnonymously == null) {
      throw new JsonParseException("Answer options object missing isAnsweredAnonymously: " + json);
    }

    final String hintText = JsonAccessors.getString(jsonObject, "hint_text", null);
    final String explanationText = JsonAccessors.getString(jsonObject, "explanation_text", null);

    // Unlike the two flags above, a missing is_timed is not an error and counts as false.
    final boolean isTimed = JsonAccessors.getBoolean(jsonObject, "is_timed", false);
    // The limit is taken from the nested "profile" object's "max_attempts". The default of -1
    // marks it as absent, and any negative value becomes null. For example, 3 stays 3, while a
    // missing value gives -1 and then null.
    int rawAttemptLimit =
        JsonAccessors.getInt(
            JsonAccessors.getObject(jsonObject, "profile", null), "max_attempts", -1);
    final Integer attemptLimit = rawAttemptLimit >= 0 ? rawAttemptLimit : null;

    return new AnswerOptions.Builder()
        .setAttemptLimit(attemptLimit)
        .setHasCorrectAnswer(hasCorrectAnswer)
        .setAnsweredAnonymously(isAnsweredAnonymously)
        .setTimed(isTimed)
        .setHintText(hintText)
        .setExplanationText(explanationText)
        .build();
  }
}
