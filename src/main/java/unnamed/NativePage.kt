package unnamed

/**
 * What the study tool asks of the page it was opened from: whether the device is online, so that
 * the feedback screen (which posts) is only offered when it can be sent.
 */
fun interface NativePage {
    fun isOnline(): Boolean
}
