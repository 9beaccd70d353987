package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Type token for a [Set] of arbitrary elements.
 */
class AnySetSerializer : TypeToken<Set<Any?>>()
