package unnamed

import kotlin.reflect.KClass

/**
 * Retrieves the serializer provider for this class via the [SerializerRegistry],
 * failing if none is found.
 */
fun <T : Any> KClass<T>.requireSerializer(): DescriptorProvider<T> =
    SerializerRegistry.lookup(this)
        ?: SerializationHelpers.throwSerializerNotFound(this)

/**
 * Retrieves the serializer provider for this class from [SerializerLookup],
 * falling back to [DefaultSerializer].
 */
fun <T : Any> KClass<T>.findSerializerOrDefault(): DescriptorProvider<T> =
    SerializerLookup.lookup(this)
        ?: DefaultSerializer.forClass(this)
