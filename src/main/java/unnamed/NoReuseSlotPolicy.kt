package unnamed

import androidx.compose.ui.layout.SubcomposeSlotReusePolicy

/**
 * No slot is ever reused; getSlotsToRetain discards every retained slot id.
 */
private object NoReuseSlotPolicy : SubcomposeSlotReusePolicy {
  override fun getSlotsToRetain(slotIds: SubcomposeSlotReusePolicy.SlotIdsSet) {
    slotIds.clear()
  }

  override fun areCompatible(
    slotId: Any?,
    reusableSlotId: Any?
  ): Boolean {
    return false
  }
}
