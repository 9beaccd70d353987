/*
 * Builds a payload for the schema in the companion, putting visibility and an optional index into
 * one map that is passed to withData again after each change.
 */
package unnamed

import java.util.HashMap

class ApplicationLifecycleEvent(isVisible: Boolean) : SchemaPayload(schema) {
    private val params = HashMap<String, Any>()

    init {
        params["isVisible"] = isVisible
        withData(params)
    }

    /**
     * A null index leaves any earlier index in the map unchanged.
     */
    fun withIndex(index: Int?): ApplicationLifecycleEvent = apply {
        if (index != null) {
            params["index"] = index
        }
        withData(params)
    }

    companion object {
        private const val schema = "iglu:com.snowplowanalytics.mobile/application_lifecycle/jsonschema/1-0-0"
    }
}
