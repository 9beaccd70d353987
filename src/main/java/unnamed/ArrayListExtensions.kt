/*
 * Stack helpers for ArrayList; last and removeLast throw on empty lists.
 */
package unnamed

import java.util.ArrayList

internal fun <T> ArrayList<T>.last() = get(size - 1)

internal fun <T> ArrayList<T>.removeLast() = removeAt(size - 1)

internal fun <T> ArrayList<T>.append(value: T) = add(value)
