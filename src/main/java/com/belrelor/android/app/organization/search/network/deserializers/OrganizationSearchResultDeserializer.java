/*
 * Builds one OrganizationSearchResult from a search-result JSON object. It reads orgname, id,
 * server_code, country_code, sso_org and resource_uri, and rejects the object when orgname, id or
 * resource_uri is null. The server address comes from the development override if set, then from
 * server_code, and otherwise falls back to ServerAddresses.US. A null or unexpected server code is
 * reported to Crashlytics as a non-fatal exception and parsing continues. For SSO organizations
 * the login URL is built from the chosen server's base URL.
 */
package com.belrelor.android.app.organization.search.network.deserializers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belrelor.android.app.network.ServerAddress;

import java.lang.reflect.Type;
import java.util.Locale;

import unnamed.DevelopmentManager;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.NonFatalException;
import unnamed.OrganizationSearchResult;
import unnamed.ServerAddresses;

public class OrganizationSearchResultDeserializer implements JsonDeserializer<OrganizationSearchResult> {

  private DevelopmentManager serverAddressSource;
  private FirebaseCrashlytics crashReporter;

  /**
   * @param crashReporter
   *    a crash reporter to report to crashlytics when bad things happen
   */
  public OrganizationSearchResultDeserializer(DevelopmentManager serverAddressSource,
                                                FirebaseCrashlytics crashReporter) {
    this.serverAddressSource = serverAddressSource;
    this.crashReporter = crashReporter;
  }

  @Override
  public OrganizationSearchResult deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context)
      throws JsonParseException {

    if (!json.isJsonObject()) {
      throw new JsonParseException("Response is not an object: " + json);
    }

    String countryCode = null;
    // US is kept when no override is set and server_code is null or neither US nor CA. When an
    // override is set, server_code is ignored and nothing is reported.
    ServerAddress serverAddress = ServerAddresses.US;
    JsonObject jsonObject = json.getAsJsonObject();
    String name = JsonAccessors.getString(jsonObject, "orgname", null);
    String id = JsonAccessors.getString(jsonObject, "id", null);
    String serverCode = JsonAccessors.getString(jsonObject, "server_code", null);
    String countryCodeRaw = JsonAccessors.getString(jsonObject, "country_code", null);
    boolean ssoOrganization = JsonAccessors.getBoolean(jsonObject, "sso_org", false);
    String resourceUri = JsonAccessors.getString(jsonObject, "resource_uri", null);
    if (countryCodeRaw != null) {
      // Uppercased with a fixed locale, so the result does not depend on the device locale; a null
      // country code stays null.
      countryCode = countryCodeRaw.toUpperCase(Locale.CANADA);
    }
    String ssoUrl = null;

    if (name == null) {
      throw new JsonParseException("Organization Search response missing 'orgname': " + json);
    }
    if (id == null) {
      throw new JsonParseException("Organization Search response missing 'id': " + json);
    }
    if (resourceUri == null) {
      throw new JsonParseException("Organization Search response missing 'resource_uri': " + json);
    }

    // A configured server address takes precedence over the one reported by the server
    if (serverAddressSource.getServerAddressOverride() != null) {
      serverAddress = serverAddressSource.getServerAddressOverride();
    } else if (serverCode != null) {
      // The match ignores case: a server_code of "ca" becomes "CA" and selects ServerAddresses.CA.
      switch (serverCode.toUpperCase(Locale.CANADA)) {
        case "US":
          serverAddress = ServerAddresses.US;
          break;
        case "CA":
          serverAddress = ServerAddresses.CA;
          break;
        default:
          crashReporter.recordException(
              new NonFatalException("Server code was not CA or US: " + json));
          break;
      }
    } else {
      crashReporter.recordException(new NonFatalException("Server code was null: " + json));
    }

    if (ssoOrganization) {
      // For id 42 the URL is the chosen base URL followed by sso/login?org=42; that base URL is
      // the override's whenever one is set.
      ssoUrl = serverAddress.getBaseUrl() + "sso/login?org=" + id;
    }

    return new OrganizationSearchResult(id, name, serverAddress, resourceUri, ssoUrl, countryCode);
  }
}
