/*
 * Extensions on BringIntoViewNode that forward bringIntoView, with an optional rect, to
 * BringIntoViewFunctions unchanged.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

import kotlin.coroutines.Continuation

public suspend fun BringIntoViewNode.bringIntoView(
    rect: Rect?
): Unit = BringIntoViewFunctions.bringIntoView(this, rect)

public fun BringIntoViewNode.bringIntoView(
    rect: Rect?,
    continuation: Continuation<*>,
    mask: Int,
    marker: Any?
): Any? = BringIntoViewFunctions.bringIntoView(this, rect, continuation, mask, marker)
