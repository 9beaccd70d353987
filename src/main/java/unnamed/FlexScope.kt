package unnamed

import androidx.compose.foundation.layout.RowScope

/**
 * The scope of a row's content: its Modifier extensions (weight, align, alignBy, alignByBaseline)
 * can be called only with this receiver.
 */
typealias FlexScope = RowScope
