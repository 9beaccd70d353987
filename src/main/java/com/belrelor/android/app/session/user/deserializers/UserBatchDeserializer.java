/*
 * Builds a UserBatch from an object whose objects array holds user entries. Each entry is passed
 * to the injected user deserializer, and the array order is kept.
 */
package com.belrelor.android.app.session.user.deserializers;

import com.belrelor.android.app.session.user.models.User;
import com.belrelor.android.app.session.user.models.UserBatch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonAccessors;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class UserBatchDeserializer implements JsonDeserializer<UserBatch> {
  private JsonDeserializer<User> userDeserializer;

  public UserBatchDeserializer(JsonDeserializer<User> userDeserializer) {
    this.userDeserializer = userDeserializer;
  }

  @Override
  public UserBatch deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    JsonObject object = json.getAsJsonObject();
    if (object == null) {
      throw new JsonParseException("Unable to retrieve user batch object: " + json);
    }

    JsonArray userObjects = JsonAccessors.getArray(object, "objects", null);
    // A missing objects array is an error, while an empty one yields an empty batch.
    if (userObjects == null) throw new JsonParseException("User batch object missing users: " + json);

    List<User> users = new ArrayList<>();

    for (int i = 0; i < userObjects.size(); i++) {
      JsonObject userObject = JsonAccessors.getArrayObject(userObjects, i, null);
      // Entries that the accessor returns as null are skipped. An entry that fails user parsing
      // throws, and because nothing catches it, the whole batch is aborted.
      if (userObject != null) {
        users.add(this.userDeserializer.deserialize(userObject, User.class, context));
      }
    }

    return new UserBatch(users);
  }
}
