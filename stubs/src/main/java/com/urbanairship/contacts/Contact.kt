package com.urbanairship.contacts

import com.urbanairship.channel.AirshipChannel

/**
 * Stand-in for Urban Airship's contact (the SDK isn't served): identify() names the user this
 * device's channel belongs to, reset() makes it anonymous again.
 */
class Contact internal constructor(private val channel: AirshipChannel) {
    @Volatile
    var namedUserId: String? = null
        private set

    /** The channel id the named user was associated with (null while anonymous or channel-less). */
    @Volatile
    var associatedChannelId: String? = null
        private set

    fun identify(namedUserId: String) {
        this.namedUserId = namedUserId
        associatedChannelId = channel.id
    }

    fun reset() {
        namedUserId = null
        associatedChannelId = null
    }
}
