/*
 * Single-method interface for handing over a new value of type T.
 */
package unnamed

interface ValueSetter<T> {
    fun setValue(newValue: T)
}
