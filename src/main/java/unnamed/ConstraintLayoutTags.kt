/*
 * Reads a measurable's layout id and tag from its parent data, or returns null.
 */
package unnamed

import androidx.compose.ui.layout.Measurable

val Measurable.constraintLayoutId: Any? get() = (parentData as? TextTagHolder)?.id

val Measurable.constraintLayoutTag: Any? get() = (parentData as? TextTagHolder)?.tag
