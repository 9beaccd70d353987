/*
 * Wraps keyboard modifier state packed into one Int; only internal code can construct it.
 */
package unnamed

@JvmInline
value class PointerKeyboardModifiers internal constructor(private val packedValue: Int)
