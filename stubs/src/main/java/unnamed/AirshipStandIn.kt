/*
 * Stand-in for Urban Airship's channel id listener (the SDK isn't served), under the name the app's
 * push login (unnamed.AirshipPushManager) calls it by: it hears the channel's id once the channel is
 * made (com.urbanairship.channel.AirshipChannel).
 */
package unnamed

fun interface ChannelIdListener {
    fun onChannelCreated(channelId: String)
}
