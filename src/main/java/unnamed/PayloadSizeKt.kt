/*
 * Tests for fewer than 255 characters and counts the UTF-8 bytes of the toJsonValue() text.
 */
package unnamed

internal fun isShortString(string: String): Boolean {
    return string.length < 255
}
internal fun sizeInBytes(jsonValue: com.urbanairship.json.c): Int {
    return jsonValue.toJsonValue().toString().toByteArray().size
}
