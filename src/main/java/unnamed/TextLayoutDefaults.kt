/*
 * Default Android text layout settings: normal alignment, and a direction taken from the first
 * strong character, falling back to left-to-right.
 */
package unnamed

import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

object TextLayoutDefaults {
    val defaultAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    val defaultTextDirection: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
}
