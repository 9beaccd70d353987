/*
 * Builds a QuestionImage from an image JSON object. The "url" is parsed with OkHttp's HttpUrl and
 * must give a usable URL. The layout is LARGE only when "layout" is exactly "large"; anything
 * else, including a missing value, gives REGULAR.
 */
package com.belrelor.android.app.questions.deserializers;

import com.belrelor.android.app.questions.models.QuestionImage;

import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.HttpUrl;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class QuestionImageDeserializer implements JsonDeserializer<QuestionImage> {
  @Override
  public QuestionImage deserialize(
      JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    final JsonObject jsonObject = json.getAsJsonObject();
    if (jsonObject == null) {
      throw new JsonParseException("Unable to retrieve question image object: " + json);
    }

    final HttpUrl imageUrl;
    final String rawImageUrl = JsonAccessors.getString(jsonObject, "url", null);
    if (rawImageUrl == null) {
      imageUrl = null;
    } else {
      // HttpUrl.parse returns null for text that is not a valid http or https URL. A present but
      // malformed url is therefore also rejected by the check below.
      imageUrl = HttpUrl.parse(rawImageUrl);
    }

    // The thumbnail URL is parsed but not passed on.
    final HttpUrl thumbnailUrl;
    final String rawThumbnailUrl = JsonAccessors.getString(jsonObject, "thumbnail_url", null);
    if (rawThumbnailUrl == null) {
      thumbnailUrl = null;
    } else {
      thumbnailUrl = HttpUrl.parse(rawThumbnailUrl);
    }

    final String altText =
        Objects.requireNonNull(JsonAccessors.getString(jsonObject, "alt_text", ""));
    final QuestionImage.Layout layout;
    // The comparison is exact, so "LARGE" or " large" still give REGULAR.
    if ("large".equals(JsonAccessors.getString(jsonObject, "layout", null))) {
      layout = QuestionImage.Layout.LARGE;
    } else {
      layout = QuestionImage.Layout.REGULAR;
    }

    // Checked only after the other fields are read; a missing or unparseable url fails the whole
    // image.
    if (imageUrl == null) {
      throw new JsonParseException("QuestionImage object missing url: " + json);
    }

    return new QuestionImage(imageUrl, altText, layout);
  }
}
