/*
 * Turns a behaviour event into a two-part JSON object. The user properties hold the id and a fixed
 * student role, and the event properties hold the course, exam, event name and formatted event
 * time.
 */
package com.belrelor.android.app.secure_test.serializers;

import java.lang.reflect.Type;

import unnamed.BehaviourEvent;
import unnamed.DocumentConversionException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import unnamed.ThrowingFunction;

public class SecureTestBehaviourEventSerializer implements JsonSerializer<BehaviourEvent> {
  private ThrowingFunction<Long, String> localizedNames;

  public SecureTestBehaviourEventSerializer(ThrowingFunction<Long, String> localizedNames) {
    this.localizedNames = localizedNames;
  }

  @Override
  public JsonElement serialize(
      BehaviourEvent src, Type typeOfSrc, JsonSerializationContext context) {
    JsonObject userProperties = new JsonObject();
    userProperties.addProperty("id", src.getUserId());
    userProperties.addProperty("role", "student");

    JsonObject eventProperties = new JsonObject();
    eventProperties.addProperty("course_id", src.getCourseId());
    eventProperties.addProperty("exam_id", src.getExamId());
    eventProperties.addProperty("event", src.getEvent());
    try {
      // The event time is converted by the supplied function. If that throws
      // DocumentConversionException, the event_time key is left out and the rest of the event is
      // still returned.
      eventProperties.addProperty("event_time", localizedNames.apply(src.getEventTime()));
    } catch (DocumentConversionException ignored) {
    }

    JsonObject event = new JsonObject();
    event.add("user_properties", userProperties);
    event.add("event_properties", eventProperties);

    return event;
  }
}
