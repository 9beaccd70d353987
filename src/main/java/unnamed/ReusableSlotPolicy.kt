/*
 * Keeps at most seven reusable composition slots per content type, and allows reuse only between
 * slots whose content types match.
 */
package unnamed

internal class ReusableSlotPolicy(private val factory: ItemContentFactory) : SlotReusePolicy {

    private val slotCounts: MutableMap<Any?, Int> = mutableMapOf()

    override fun limitReuse(slotIds: SlotReusePolicy.SlotIdsSet) {
        // Counts restart on every call, so the first seven ids of each type in iteration order are
        // kept. For example, with nine ids of one type, the eighth and ninth are removed.
        slotCounts.clear()
        val iterator = slotIds.iterator()
        while (iterator.hasNext()) {
            val slotId = iterator.next()
            val groupedScreenState = factory.getContentType(slotId)
            val count = slotCounts[groupedScreenState] ?: 0
            // At most 7 reusable slots are kept per content type
            if (count == 7) {
                iterator.remove()
            } else {
                slotCounts[groupedScreenState] = count + 1
            }
        }
    }

    override fun canReuse(slotId: Any?, reusableSlotId: Any?): Boolean {
        return factory.getContentType(slotId) == factory.getContentType(reusableSlotId)
    }
}
