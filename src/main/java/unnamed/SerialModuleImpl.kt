/*
 * Picks the serializer for a value declared as a polymorphic base class. It uses maps keyed by
 * base class, and the contextual, named and deserializer maps are kept alongside them.
 */
package unnamed

import kotlin.reflect.KClass

/**
 * Serializers module backed by maps of contextual factories and polymorphic serializers.
 */
public class SerialModuleImpl(
    private val class2ContextualFactory: Map<KClass<*>, Any>,
    @JvmField public val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, DescriptorProvider<*>?>>,
    private val polyBase2DefaultSerializerProvider: Map<KClass<*>, Function1<*, Descriptored<*>?>>,
    private val polyBase2NamedSerializers: Map<KClass<*>, Map<String, DescriptorProvider<*>?>?>,
    private val polyBase2DefaultDeserializerProvider: Map<KClass<*>, (String) -> Any?>
) : PolymorphicRegistry() {
    override fun <T : Any> resolvePolymorphic(baseClass: KClass<in T>, value: T): Descriptored<T>? {
        // Returns null when the value is not an instance of the base class.
        if (!baseClass.isInstance(value)) return null
        // Looks up the value's exact runtime class, so a subclass of a registered class does not
        // match here.
        @Suppress("UNCHECKED_CAST")
        polyBase2Serializers[baseClass]?.get(value::class)?.let { return it as Descriptored<T> }
        // Falls back to the base class's default provider, called with the value. If there is no
        // provider, the result is null.
        @Suppress("UNCHECKED_CAST")
        return (polyBase2DefaultSerializerProvider[baseClass] as? Function1<T, Descriptored<T>?>)?.invoke(
            value
        )
    }
}
