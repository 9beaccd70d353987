package com.urbanairship.messagecenter

import java.util.Date

/**
 * Stand-in for Urban Airship's message centre Message (the SDK isn't served), with the members the
 * app calls: the sent date, the extras, the id, B() the message's type id (under the name the app
 * calls it by), whether it is unread (until the inbox marks it read).
 */
class Message(
    val id: String,
    val sentDate: Date,
    val extras: Map<String, String>?,
    private val typeId: String,
    isUnread: Boolean,
) {
    var isUnread = isUnread
        private set

    fun B(): String = typeId

    internal fun markRead() {
        isUnread = false
    }
}
