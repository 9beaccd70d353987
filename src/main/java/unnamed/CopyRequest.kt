package unnamed

/** The reader asks to copy the selected text: the block it lies in and its range in the block's text. */
data class CopyRequest(val blockId: String, val range: IntRange)

typealias SelectionEvent = CopyRequest

/** The selection menu's listener under the name the page's composables use. */
internal typealias SelectionListener = TextSelectionActionModeCallback.SelectionListener
