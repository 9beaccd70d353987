/*
 * Extracts the owning organization of a course from a flat course JSON object and builds a
 * CourseOrganizationDetails. The organization id comes either from a path embedded in the "org"
 * string or, only when "org" is absent, from a separate "org_id" field; the name, server code and
 * SSO flag are read directly, and all four values are required.
 */
package com.belrelor.android.app.courses.network.deserializers;

import com.belrelor.android.app.courses.models.CourseOrganizationDetails;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonParseException;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CourseOrganizationDetailsDeserializer implements JsonDeserializer<CourseOrganizationDetails> {


    /**
     * find() accepts the path anywhere in the string, so "/api/v1/org/42/" or any longer string
     * containing it yields group 1 = "42"; the trailing slash is required, so ".../org/42" alone
     * does not match.
     */
    private static final Pattern orgIdPattern = Pattern.compile("/api/v1/org/(\\d+)/");

    @Override
    public CourseOrganizationDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject == null) {
            throw new JsonParseException("Unable to retrieve course object: " + json);
        }

        String id = null;
        String org = JsonAccessors.getString(jsonObject, "org", null);
        String name = JsonAccessors.getString(jsonObject, "orgname", null);
        String countryCode = JsonAccessors.getString(jsonObject, "org_server_code", null);
        Boolean ssoOrg = JsonAccessors.getBoolean(jsonObject, "sso_org", null);

        // When "org" is present but holds no matching path, id stays null and "org_id" is not
        // consulted, so the object is rejected even if "org_id" is set.
        if (org != null) {
            Matcher orgPatternMatcher = orgIdPattern.matcher(org);

            if (orgPatternMatcher.find()) {
                id = orgPatternMatcher.group(1);
            }
        } else {
            id = JsonAccessors.getString(jsonObject, "org_id", null);
        }

        // All four organization fields are required. Any missing one throws JsonParseException.
        if (id == null) {
            throw new JsonParseException("Course object missing valid 'org': " + json);
        }
        if (name == null) {
            throw new JsonParseException("Course object missing 'orgname': " + json);
        }
        if (countryCode == null) {
            throw new JsonParseException("Course object missing 'org_server_code': " + json);
        }
        if (ssoOrg == null) {
            throw new JsonParseException("Course object missing 'sso_org': " + json);
        }

        return new CourseOrganizationDetails.CourseOrganizationDetailsBuilder()
                .setId(id)
                .setName(name)
                .setCountryCode(countryCode)
                .setSsoOrganization(ssoOrg)
                .build();
    }
}
