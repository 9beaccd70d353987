/*
 * Extracts the organization id, organization name, country code and optional student id from a
 * user object. It raises JsonParseException when any of the first three is missing.
 */
package com.belrelor.android.app.session.user.deserializers;

import com.belrelor.android.app.session.user.models.UserOrganizationDetails;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class UserOrganizationDetailsDeserializer implements JsonDeserializer<UserOrganizationDetails> {
  /**
   * Captures the digits between /api/v1/org/ and the next slash. Because find() allows text before
   * and after the match, a full URL ending in /api/v1/org/42/ gives 42, while /api/v1/org/42
   * without the trailing slash matches nothing.
   */
  private static final Pattern ORG_ID_PATTERN = Pattern.compile("/api/v1/org/(\\d+)/");

  public UserOrganizationDetailsDeserializer() {
  }

  @Override
  public UserOrganizationDetails deserialize(
      JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    JsonObject object = json.getAsJsonObject();
    if (object == null) {
      throw new JsonParseException("Unable to retrieve user object: " + json);
    }

    String orgIdString = JsonAccessors.getString(object, "org", null);
    String orgName = JsonAccessors.getString(object, "orgname", null);
    String countryCode = JsonAccessors.getString(object, "country_code", null);

    String orgId = null;

    if (orgIdString != null) {
      Matcher matcher = ORG_ID_PATTERN.matcher(orgIdString);
      if (matcher.find()) {
        orgId = matcher.group(1);
      }
    }

    // A missing org field and an org value that does not match the pattern both end here with the
    // same missing-id error.
    if (orgId == null) {
      throw new JsonParseException("User object missing id: " + json);
    }

    if (orgName == null) {
      throw new JsonParseException("User object missing name: " + json);
    }

    if (countryCode == null) {
      throw new JsonParseException("User object missing country code: " + json);
    }

    String studentId = JsonAccessors.getString(object, "student_id", null);
    studentId = "".equals(studentId) ? null : studentId;

    return new UserOrganizationDetails(orgId, orgName, countryCode, studentId);
  }
}
