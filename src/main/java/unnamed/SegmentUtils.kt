/*
 * Walks singly linked segment chains whose next link may hold a shared closed marker.
 * closedSegment returns one stored instance, so the when branches below recognise that marker by
 * equality.
 */
package unnamed

import okio.*

object SegmentUtils {
    private val closedMarker = ClosedMarker("CLOSED")
    @JvmStatic
    fun closedSegment(): ClosedMarker {
        return closedMarker
    }

    // Follows `next` links to the last node; returns early once the list is closed.
    @JvmStatic
    inline fun <N : SegmentNode<N>> N.findLastSegment(): N {
        var current = this
        while (true) {
            when (val next: Any? = SegmentNode.next(current)) {
                closedSegment() -> return current
                // When there is no next node, tryAppend decides the outcome: on success the
                // current node is returned, otherwise the loop reads next again.
                null -> if (current.tryAppend()) return current
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    current = next as N
                }
            }
        }
    }

    // Advances until it reaches a segment whose id is at least targetId and which is not removed,
    // creating missing segments with consecutive ids. For example, starting at id 3 with targetId
    // 5, it creates 4 and then 5.
    @JvmStatic
    inline fun <S : Segment<S>> S.findSegment(
        targetId: Long,
        crossinline createNewSegment: (id: Long, prev: S) -> S
    ): Any {
        var current = this
        // Go through `next` references and add new segments if needed.
        while (current.id < targetId || current.isRemoved()) {
            val next: S = when (val nextOrClosed: Any? = SegmentNode.next(current)) {
                closedSegment() -> return SegmentResult.of(closedSegment())
                null -> {
                    val newSegment = createNewSegment(current.id + 1, current)
                    // If the link was not set, newSegment is dropped and the loop rereads next
                    // from the same segment.
                    if (!current.compareAndSetNext(newSegment)) continue
                    if (current.isRemoved()) current.onSlotRemoved()
                    newSegment
                }
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    nextOrClosed as S
                }
            }
            current = next
        }
        return SegmentResult.of(current)
    }
}
