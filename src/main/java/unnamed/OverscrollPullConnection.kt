/*
 * Routes nested-scroll events to pull callbacks. Upward leftover deltas go to onPull before the
 * child scrolls, and downward leftovers go to onPull after it scrolls. Flings always reach
 * onRelease, even while disabled.
 */
package unnamed

import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Passes vertical drag deltas to [onPull] and the vertical fling velocity to [onRelease].
 * Scroll deltas are ignored while [enabled] is false.
 */
internal class OverscrollPullConnection(
  private val onPull: (Float) -> Float,
  private val onRelease: suspend (Float) -> Float,
  private val enabled: Boolean,
) : AnchorState {

  /**
   * The vertical velocity goes to onRelease whether or not enabled is set, so a release still ends
   * a pull begun earlier.
   */
  override suspend fun onPreFling(available: Velocity): Velocity {
    val toFling = available.y
    val consumed = onRelease(toFling)
    return FloatArithmetic.sum(0f, consumed)
  }

  override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
    if (!enabled) return Offset.Zero
    // Positive leftover y is offered only after the child has consumed what it can, and only for
    // NestedScrollSource.first. Whatever onPull returns is reported as consumed vertically, with
    // none consumed horizontally.
    if (source == NestedScrollSource.first && (available.y > 0)) {
      return packOffset(0f, onPull(available.y))
    }
    return Offset.Zero
  }

  override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
    if (!enabled) return Offset.Zero
    // Negative y is taken before the child scrolls, so an upward drag reduces the pull first.
    if (source == NestedScrollSource.first && (available.y < 0)) {
      return packOffset(0f, onPull(available.y))
    }
    return Offset.Zero
  }
}
