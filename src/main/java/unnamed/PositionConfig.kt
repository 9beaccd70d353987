/*
 * Parses an optional anchor block from JSON, reading a color field and a styles list whose entries
 * become TextStyle values.
 */
package unnamed

import com.urbanairship.UALog
import com.urbanairship.android.layout.property.TextStyle

internal class PositionConfig(json: com.urbanairship.json.c) {
    val anchor: AnchorConfig? = com.urbanairship.json.a.g(json, "anchor")?.let { AnchorConfig(it) }

    class AnchorConfig(json: com.urbanairship.json.c) {
        val color: EdgeInsetsInfo = EdgeInsetsInfo.parse(json, "color")
        /**
         * Entries that throw LayoutParseException are logged and skipped, then only UNDERLINE is
         * kept, so the list may be empty; it is null only when the lookup returns null.
         */
        val styles: List<TextStyle>? = com.urbanairship.json.a.f(json, "styles")
            ?.mapNotNull {
                try {
                    TextStyle.from(it.c0())
                } catch (e: LayoutParseException) {
                    UALog.w("Failed to parse anchor styles: ${e.message}")
                    return@mapNotNull null
                }
            }?.filter { it == TextStyle.UNDERLINE }
    }
}
