package unnamed

/**
 * Single-method callback that receives each SlideMenuItem passed to accept.
 */
interface ItemCallback {
  /** A tap on the item in the slide list. */
  fun onItemClicked(item: SlideMenuItem)

  fun accept(menuItem: SlideMenuItem) = onItemClicked(menuItem)
}
