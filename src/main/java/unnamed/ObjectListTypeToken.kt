package unnamed

/**
 * As a subclass, its supertype keeps List<Any> readable at runtime despite erasure.
 */
class ObjectListTypeToken : TypeToken<List<Any>>()
