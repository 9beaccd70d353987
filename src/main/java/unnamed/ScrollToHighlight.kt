/*
 * Holds a page note with a flag for dismissing the notebook; equality compares both.
 */
package unnamed

data class ScrollToHighlight(
  val note: PageNote,
  val dismissNotebook: Boolean
)
