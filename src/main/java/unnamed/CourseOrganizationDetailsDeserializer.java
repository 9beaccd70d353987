/*
 * Builds a CourseOrganizationDetails from a JSON object that must carry an org id, name, country
 * code and SSO flag. Each value is read with a null default, and the first missing one throws a
 * JsonParseException that includes the whole JSON.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belrelor.android.app.courses.models.CourseOrganizationDetails;

public class CourseOrganizationDetailsDeserializer implements Converter2<JsonObject, CourseOrganizationDetails> {

  @Override
  public CourseOrganizationDetails deserialize(JsonObject json) throws JsonParseException {
    String id = JsonAccessors.getString(json, "org_id", null);
    if (id == null) {
      throw new JsonParseException("Organization Details object missing org id: " + json);
    }

    String name = JsonAccessors.getString(json, "org_name", null);
    if (name == null) {
      throw new JsonParseException("Organization Details object missing org name: " + json);
    }

    String countryCode = JsonAccessors.getString(json, "org_country_code", null);
    if (countryCode == null) {
      throw new JsonParseException("Organization Details object missing country code: " + json);
    }

    // Read as a nullable Boolean so that a missing flag can be told apart from false.
    Boolean isSsoOrg = JsonAccessors.getBooleanOrNull(json, "org_is_sso_organization", null);
    if (isSsoOrg == null) {
      throw new JsonParseException("Organization Details object missing is SSO Organization: " + json);
    }

    // Reached only after all four checks pass, so a partially filled object is never built.
    return new CourseOrganizationDetails.CourseOrganizationDetailsBuilder()
        .setId(id)
        .setName(name)
        .setCountryCode(countryCode)
        .setSsoOrganization(isSsoOrg)
        .build();
  }
}
