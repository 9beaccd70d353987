/*
 * Throws IllegalStateException with the given message, so calls never return normally.
 */
@file:JvmName("IllegalStateThrower")

package unnamed

internal fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}
