/*
 * Base for resolved type descriptions: it stores the raw class, optional value and type handler
 * objects, a static-typing flag and a hash fixed at construction, and it answers class-shape
 * queries directly from the raw class. Subclasses supply containment, bindings, equality and the
 * with-copy methods. overlay chains withResolvedTypeHandler and withContentValueHandler to get a
 * type that carries another type's handlers.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;
import com.fasterxml.jackson.databind.type.*;

/**
 * Base class for resolved types: holds the raw class, a pre-calculated hash
 * code, optional value and type handlers and the static typing flag.
 */
public abstract class TypeBase extends ResolvedTypeBase implements Serializable, Type
{
    /**
     * Optional value handler.
     */
    protected final Object _valueHandler;

    /**
     * Optional type handler.
     */
    protected final Object _typeHandler;

    /**
     * The raw class read by every is-query, by getRawClass and by the constructor's hash; a null
     * value makes the constructor throw NullPointerException.
     */
    protected final Class<?> _class;

    /**
     * Pre-calculated hash code.
     */
    protected final int _hashCode;

    protected final boolean _asStatic;

    protected TypeBase(Class<?> clz, int h,
                       Object valueHandler, Object typeHandler, boolean asStatic)
    {
        _class = clz;
        // The hash mixes the caller's seed with the raw class as h * 31 + clz.hashCode(), so the
        // same class with different seeds usually hashes differently.
        _hashCode = h * 31 + clz.hashCode();
        _valueHandler = valueHandler;
        _typeHandler = typeHandler;
        _asStatic = asStatic;
    }

    /*
    /**********************************************************
    /* Public API
    /**********************************************************
     */

    public abstract TypeBase withContentType(TypeBase contentType);

    public abstract TypeBase withTypeHandler(Object h);

    public abstract TypeBase withResolvedTypeHandler(Object h);

    public abstract TypeBase withContentValueHandler(Object h);

    public abstract TypeBase withStaticTyping();

    /**
     * Method for constructing a subtype of this type for the given sub class.
     *
     * @param subclass Sub-class to create instance of
     * @return Resolved type of subclass
     */
    public abstract TypeBase refineSubclass(Class<?> subclass);

    public abstract TypeBase specialize(Class<?> subclass, TypeBindings newBindings,
                                        TypeBase superClass, TypeBase[] superInterfaces);

    /*
    /**********************************************************
    /* Extended API beyond 'Type'
    /**********************************************************
     */

    public abstract TypeBindings getBindings();

    /**
     * Applies the type and value handlers of the given type where they
     * differ from the handlers of this type.
     */
    public TypeBase overlay(TypeBase superType)
    {
        TypeBase t = this;
        // Handlers are compared by identity, so equal but distinct objects still trigger a copy;
        // the value-handler change is applied to the result of the type-handler change, and when
        // both match, this same instance is returned.
        Object h = superType.getTypeHandler();
        if (h != _typeHandler) {
            t = t.withResolvedTypeHandler(h);
        }
        h = superType.getValueHandler();
        if (h != _valueHandler) {
            t = t.withContentValueHandler(h);
        }
        return t;
    }

    public abstract StringBuilder appendSignature(StringBuilder sb);

    public abstract StringBuilder appendBriefDescription(StringBuilder sb);

    public abstract List<TypeBase> getContainedTypes();

    public abstract TypeBase getReferencedType();

    public abstract boolean isContainerType();

    public final boolean isPrimitive()
    {
        return _class.isPrimitive();
    }

    public final boolean hasSpecialRawClass()
    {
        return ClassChecks.isSpecial(_class);
    }

    public final boolean isConcreteNonEnum()
    {
        // The second check rejects only the Enum class itself; a specific enum class is a
        // different Class object, so it is judged by ClassChecks alone.
        return ClassChecks.isConcrete(_class) && (_class != Enum.class);
    }

    public final boolean isConcrete()
    {
        return ClassChecks.isConcrete(_class);
    }

    public final boolean isFinal()
    {
        return Modifier.isFinal(_class.getModifiers());
    }

    public final boolean isInterface()
    {
        return _class.isInterface();
    }

    public final boolean isJavaLangObject()
    {
        return (_class == Object.class);
    }

    public final boolean isSubtypeOf(Class<?> superCls)
    {
        // True when the raw class is superCls or extends or implements it; for example, an
        // ArrayList type checked against List gives true.
        return (_class == superCls) || superCls.isAssignableFrom(_class);
    }

    public final boolean isSupertypeOf(Class<?> superCls)
    {
        // The reverse direction: a List type checked against ArrayList gives true.
        return (_class == superCls) || _class.isAssignableFrom(superCls);
    }

    /*
    /**********************************************************
    /* Public API
    /**********************************************************
     */

    public final boolean isAsStatic() {
        return _asStatic;
    }

    public TypeBase containedType(int index) {
        TypeBase t = containedTypeAt(index);
        // A null from containedTypeAt becomes TypeLookup.unknownType(), so callers of this method
        // need no null check.
        return (t == null) ? TypeLookup.unknownType() : t;
    }

    @Override
    public int hashCode() { return _hashCode; }

    @Override
    public abstract boolean equals(Object o);

    public abstract TypeBase containedTypeAt(int index);

    public abstract int containedTypeCount();

    /**
     * Key, value and content types are null here unless a subclass overrides these methods.
     */
    public TypeBase getValueType() { return null; }

    public TypeBase getKeyType() { return null; }

    @Override
    public TypeBase getContentType() { return null; }

    public final Class<?> getRawClass() { return _class; }

    public final boolean hasRawClass(Class<?> clz) { return _class == clz; }

    /**
     * The unchecked cast lets the call site choose the handler type, so a wrong choice fails with
     * ClassCastException where the result is used, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getTypeHandler() { return (T) _typeHandler; }

    @SuppressWarnings("unchecked")
    public <T> T getValueHandler() { return (T) _valueHandler; }

    public String toCanonicalString() {
        // Starts the builder with room for 40 characters, and it grows if the brief description is
        // longer.
        StringBuilder sb = new StringBuilder(40);
        appendBriefDescription(sb);
        return sb.toString();
    }

    public boolean hasHandlers() {
        return (_typeHandler != null) || (_valueHandler != null);
    }

    /**
     * Derived from containedTypeCount, so a count of 0 gives false.
     */
    public boolean hasContainedTypes() { return containedTypeCount() > 0; }

    /**
     * These three flags default to false, and a subclass that overrides one changes only its own
     * answer.
     */
    public boolean isPlaceholder() { return false; }

    public boolean isRecursive() { return false; }

    public boolean isCollectionLike() { return false; }
}
