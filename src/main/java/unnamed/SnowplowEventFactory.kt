/*
 * Converts a HeliosEvent into a SchemaPayload of flat key/value pairs under one fixed Iglu schema.
 * It merges the optional event properties, the event's extras and the FullStory session URL when
 * there is one into a single map. That map is JSON-encoded with the given Gson and stored under
 * "extra", beside the event's context fields and the four parts of its sentence.
 */
package unnamed

import com.fullstory.FS
import com.google.gson.Gson

/**
 * Creates a SchemaPayload from this HeliosEvent
 */
fun HeliosEvent.createEvent(gson: Gson): SchemaPayload {
    // Add session URL to optional properties if available
    val fsSessionUrl = FS.getCurrentSessionURL()
    // A null or empty URL adds nothing. In the merge below, later maps win on duplicate keys: the
    // URL overrides extras, and extras override optional properties. If all three maps are empty,
    // extra is null.
    val fsProps = if (!fsSessionUrl.isNullOrEmpty()) {
        mapOf("fullstory_session_url" to fsSessionUrl)
    } else {
        null
    }

    // Combine optional properties and extras
    val extras = (optionalEventProperties ?: emptyMap()) +
            (this.extras ?: emptyMap()) +
            (fsProps ?: emptyMap())

    // Always use JSON format for extras
    val encodedExtras = if (extras.isEmpty()) null else gson.toJson(extras)

    // Missing course, course type, org, server code and user become empty strings. A missing
    // object, indirect object or prepositional object leaves null under its four keys. Subject
    // fields are read directly. role is always STUDENT and is_student_view always false.
    val parameters = mapOf(
        // Main properties
        "app" to appPlatform,
        "is_student_view" to false,
        "course" to (courseId ?: ""),
        "course_type" to (cipId ?: ""),
        "org" to (orgId ?: ""),
        "server_code" to (serverCode ?: ""),
        "event_time" to epochMillis,
        "role" to "STUDENT",  // always sends STUDENT
        "user" to (userId ?: ""),

        // Sentence
        "verb" to sentence.verb.name,

        // Subject
        "subject_id" to sentence.subject.id,
        "subject_type" to sentence.subject.type,
        "subject_child_type" to sentence.subject.childType,
        "subject_grandchild_type" to sentence.subject.grandchildType,

        // Object
        "object_id" to sentence.obj?.id,
        "object_type" to sentence.obj?.type,
        "object_child_type" to sentence.obj?.childType,
        "object_grandchild_type" to sentence.obj?.grandchildType,

        // Indirect Object
        "indirect_object_id" to sentence.indirectObject?.id,
        "indirect_object_type" to sentence.indirectObject?.type,
        "indirect_object_child_type" to sentence.indirectObject?.childType,
        "indirect_object_grandchild_type" to sentence.indirectObject?.grandchildType,

        // Prepositional Object
        "prepositional_object_id" to sentence.prepositionalObject?.id,
        "prepositional_object_type" to sentence.prepositionalObject?.type,
        "prepositional_object_child_type" to sentence.prepositionalObject?.childType,
        "prepositional_object_grandchild_type" to sentence.prepositionalObject?.grandchildType,

        "extra" to encodedExtras,
    )

    // Every payload uses the same schema URI at version 1-0-0.
    return SchemaPayload(
        schema = "iglu:com.belrelor.self-desc/helios/json/1-0-0",
        data = parameters,
    )
}
