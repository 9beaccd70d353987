/*
 * Describes open polymorphic values of baseClass as two elements: a string "type" and a contextual
 * "value" named after the base class, with baseClass attached to the descriptor.
 */
package unnamed

import kotlin.reflect.KClass

class PolymorphicSerializer<T : Any>(override val baseClass: KClass<T>) : AbstractSerializer<T>() {
    private var annotations: List<Annotation> = emptyList()

    /**
     * With PUBLICATION, concurrent first reads may build the descriptor more than once, but all of
     * them see one stored result.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
            element("type", String.serializer().descriptor)
            val elementDescriptor = buildSerialDescriptor("kotlinx.serialization.Polymorphic<${baseClass.simpleName}>", PrimitiveKind.CONTEXTUAL)
            element("value", elementDescriptor)
            addAnnotations(this@PolymorphicSerializer.annotations)
        }.withContext(baseClass)
    }

    override fun toString(): String =
        "kotlinx.serialization.PolymorphicSerializer(baseClass: ${baseClass})"
}
