package com.urbanairship.messagecenter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Stand-in for Urban Airship's MessageCenter (the SDK isn't served): the one shared instance, whose
 * showMessageCenter() counts the requests to show Airship's own inbox screen, and its inbox (which
 * the app's notification centre reads).
 */
class MessageCenter private constructor() {
    var shownCount = 0
        private set

    fun showMessageCenter() {
        shownCount++
    }

    val inbox = Inbox()

    companion object {
        private val instance = MessageCenter()

        @JvmStatic
        fun shared(): MessageCenter = instance
    }
}

/** The inbox's unread messages, now and after each change of the inbox (the name the app calls). */
fun B(messageCenter: MessageCenter): Flow<List<Message>> =
    messageCenter.inbox.changes.map { messageCenter.inbox.messages.filter { it.isUnread } }
