package unnamed

/**
 * Single-method callback that receives each SlideMenuItem passed to accept.
 */
interface ItemCallback {
  fun accept(menuItem: SlideMenuItem)
}
