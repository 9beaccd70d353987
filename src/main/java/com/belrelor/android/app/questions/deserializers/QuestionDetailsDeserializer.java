/*
 * Reads the fields that every question shares from a question JSON object. "module_item_id",
 * "title" and "body" are required. The container module id, the learning-mode flag, the image and
 * its long description are optional. A nested image object is passed to the injected image
 * deserializer. The team and show-correct-answer flags are read from answer_options.profile and
 * default to false.
 */
package com.belrelor.android.app.questions.deserializers;

import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionImage;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class QuestionDetailsDeserializer implements JsonDeserializer<QuestionDetails> {
  private JsonDeserializer<QuestionImage> imageDeserializer;

  public QuestionDetailsDeserializer(JsonDeserializer<QuestionImage> imageDeserializer) {
    this.imageDeserializer = imageDeserializer;
  }

  @Override
  public QuestionDetails deserialize(
      JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    final JsonObject jsonObject = json.getAsJsonObject();
    if (jsonObject == null) {
      throw new JsonParseException("Unable to retrieve question object: " + json);
    }

    final String id = JsonAccessors.getString(jsonObject, "module_item_id", null);
    final String title = JsonAccessors.getString(jsonObject, "title", null);
    final String bodyHtml = JsonAccessors.getString(jsonObject, "body", null);

    // All three values are read first and then checked in order, so when several are missing the
    // message names the id first.
    if (id == null) {
      throw new JsonParseException("Question details object missing id: " + json);
    }
    if (title == null) {
      throw new JsonParseException("Question details object missing title: " + json);
    }
    if (bodyHtml == null) {
      throw new JsonParseException("Question details object missing body: " + json);
    }

    final String moduleId = JsonAccessors.getString(jsonObject, "container_module_item_id", null);
    final boolean isInLearningMode = JsonAccessors.getBoolean(jsonObject, "in_learning_mode", false);

    final QuestionImage questionImage;

    // The image is optional; only a present image object is passed to the image deserializer,
    // which can itself throw.
    JsonObject rawImage = JsonAccessors.getObject(jsonObject, "image", null);

    if (rawImage == null) {
      questionImage = null;
    } else {
      questionImage =
          imageDeserializer.deserialize(
              rawImage, QuestionImage.class, context);
    }

    // answer_options is not required by this class; QuestionDeserializer is what rejects a
    // question without it.
    final JsonObject answerOptions = JsonAccessors.getObject(jsonObject, "answer_options", null);
    final JsonObject profile = JsonAccessors.getObject(answerOptions, "profile", null);
    final boolean isTeamQuestion = JsonAccessors.getBoolean(profile, "is_team_item", false);
    final boolean isAllowedShowCorrectAnswer =
        JsonAccessors.getBoolean(profile, "show_correct_answer", false);
    final String imageLongDescription =
        JsonAccessors.getString(jsonObject, "image_full_text_description", null);

    return new QuestionDetails(
        id,
        title,
        bodyHtml,
        moduleId,
        questionImage,
        null,
        isTeamQuestion,
        isInLearningMode,
        isAllowedShowCorrectAnswer,
        imageLongDescription);
  }
}
