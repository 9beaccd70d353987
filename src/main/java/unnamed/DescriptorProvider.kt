/*
 * A Descriptored type whose implementers must expose a SerialDescriptor through descriptor.
 */
package unnamed

interface DescriptorProvider<T> : Descriptored<T> {
    override val descriptor: SerialDescriptor
}
