/*
 * Function object that builds a Border from JSON through Border.fromJson.
 */
package unnamed

import com.urbanairship.json.JsonValue

object BorderParser: (JsonValue) -> Border? {
    override fun invoke(json: JsonValue): Border? {
        return Border.fromJson(json.f0())
    }
}
