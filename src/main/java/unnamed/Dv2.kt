package unnamed

/** The name some composable lambdas give the row scope a button's content is drawn in. */
typealias Dv2 = androidx.compose.foundation.layout.RowScope
