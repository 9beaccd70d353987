/*
 * Reads a nullable disabled flag and a nullable PositionConfig appearance from JSON when
 * constructed.
 */
package unnamed

import com.urbanairship.json.g

class DisabledAppearanceConfig @Throws(JsonParseException::class) constructor(json: com.urbanairship.json.c)  {
    val disabled: Boolean? = json.h("disabled")?.b(false)
    val appearance: PositionConfig? = g(json, "appearance")?.let { PositionConfig(it) }
}
