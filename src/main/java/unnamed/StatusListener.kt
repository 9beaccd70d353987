/*
 * A single-method callback that receives a push notification status, which may be null.
 */
package unnamed

fun interface StatusListener
{
    fun onStatus(status: PushNotificationStatus?)
}
