package unnamed

import com.fullstory.FS

object HoneycombDebugLogger {

    private const val TAG = "HoneycombDebug"

    /**
     * Logs SDK options if debug mode is enabled.
     *
     * @param options The Honeycomb options to log.
     */
    @JvmStatic
    fun logOptions(options: HoneycombOptions) {
        // Nothing is logged unless options.debug is true.
        if (options.debug) {
            FS.log_d(TAG, "🐝 Honeycomb SDK Debug Mode Enabled 🐝")
            // The template prints options through its toString().
            FS.log_d(TAG, "Honeycomb options: $options")
        }
    }
}
