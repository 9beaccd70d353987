package com.urbanairship.messagecenter

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stand-in for Urban Airship's message centre inbox (the SDK isn't served), under the names the app
 * calls: fetchMessages() fetches (there is no Airship cloud to fetch from: it holds the messages delivered to
 * this device, which deliver() adds), messages, newest first, and markMessagesRead marks messages read;
 * changes counts the changes, for the unread-messages flow (B).
 */
class Inbox internal constructor() {
    private val delivered = mutableListOf<Message>()

    internal val changes = MutableStateFlow(0)

    @Synchronized
    fun deliver(message: Message) {
        delivered.removeAll { it.id == message.id }
        delivered.add(message)
        changes.value++
    }

    suspend fun fetchMessages(): Boolean = true

    @Synchronized
    fun markMessagesRead(vararg messageIds: String) {
        messageIds.forEach { messageId -> delivered.find { it.id == messageId }?.markRead() }
        changes.value++
    }

    val messages: List<Message>
        @Synchronized get() = delivered.sortedByDescending { it.sentDate }
}
