/*
 * Keeps AutofillState entries by integer id and passes text values to their onValueChange
 * callbacks.
 */
package unnamed

class CallbackRegistry {

    val callbacks = mutableMapOf<Int, AutofillState>()

    fun invokeCallback(id: Int, value: String): Unit? =
        callbacks[id]?.onValueChange?.invoke(value)
}
