/*
 * Gson type key for a list of untyped objects that keeps the generic type information.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ObjectListTypeToken : TypeToken<List<Any>>()
