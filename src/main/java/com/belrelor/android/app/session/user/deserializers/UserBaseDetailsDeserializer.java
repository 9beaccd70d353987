/*
 * Reads the core identity fields of a user object into UserBaseDetails. id, username and email are
 * required, and a missing one raises JsonParseException naming it. Optional text fields are
 * normalised so an empty string is stored as null.
 */
package com.belrelor.android.app.session.user.deserializers;

import com.belrelor.android.app.session.user.models.UserBaseDetails;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.TimeUtils;

public class UserBaseDetailsDeserializer implements JsonDeserializer<UserBaseDetails> {
  public UserBaseDetailsDeserializer() {}

  @Override
  public UserBaseDetails deserialize(
      JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    JsonObject object = json.getAsJsonObject();
    if (object == null) {
      throw new JsonParseException("Unable to retrieve user object: " + json);
    }

    String id = JsonAccessors.getString(object, "id", null);
    String username = JsonAccessors.getString(object, "username", null);
    String email = JsonAccessors.getString(object, "email", null);

    if (id == null) throw new JsonParseException("User object missing id: " + json);
    if (username == null) throw new JsonParseException("User object missing username: " + json);
    if (email == null) throw new JsonParseException("User object missing email: " + json);

    String firstName = JsonAccessors.getString(object, "first_name", null);
    // Empty strings collapse to null, so absent and blank names are stored the same way.
    firstName = "".equals(firstName) ? null : firstName;

    String lastName = JsonAccessors.getString(object, "last_name", null);
    lastName = "".equals(lastName) ? null : lastName;

    String createdDateString = JsonAccessors.getString(object, "created_date", null);
    // An empty created_date becomes 0. Any other value, including a missing one, is passed to the
    // ISO date converter.
    long createdDate =
        "".equals(createdDateString) ? 0 : TimeUtils.INSTANCE.isoDateStringToEpoch(
            createdDateString);

    String phoneNumber = JsonAccessors.getString(object, "phone_number", null);
    phoneNumber = "".equals(phoneNumber) ? null : phoneNumber;

    // Only the presence of sso_username matters: any non-null value, even an empty string, marks
    // the user as SSO, and its text is discarded.
    boolean isSSOUser = JsonAccessors.getString(object, "sso_username", null) != null;

    return new UserBaseDetails(id, username, firstName, lastName, email, phoneNumber, createdDate, isSSOUser);
  }
}
