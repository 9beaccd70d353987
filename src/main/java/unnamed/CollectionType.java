/*
 * Describes a collection type together with its element type, and no method here changes an
 * existing instance. create starts with no value handler, no type handler and non-static typing.
 * Each with... method returns this or a new CollectionType that copies every field except the one
 * being replaced, so callers must keep the returned object. specialize swaps in a subclass,
 * bindings and supertypes but keeps the element type, handlers and static flag.
 */
package unnamed;

public final class CollectionType
    extends ContainerType
{
    private CollectionType(Class<?> contC, TypeBindings bindings,
            TypeBase superClass, TypeBase[] superInts, TypeBase elemT,
            Object valueHandler, Object typeHandler, boolean asStatic)
    {
        super(contC, bindings, superClass, superInts, elemT, valueHandler, typeHandler, asStatic);
    }

    public static CollectionType create(Class<?> collT, TypeBindings bindings,
            TypeBase superClass, TypeBase[] superInts, TypeBase elemT)
    {
        return new CollectionType(collT, bindings, superClass, superInts, elemT, null,
                null, false);
    }

    @Override
    public TypeBase specialize(Class<?> subclass,
            TypeBindings bindings, TypeBase superClass, TypeBase[] superInts)
    {
        return new CollectionType(subclass, bindings, superClass, superInts, contentType,
                valueHandler, typeHandler, asStatic);
    }

    @Override
    public TypeBase withContentType(TypeBase contentType) {
        // This is an identity check: the same element type object returns this and avoids an
        // allocation, while an equal but distinct object still produces a copy.
        if (this.contentType == contentType) {
            return this;
        }
        return new CollectionType(rawClass, bindings, superClass, superInterfaces, contentType,
                valueHandler, typeHandler, asStatic);
    }

    @Override
    public CollectionType withContentTypeHandler(Object h) {
        // The handler is attached to the element type, not to the container. The container's own
        // typeHandler stays as it was, unlike in withTypeHandler below.
        return new CollectionType(rawClass, bindings, superClass, superInterfaces,
                contentType.withTypeHandler(h), valueHandler, typeHandler, asStatic);
    }

    @Override
    public CollectionType withStaticTyping() {
        // If the type is already static, this is returned as is. Otherwise the element type is
        // made static too, so the flag holds at both levels.
        if (asStatic) {
            return this;
        }
        return new CollectionType(rawClass, bindings, superClass, superInterfaces,
                contentType.withStaticTyping(), valueHandler, typeHandler, true);
    }

    @Override
    public CollectionType withTypeHandler(Object h) {
        return new CollectionType(rawClass, bindings, superClass, superInterfaces, contentType,
                valueHandler, h, asStatic);
    }

    @Override
    public CollectionType withValueHandler(Object h) {
        return new CollectionType(rawClass, bindings, superClass, superInterfaces, contentType,
                h, typeHandler, asStatic);
    }

    @Override
    public String toString() {
        // For example, an ArrayList renders as "[collection type; class java.util.ArrayList,
        // contains X]", where X is the element type's own toString.
        return "[collection type; class "+rawClass.getName()
            +", contains "+contentType+"]";
    }

}
