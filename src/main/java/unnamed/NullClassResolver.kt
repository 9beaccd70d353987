package unnamed

/**
 * ClassResolver that does not support class resolution
 */
object NullClassResolver: ClassResolver() {
    /**
     * Always returns null, so every class lookup through this resolver finds nothing.
     */
    override fun findClass(className: String): Nothing? {
        //Do nothing
        return null
    }
}
