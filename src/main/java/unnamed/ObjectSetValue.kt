package unnamed

/**
 * Subclassing keeps the Set<Any?> type argument readable at runtime.
 */
class ObjectSetValue : TypeToken<Set<Any?>>()
