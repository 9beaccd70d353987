package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** Provides layout orientation-related data. */
internal interface LayoutDirectionProvider : Density {
  /** Current layout direction. */
  fun getLayoutDirection(): LayoutDirection

  /**
   * Defaults to false, so implementers opt in by overriding.
   */
  fun shouldOverrideDirection(): Boolean = false
}
