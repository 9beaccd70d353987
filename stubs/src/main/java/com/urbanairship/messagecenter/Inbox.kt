package com.urbanairship.messagecenter

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stand-in for Urban Airship's message centre inbox (the SDK isn't served), under the names the app
 * calls: t() fetches (there is no Airship cloud to fetch from: it holds the messages delivered to
 * this device, which deliver() adds), y() the messages, newest first, and E(id) marks a message read;
 * changes counts the changes, for the unread-messages flow (B).
 */
class Inbox internal constructor() {
    private val messages = mutableListOf<Message>()

    internal val changes = MutableStateFlow(0)

    @Synchronized
    fun deliver(message: Message) {
        messages.removeAll { it.getId() == message.getId() }
        messages.add(message)
        changes.value++
    }

    suspend fun t(): Boolean = true

    @Synchronized
    fun E(messageId: String) {
        messages.find { it.getId() == messageId }?.markRead()
        changes.value++
    }

    @Synchronized
    fun y(): List<Message> = messages.sortedByDescending { it.o() }
}
