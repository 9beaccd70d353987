/*
 * Pairs a payload with the numeric identifier of its event.
 */
package unnamed

class EventPayload(val payload: PayloadData, val eventId: Long)
