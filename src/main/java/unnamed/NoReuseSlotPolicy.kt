package unnamed

import androidx.compose.ui.layout.SubcomposeSlotReusePolicy as SlotReusePolicy

/**
 * No slot is ever reused; getSlotsToRetain discards every retained slot id.
 */
private object NoReuseSlotPolicy : SlotReusePolicy {
  override fun getSlotsToRetain(slotIds: SlotReusePolicy.SlotIdsSet) {
    slotIds.clear()
  }

  override fun areCompatible(
    slotId: Any?,
    reusableSlotId: Any?
  ): Boolean {
    return false
  }
}
