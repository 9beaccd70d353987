package com.urbanairship

import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contacts.Contact
import com.urbanairship.push.PushManager

/**
 * Stand-in for Urban Airship's UAirship (the SDK isn't served): the one shared instance, with this
 * device's channel, its push manager and the contact (named user) the channel belongs to.
 */
class UAirship private constructor() {
    val channel = AirshipChannel()
    val pushManager = PushManager(channel)
    val contact = Contact(channel)

    companion object {
        private val instance = UAirship()

        @JvmStatic
        fun shared(): UAirship = instance
    }
}
