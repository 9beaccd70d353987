/*
 * Carries a Spannable together with an integer position as one value.
 */
package unnamed

import android.text.Spannable

internal data class DoubleTapRequest(val spannable: Spannable, val position: Int)
