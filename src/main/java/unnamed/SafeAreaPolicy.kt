/*
 * Reads a JSON map's optional ignore_safe_area flag, treating it as false when absent.
 */
package unnamed

import com.urbanairship.json.JsonMap

interface SafeAreaPolicy {

    companion object {
        @JvmStatic
        fun isIgnoreSafeArea(json: JsonMap): Boolean {
            return json.opt("ignore_safe_area").getBoolean(false)
        }
    }
}
