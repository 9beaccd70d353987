/*
 * Captures the generic type Set<Any?> as a Gson TypeToken.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ObjectSetValue : TypeToken<Set<Any?>>()
