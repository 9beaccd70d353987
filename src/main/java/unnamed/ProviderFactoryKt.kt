package unnamed

/**
 * Creates a [ProviderFactory] from the given [defaultFactory].
 *
 * @param defaultFactory Factory passed to the created [ProviderFactory]
 */
fun <T> createProvider(defaultFactory: () -> T): ProviderFactory<T> =
    ProviderFactory(defaultFactory)
