/*
 * Marks inbox messages as read when an id appears in a string state flow. start collects that flow
 * through a filter that drops empty strings. For each id that remains, it calls the inbox's
 * markMessagesRead and then sets isRead on matching items in the shared notification state flow.
 * Collecting a StateFlow never completes, so start suspends until its coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MessageReadSync(
    private val onReadMessageState: MutableStateFlow<String>,
    private val messageCenter: com.urbanairship.messagecenter.MessageCenter,
    private val messagesStateFlow: MutableStateFlow<NotificationCenterState>,
) : SuspendingStartable {
    override suspend fun start() {
        onReadMessageState
            .nonEmptyId()
            .collect(MarkReadCollector(messageCenter.inbox, this@MessageReadSync))
    }

    private class NonEmptyIdCollector(
        private val collector: FlowCollector<String>,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // An empty id is dropped here, so setting the flow to an empty string clears it
            // without marking anything.
            if (value.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }

    private class MarkReadCollector(
        private val messageCenter: com.urbanairship.messagecenter.Inbox,
        private val messageReadSync: MessageReadSync,
    ) : FlowCollector<String> {
        suspend fun markMessageRead(messageId: String) {
            // The inbox call runs before the local state update. If it throws, the items stay
            // unread and the exception ends start's collection.
            messageCenter.markMessagesRead(messageId)
            messageReadSync.messagesStateFlow.update { messagesState ->
                messagesState.copy(
                    messages = messagesState.messages.map { item ->
                        if (item.messageId == messageId) {
                            // Every item whose messageId matches is copied with isRead set to
                            // true. All other items are kept unchanged.
                            item.copy(isRead = true)
                        } else {
                            item
                        }
                    }
                )
            }
        }

        override suspend fun emit(value: String) = markMessageRead(value)
    }

    private class NonEmptyIdFlow(private val flow: Flow<String>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) =
            flow.collect(NonEmptyIdCollector(collector))
    }

    private fun MutableStateFlow<String>.nonEmptyId(): Flow<String> =
        NonEmptyIdFlow(this)
}
