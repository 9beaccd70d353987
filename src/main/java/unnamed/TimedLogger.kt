package unnamed

/**
 * Helps log timed messages.
 *
 * This class outputs a count, the incoming message and the time, in seconds, since the previous call to [log].
 */
class TimedLogger {
    companion object {
        /**
         * Starts at -1, so the first call reports 0. ++counter numbers the first message 1.
         */
        private var last: Long = -1
        private var counter: Long = 0

        /**
         * Logs a message with a count and the time since the previous call.
         *
         * @param tag The tag to log the message with.
         * @param text The message to log.
         */
        @JvmStatic
        fun log(tag: String, text: String) {
            val current = System.currentTimeMillis()

            // For example, calls 1500 ms apart report "1.5".
            val diff = if (last > 0) {
                ((current - last) / 1000.0).toString()
            } else {
                "0"
            }
            last = current

            com.belrelor.android.app.logging.LogDispatcher.debug(tag, "${++counter}: $text - $diff")
        }
    }
}
