/*
 * Converts a JSON token payload into a DecodedToken from its issue time, expiry, namespace and
 * course IDs, throwing JsonParseException with the whole object when any of the first three is
 * absent.
 */
package unnamed

import com.google.gson.JsonObject
import com.google.gson.JsonParseException

/**
 * Parser of [DecodedToken] from a [JsonObject].
 */
internal class JatPayloadParser : Converter<JsonObject, DecodedToken> {
  override fun convert(jsonObject: JsonObject): DecodedToken {
    val issuedAtTime = jsonObject.getLong("jat_payload_issued_at_time_seconds", -1)
    val expiresTime = jsonObject.getLong("jat_payload_expires_time_seconds", -1)
    val namespace = jsonObject.getString("jat_payload_data_namespace", null)
    // A null list result becomes empty, so course IDs never cause failure.
    val courseIds = jsonObject.getStringList("jat_payload_course_id_list", null) ?: emptyList()
    // -1 is the absent-time default, so a stored -1 is rejected too; checks run in order and
    // report only the first missing field.
    if (issuedAtTime == -1L) {
      throw JsonParseException("JAT Payload object contains null 'jat_payload_issued_at_time_seconds' field: $jsonObject")
    } else if (expiresTime == -1L) {
      throw JsonParseException("JAT Payload object contains null 'jat_payload_expires_time_seconds' field: $jsonObject")
    } else if (namespace == null) {
      throw JsonParseException("JAT Payload object contains null 'jat_payload_data_namespace' field: $jsonObject")
    } else {
      return DecodedToken.Builder()
        .issuedAt(issuedAtTime)
        .expiresAt(expiresTime)
        .namespace(namespace)
        .courseIds(courseIds)
        .build()
    }
  }
}
