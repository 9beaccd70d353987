package unnamed

/**
 * Receives push notification status updates. The status may be null.
 */
interface StatusListener
{
    fun onStatus(status: PushNotificationStatus?)
}
