/*
 * Resolves a non-null value of type T from a TypedKey; Provider holds the ServiceLocator2.create()
 * instance.
 */
package unnamed

internal interface ServiceLocator3 {
    operator fun <T : Any> get(key: TypedKey<T>): T

    /**
     * Provides the default implementation.
     */
    public companion object Provider {
        val implementation: ServiceLocator3 =
            ServiceLocator2.create()
    }
}
