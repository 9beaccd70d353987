/*
 * Function object that builds a ColorValue from JSON through ColorValue.fromJson.
 */
package unnamed

import com.urbanairship.json.JsonValue

object BackgroundColorParser: (JsonValue) -> ColorValue? {
    override fun invoke(json: JsonValue): ColorValue? {
        return ColorValue.fromJson(json.f0())
    }
}
