/*
 * Converts a persisted JSON object into an AuthRequest from its literal, life span, expiry time,
 * data namespace and an embedded payload object, which goes through the injected converter. A
 * payload that is missing or fails to convert is only logged, and when a namespace is present a
 * placeholder payload is built from it instead. Required fields are checked afterwards, and any
 * absent or invalid one raises JsonParseException.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belrelor.android.app.logging.LogDispatcher;

import java.util.Collections;

class JatObjectDeserializer implements Converter2<JsonObject, AuthRequest> {
  private static final String TAG = "C32";

  private final Converter2<JsonObject, DecodedToken> payloadDeserializer;

  public JatObjectDeserializer(Converter2<JsonObject, DecodedToken> payloadDeserializer) {
    this.payloadDeserializer = payloadDeserializer;
  }

  @Override
  public AuthRequest deserialize(JsonObject object) throws JsonParseException {
    DecodedToken jatPayload = null;
    String literal = JsonAccessors.getString(object, "literal", null);
    // -1 marks a missing field; the checks below reject only negatives, so a stored 0 is accepted.
    long lifeSpan = JsonAccessors.getLong(object, "life_span", -1L);
    long expiryTime = JsonAccessors.getLong(object, "expiry_time", -1L);
    String dataNamespace = JsonAccessors.getString(object, "data_namespace", null);
    JsonObject jatPayloadStr = JsonAccessors.getObject(object, "jat_payload", null);
    if (jatPayloadStr != null) {
      try {
        jatPayload = payloadDeserializer.deserialize(jatPayloadStr);
      } catch (Exception e) {
        LogDispatcher.debug(
            TAG,
            "Could not deserialize JatPayload from persistence, using default value, error: "
                + e.getLocalizedMessage());
      }
    } else {
      LogDispatcher.debug(
          TAG, "Could not deserialize JatPayload from persistence, using default value, error: missing json");
    }

    // migrate namespace into JatPayload namespace if necessary
    if (jatPayload == null && dataNamespace != null) {
      // The placeholder payload carries only the stored namespace, with zero issue and expiry
      // times and no entries.
      jatPayload = new DecodedToken.Builder()
          .setIssuedAt(0L)
          .setExpiresAt(0L)
          .setNamespace(dataNamespace)
          .setEntries(Collections.emptyList())
          .build();
    }
    // Validation runs after the fallback, so an unreadable payload still succeeds when a namespace
    // is present; without one, the namespace check throws before the payload check is reached.
    if (literal == null) {
      throw new JsonParseException("JAT object missing literal: " + object);
    }
    if (lifeSpan < 0) {
      throw new JsonParseException("JAT object missing valid lifespan: " + object);
    }
    if (expiryTime < 0) {
      throw new JsonParseException("JAT object missing valid expiry time: " + object);
    }
    if (dataNamespace == null) {
      throw new JsonParseException("JAT object contains null 'data_namespace' field: " + object);
    }
    if (jatPayload == null) {
      throw new JsonParseException(
          "JAT object contains null 'jat_payload' field: "
              + object
              + ", or the field cannot be deserialized");
    }
    return new AuthRequest.Builder()
        .setLiteral(literal)
        .setLifeSpan(lifeSpan)
        .setExpiryTime(expiryTime)
        .setDataNamespace(dataNamespace)
        .setJatPayload(jatPayload)
        .build();
  }
}
