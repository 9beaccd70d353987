/*
 * Builds a reporting entry from a JSON map by handing the map to ReportingBase, then reading two
 * fields. reporting_value is required, and a missing one aborts construction with
 * JsonParseException. attribute_value is optional and stays null when json.h yields nothing for
 * it. Both fields run through the same type dispatch on JsonValue::class, which stores the value
 * as a JsonValue.
 */
package unnamed

import com.urbanairship.json.JsonList
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue

public class ReportingAttributeValues : ReportingBase {
    public val reportingValue: JsonValue

    public val attributeValue: JsonValue?

    public constructor(json: JsonMap) : super(json) {
        // The elvis throw runs before the dispatch, so a missing reporting_value never reaches the
        // when.
        reportingValue = (json.h("reporting_value")
            ?: throw JsonParseException("Missing required field: 'reporting_value'")).run {
            // The subject is the fixed class JsonValue::class, so the JsonValue branch is the one
            // taken, and the field holds toJsonValue() of the found value.
            when (JsonValue::class) {
                String::class -> c0() as JsonValue
                CharSequence::class -> c0() as JsonValue
                Boolean::class -> b(false) as JsonValue
                Long::class -> l(0) as JsonValue
                ULong::class -> l(0).toULong() as JsonValue
                Double::class -> c(0.0) as JsonValue
                Float::class -> d(0F) as JsonValue
                Int::class -> e(0) as JsonValue
                UInt::class -> e(0).toUInt() as JsonValue
                JsonList::class -> a0() as JsonValue
                JsonMap::class -> b0() as JsonValue
                JsonValue::class -> toJsonValue() as JsonValue
                else -> {
                    throw JsonParseException("Invalid type '${JsonValue::class.java.simpleName}' for field 'reporting_value'")
                }
            }
        }

        // The safe-call run skips the dispatch on null, leaving attributeValue null; a present
        // value is converted exactly like reporting_value.
        attributeValue = json.h("attribute_value")?.run {
            when (JsonValue::class) {
                String::class -> c0() as JsonValue?
                CharSequence::class -> c0() as JsonValue?
                Boolean::class -> b(false) as JsonValue?
                Long::class -> l(0) as JsonValue?
                ULong::class -> l(0).toULong() as JsonValue?
                Double::class -> c(0.0) as JsonValue?
                Float::class -> d(0F) as JsonValue?
                Int::class -> e(0) as JsonValue?
                UInt::class -> e(0).toUInt() as JsonValue?
                JsonList::class -> a0() as JsonValue?
                JsonMap::class -> b0() as JsonValue?
                JsonValue::class -> toJsonValue() as JsonValue?
                else -> {
                    // The message names the target type's simple name and this field, which
                    // separates it from the reporting_value error.
                    throw JsonParseException("Invalid type '${JsonValue::class.java.simpleName}' for field 'attribute_value'")
                }
            }
        }
    }
}
