package unnamed

import androidx.lifecycle.ViewModel

/**
 * The text-to-speech side of a native page: the page's view model hands it to the block views and
 * the player dialog.
 */
open class TtsViewModel : ViewModel()
