/*
 * An implementer stores a value under a typed semantics key, with the key's type fixing the
 * value's type.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyKey

interface SemanticsPropertyWriter {

    fun <T> set(
        key: SemanticsPropertyKey<T>,
        value: T
    )
}
