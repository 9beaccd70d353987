package com.urbanairship.messagecenter

import java.util.Date

/**
 * Stand-in for Urban Airship's message centre Message (the SDK isn't served), with the members the
 * app calls under the names it calls them: o() the sent date, f() the extras, getId(), B() the
 * message's type id, E() whether it is unread (until the inbox marks it read).
 */
class Message(
    private val id: String,
    private val sentDate: Date,
    private val extras: Map<String, String>?,
    private val typeId: String,
    private var unread: Boolean,
) {
    fun getId(): String = id
    fun o(): Date = sentDate
    fun f(): Map<String, String>? = extras
    fun B(): String = typeId
    fun E(): Boolean = unread

    internal fun markRead() {
        unread = false
    }
}
