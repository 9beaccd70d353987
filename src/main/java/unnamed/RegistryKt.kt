/*
 * Gives every Class a Gson TypeToken for itself as an extension property.
 */
package unnamed

import com.google.gson.reflect.TypeToken

val <T : Any> Class<T>.registry: TypeToken<T>
    get() = TypeToken.get(this)
