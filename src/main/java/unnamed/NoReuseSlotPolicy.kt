package unnamed

/**
 * No slot is ever reused; reset discards every retained slot id.
 */
private object NoReuseSlotPolicy : SlotReusePolicy {
  override fun reset(slotIds: SlotReusePolicy.SlotIds) {
    slotIds.clear()
  }

  override fun canReuse(
    slotId: Any?,
    reusableSlotId: Any?
  ): Boolean {
    return false
  }
}
