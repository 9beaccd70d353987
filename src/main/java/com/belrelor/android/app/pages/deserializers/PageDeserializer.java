/*
 * Converts a page JSON object into a Page. It requires non-null id and title strings and reads
 * learning with false passed as its default.
 */
package com.belrelor.android.app.pages.deserializers;

import com.belrelor.android.app.pages.models.Page;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class PageDeserializer implements JsonDeserializer<Page> {
  @Override
  public Page deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    JsonObject jsonObject;

    jsonObject = json.getAsJsonObject();
    if (jsonObject == null) {
      throw new JsonParseException("Unable to retrieve page object: " + json);
    }

    String id = JsonAccessors.getString(jsonObject, "id", null);
    String title = JsonAccessors.getString(jsonObject, "title", null);
    boolean learning = JsonAccessors.getBoolean(jsonObject, "learning", false);

    // The checks run after all three reads, so a missing id is reported before a missing title;
    // learning never causes a rejection.
    if (id == null) {
      throw new JsonParseException("Page object missing id: " + json);
    }

    if (title == null) {
      throw new JsonParseException("Page object missing title: " + json);
    }

    return new Page(id, title, learning);
  }
}
