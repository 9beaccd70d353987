/*
 * Parses a response carrying a "token" string and a nested "config" object into a CourseConfig.
 * The config object goes to the deserializer given at construction, along with the same context.
 * Checks run in order, so when both fields are missing the error names the token.
 */
package com.belrelor.android.app.firebase.deserializers;

import java.lang.reflect.Type;

import unnamed.CourseConfig;
import com.google.gson.JsonDeserializationContext;
import unnamed.FirebaseConfig;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class FirebaseConfigAndTokenDeserializer implements JsonDeserializer<CourseConfig> {
	/**
	 * Any FirebaseConfig deserializer can be plugged in; FirebaseConfigDeserializer matches this
	 * type.
	 */
	private final JsonDeserializer<FirebaseConfig> configDeserializer;

	public FirebaseConfigAndTokenDeserializer(JsonDeserializer<FirebaseConfig> configDeserializer) {
		this.configDeserializer = configDeserializer;
	}

	@Override
	public CourseConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {

		JsonObject jsonObject = json.getAsJsonObject();
		if (jsonObject == null) {
			throw new JsonParseException("Unable to parse Firestore Token response: " + json);
		}

		String customToken = JsonAccessors.getString(jsonObject, "token", null);

		if (customToken == null) {
			throw new JsonParseException("Unable to retrieve Firestore 'token' field: " + json);
		}

		JsonObject firebaseConfig = JsonAccessors.getObject(jsonObject, "config", null);
		if (firebaseConfig == null) {
			throw new JsonParseException("Unable to retrieve Firestore 'config' field: " + json);
		}

		// A JsonParseException from the nested deserializer propagates unchanged, so the error
		// text describes the inner config object rather than the whole response.
		FirebaseConfig config = configDeserializer.deserialize(firebaseConfig, FirebaseConfig.class, context);

		return new CourseConfig(customToken, config);
	}
}
