/*
 * Turns the server's minimum-version check into a ForceUpgradeCheck, accepting only responses for
 * the "android" platform. Every field is read and converted first. Validation then runs in a fixed
 * order: platform present, platform equal to "android", minimum version present, upgrade action
 * present. The first failure throws JsonParseException carrying the whole response.
 */
package com.belrelor.android.app.force_upgrade.deserializers;

import com.belrelor.android.app.force_upgrade.models.UpgradeAction;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import unnamed.ForceUpgradeCheck;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.SemanticVersion;

public class ForceUpgradeCheckResponseDeserializer implements JsonDeserializer<ForceUpgradeCheck> {
	@Override
	public ForceUpgradeCheck deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {

		JsonObject responseObject = json.getAsJsonObject();
		if (responseObject == null) {
			throw new JsonParseException("Unable to retrieve force upgrade check response: " + json);
		}

		String platformString = JsonAccessors.getString(responseObject, "platform", null);
		String versionString = JsonAccessors.getString(responseObject, "minimum_version", null);
		SemanticVersion minimumSupportedVersion = null;
		if (versionString != null) {
			// When the parse gives null, the version is treated as missing and rejected below.
			minimumSupportedVersion = SemanticVersion.parse(versionString);
		}
		String upgradeActionString = JsonAccessors.getString(responseObject, "upgrade", null);
		UpgradeAction upgrade = null;
		if (upgradeActionString != null) {
			// An absent "upgrade" string, or one this lookup maps to null, leaves the action null,
			// and it is rejected at the last check.
			upgrade = UpgradeAction.fromServerName(upgradeActionString);
		}

		if (platformString == null) {
			throw new JsonParseException("Force upgrade check response missing platform: " + json);
		}

		// The match is exact and case-sensitive, so "Android" or "ios" are rejected with a message
		// distinct from a missing platform.
		if (!"android".equals(platformString)) {
			throw new JsonParseException("Force upgrade check response has invalid platform: " + json);
		}

		if (minimumSupportedVersion == null) {
			throw new JsonParseException("Force upgrade check response missing minimum supported version: " + json);
		}

		if (upgrade == null) {
			throw new JsonParseException("Force upgrade check response missing layout: " + json);
		}

		return new ForceUpgradeCheck(minimumSupportedVersion, upgrade);

	}
}
