package unnamed

/**
 * Lazily provided default [Shapes] value.
 */
val blockState = createLazyHolder { Shapes() }
