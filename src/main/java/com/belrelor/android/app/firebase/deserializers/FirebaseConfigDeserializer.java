/*
 * Reads six required string fields from a Firebase configuration object and passes them to a
 * FirebaseConfig.Builder. Each field is checked as soon as it is read, so the exception names the
 * first missing field in the order appId, apiKey, databaseURL, messagingSenderId, storageBucket,
 * projectId. The messages include the whole JSON element, so they carry the values of every field
 * that was present.
 */
package com.belrelor.android.app.firebase.deserializers;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import unnamed.FirebaseConfig;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class FirebaseConfigDeserializer implements JsonDeserializer<FirebaseConfig> {
	@Override
	public FirebaseConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {

		JsonObject jsonObject = json.getAsJsonObject();
		if (jsonObject == null) {
			throw new JsonParseException("Unable to parse Firestore Token response: " + json);
		}

		// The JSON key "appId" feeds setAppId; renaming it on either side breaks this mapping.
		String id = JsonAccessors.getString(jsonObject, "appId", null);
		if (id == null) {
			throw new JsonParseException("Unable to retrieve Firestore 'appId' field: " + json);
		}

		String apiKey = JsonAccessors.getString(jsonObject, "apiKey", null);
		if (apiKey == null) {
			throw new JsonParseException("Unable to retrieve Firestore 'apiKey' field: " + json);
		}

		// The key is spelled "databaseURL" with the capitals, and a lowercase variant counts as
		// missing.
		String databaseUrl = JsonAccessors.getString(jsonObject, "databaseURL", null);
		if (databaseUrl == null) {
			throw new JsonParseException("Unable to retrieve Firestore 'databaseURL' field: " + json);
		}

		String senderId = JsonAccessors.getString(jsonObject, "messagingSenderId", null);
		if (senderId == null) {
			throw new JsonParseException("Unable to retrieve Firestore 'messagingSenderId' field: " + json);
		}

		String storageBucket = JsonAccessors.getString(jsonObject, "storageBucket", null);
		if (storageBucket == null) {
			throw new JsonParseException("Unable to retrieve Firestore 'storageBucket' field: " + json);
		}

		// projectId is read last, so it is reported only when all five earlier fields are present.
		String projectId = JsonAccessors.getString(jsonObject, "projectId", null);
		if (projectId == null) {
			throw new JsonParseException("Unable to retrieve Firestore 'projectId' field: " + json);
		}

		return new FirebaseConfig.Builder()
				.setApiKey(apiKey)
				.setAppId(id)
				.setDatabaseUrl(databaseUrl)
				.setMessagingSenderId(senderId)
				.setProjectId(projectId)
				.setStorageBucket(storageBucket)
				.build();
	}
}
