/*
 * Wraps the message center items as one value with data-class equality.
 */
package unnamed

data class NotificationCenterState (val messages: List<MessageCenterItem>)
