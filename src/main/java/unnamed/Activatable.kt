/*
 * Pairs a coroutine scope with an isActive flag that implementers expose.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

interface Activatable {
    val scope: CoroutineScope
    val isActive: Boolean
}
