package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Returns the TypeToken for this class as a plain, non-generic type.
 */
fun <T : Any> Class<T>.getRegistry(): TypeToken<T> {
    return TypeToken.get(this)
}
