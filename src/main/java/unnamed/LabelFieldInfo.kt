/*
 * Adds a required 'label' entry to BaseInfo's JSON parsing; absence throws JsonParseException2,
 * and a null b0 result throws NullPointerException.
 */
package unnamed

import com.urbanairship.android.layout.info.LabelInfo
import com.urbanairship.json.JsonMap

internal class LabelFieldInfo(json: JsonMap): BaseInfo(json) {
    val labelInfo: LabelInfo = LabelInfo(
        (json.h("label")
            ?: throw JsonParseException2("Missing required field: 'label'")).b0()
            ?: throw NullPointerException("null cannot be cast to non-null type com.urbanairship.json.JsonMap")
    )
}
