/*
 * Describes an inline class to the serialization layer as a descriptor with exactly one element
 * and isInline set to true. Two such descriptors are equal when they agree on serial name, type
 * parameter descriptors, element count, and each element's serial name and kind.
 */
package unnamed

/**
 * Serial descriptor for inline classes, which have exactly one element that corresponds to their sole property.
 */
@PublishedApi
internal class InlineClassDescriptor(
    name: String,
    generatedSerializer: FlowArraySource<*>,
) : GeneratedSerialDescriptor(name, generatedSerializer, elementsCount = 1) {
    override val isInline: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is InlineClassDescriptor) return false
        // Elements are matched by serial name and kind only, so differences deeper inside an
        // element's own descriptor do not affect equality.
        return serialName == other.serialName &&
            other.isInline &&
            typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) &&
            elementsCount == other.elementsCount &&
            (0 until elementsCount).all {
                this.getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName &&
                    this.getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
            }
    }

    override fun hashCode(): Int = super.hashCode() * 31
}
