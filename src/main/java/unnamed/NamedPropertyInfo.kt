package unnamed

import com.urbanairship.android.layout.info.s
import com.urbanairship.json.JsonMap
import com.urbanairship.json.a

/**
 * View info read from JSON that carries a name and a map of properties.
 */
internal class NamedPropertyInfo(json: JsonMap) : s(), LayoutInfoSource by ViewInfoFactory(json) {
    /**
     * A missing 'name' field aborts construction with LayoutParseException instead of yielding a
     * default.
     */
    val name: String = (json.h("name")
        ?: throw LayoutParseException("Missing required field: 'name'")).c0() as String

    val properties: JsonMap = json.h("properties")?.b0() ?: a.e()
}
