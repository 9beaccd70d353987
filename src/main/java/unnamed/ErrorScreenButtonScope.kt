package unnamed

import androidx.compose.foundation.layout.RowScope

/** The scope of an error screen's button content (ErrorAction's content runs in the button's row). */
typealias ErrorScreenButtonScope = RowScope
