package unnamed

/**
 * Serializer for [Unit] based on [ObjectSerializer].
 */
@PublishedApi
internal object UnitSerializer : DescriptorProvider<Unit> by ObjectSerializer(
    "kotlin.Unit",
    Unit
)
