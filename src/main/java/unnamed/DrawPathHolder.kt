package unnamed

import androidx.compose.ui.graphics.AndroidPath as a

class DrawPathHolder() {
    /**
     * A single path object per holder, never replaced because it is a val.
     */
    val path: a = a()
}
