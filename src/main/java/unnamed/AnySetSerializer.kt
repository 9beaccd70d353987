package unnamed

/**
 * Type token for a [Set] of arbitrary elements.
 */
class AnySetSerializer : TypeToken<Set<Any?>>()
