/*
 * Stand-in for Urban Airship's channel listener (the SDK isn't served), which the app's push login
 * (unnamed.AirshipPushManager) adds to the channel: it hears the channel's id once the channel is
 * made (com.urbanairship.channel.AirshipChannel).
 */
package com.urbanairship.channel

fun interface AirshipChannelListener {
    fun onChannelCreated(channelId: String)
}
