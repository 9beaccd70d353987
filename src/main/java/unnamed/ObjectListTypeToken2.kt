/*
 * Subclassing captures List<Any> as a generic type token for Gson deserialization.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ObjectListTypeToken2 : TypeToken<List<Any>>()
