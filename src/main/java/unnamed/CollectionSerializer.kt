/*
 * Sealed serializer base for collection types that holds the serializer used for elements.
 */
package unnamed

@PublishedApi
internal sealed class CollectionSerializer<Element, Collection, Builder> constructor(private val elementSerializer: DescriptorProvider<Element>) : AbstractSerializer<Element, Collection, Builder>()
