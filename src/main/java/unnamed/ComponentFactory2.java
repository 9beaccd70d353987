/*
 * Declares how a ValueHandler is obtained for each kind of type description, always from the
 * shared handler config, the type info and a PropertyAccessor. Container kinds also take
 * ready-made handlers for their contents.
 */
package unnamed;

import com.fasterxml.jackson.databind.jsontype.*;

/**
 * Factory methods that create value handlers for the different kinds of types.
 */
public interface ComponentFactory2
{
    /**
     * Map-like types take separate handlers for keys and for elements, plus a TypeSerializer for
     * the elements.
     */
    public ValueHandler<?> createMapLikeDeserializer(HandlerConfig config,
                                                     MapLikeTypeInfo type, PropertyAccessor beanDesc, ValueHandler<Object> keyDeserializer,
                                                     TypeSerializer elementTypeDeserializer, ValueHandler<Object> elementDeserializer);

    /**
     * Collection-like types take one content handler and its TypeSerializer, with no key handler.
     */
    public ValueHandler<?> createCollectionLikeDeserializer(HandlerConfig config,
                                                            CollectionLikeTypeInfo type, PropertyAccessor beanDesc, TypeSerializer contentTypeDeserializer,
                                                            ValueHandler<Object> contentDeserializer);

    /**
     * Arrays take an element handler and element TypeSerializer but no key handler.
     */
    public ValueHandler<?> createArrayDeserializer(HandlerConfig config,
                                                   ArrayTypeInfo type, PropertyAccessor beanDesc, TypeSerializer elementTypeDeserializer,
                                                   ValueHandler<Object> elementDeserializer);

    public ValueHandler<?> createMapEntryDeserializer(HandlerConfig config,
                                                      MapEntryTypeInfo type, PropertyAccessor beanDesc,
                                                      TypeSerializer elementTypeDeserializer, ValueHandler<Object> elementDeserializer);

    public ValueHandler<?> createEnumDeserializer(HandlerConfig config,
                                                  EnumTypeInfo type, PropertyAccessor beanDesc,
                                                  TypeSerializer elementTypeDeserializer, ValueHandler<Object> elementDeserializer);

    /**
     * Like the map-like method, the reference kind also takes a key handler besides the value
     * handler.
     */
    public ValueHandler<?> createReferenceDeserializer(HandlerConfig config,
                                                       ReferenceTypeInfo type, PropertyAccessor beanDesc, ValueHandler<Object> keyDeserializer,
                                                       TypeSerializer valueTypeDeserializer, ValueHandler<Object> valueDeserializer);

    /**
     * Beans take no nested handlers, only config, type and accessor.
     */
    public ValueHandler<?> createBeanDeserializer(HandlerConfig config,
                                                  BeanTypeInfo type, PropertyAccessor beanDesc);
}
