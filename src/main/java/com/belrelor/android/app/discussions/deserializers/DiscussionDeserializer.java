/*
 * Converts one discussion JSON object into a Discussion, reading every field first and validating
 * only at the end, so a missing id, title or content throws JsonParseException after all the other
 * work is done. The image URL comes from key_string and is made absolute when it is relative. The
 * id is taken out of resource_uri. The two privacy flags collapse into one
 * DiscussionResponderVisibility. The SessionManager given at construction is read only when
 * key_string is relative, and it needs an active session at that moment.
 */
package com.belrelor.android.app.discussions.deserializers;

import android.text.TextUtils;

import com.belrelor.android.app.discussions.models.Discussion;
import com.belrelor.android.app.discussions.models.DiscussionResponderVisibility;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonDeserializationContext;
import unnamed.ErrorUtils;
import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import unnamed.SessionManager;

public class DiscussionDeserializer implements JsonDeserializer<Discussion> {

	/**
	 * find() lets the match sit anywhere in the URI, so "/api/v1/discussion/42/" and a full URL
	 * ending in that path both yield "42"; a URI without the trailing slash or with a non-digit id
	 * yields no id.
	 */
	private static final Pattern resourceIdPattern = Pattern.compile("/api/v1/discussion/(\\d+)/");

	private SessionManager apiEnvironment;

	public DiscussionDeserializer(SessionManager apiEnvironment) {
		this.apiEnvironment = apiEnvironment;
	}

	@Override
	public Discussion deserialize(JsonElement json,
	                              Type typeOfT,
	                              JsonDeserializationContext context) throws JsonParseException {
		JsonObject discussionObject = json.getAsJsonObject();
		if (discussionObject == null) {
			throw new JsonParseException("Unable to retrieve discussion object: " + json);
		}
		String resourceUri = JsonAccessors.getString(discussionObject, "resource_uri", null );
		String title = JsonAccessors.getString(discussionObject, "title" , null);
		String topic = JsonAccessors.getString(discussionObject, "content", null);
		// All four flags default to false when the key is absent.
		boolean hideUsernames = JsonAccessors.getBoolean(discussionObject, "hide_usernames", false);
		boolean isAnonymous = JsonAccessors.getBoolean(discussionObject, "is_anonymous", false);
		boolean isPrivate = JsonAccessors.getBoolean(discussionObject, "is_private", false);
		boolean allowDrawing = JsonAccessors.getBoolean(discussionObject, "allow_drawing", false);
		String idKeyString = JsonAccessors.getString(discussionObject, "key_string", null);
		String imageUrl = null;
		if (!TextUtils.isEmpty(idKeyString)) {
			// A key string may already be a full URL; otherwise it is relative to the session's server.
			if (ErrorUtils.isAbsoluteUrl(idKeyString)) {
				imageUrl = idKeyString;
			} else {
				// Plain concatenation of the server's URL and the key string, so any separating
				// slash must already be in one of them.
				imageUrl = apiEnvironment.getActiveSession().getServerConfig()
						.getServerAddress()
						.getBaseUrl() + idKeyString;
			}
		}
		// Stays null when resource_uri is absent or does not match, and the id check below then
		// rejects the object.
		String resourceId = null;
		if (resourceUri != null) {
			// Extract the resource ID (because it's not explicit in the JSON).
			Matcher m = resourceIdPattern.matcher(resourceUri);
			if (m.find()) {
				resourceId = m.group(1);
			}
		}
		DiscussionResponderVisibility visibility;
		// Anonymity wins over hidden usernames: with both flags true the result is NO_ONE, and
		// only hide_usernames alone gives ONLY_PROF.
		if (isAnonymous) {
			visibility = DiscussionResponderVisibility.NO_ONE;
		} else if (hideUsernames) {
			visibility = DiscussionResponderVisibility.ONLY_PROF;
		} else {
			visibility = DiscussionResponderVisibility.PROF_AND_STUDENTS;
		}

		// These checks run after the image URL is built, so a relative key string still consults
		// the active session even for an object that is rejected here.
		if (resourceId == null) {
			throw new JsonParseException("Discussion object missing id: " + json);
		}
		if (title == null) {
			throw new JsonParseException("Discussion object missing title: " + json);
		}
		if (topic == null) {
			throw new JsonParseException("Discussion object missing topic: " + json);
		}

		return new Discussion(resourceId, title, topic, visibility, allowDrawing, imageUrl, isPrivate);
	}
}
