/*
 * Serializes an object as the value returned by one accessor rather than as its own properties.
 * create reads the properties to ignore from the introspector and filters the given serializer.
 * createContextual then binds the owning property and picks a static serializer when it can.
 * Without a static serializer, serialize and serializeWithType look one up per runtime class and
 * keep it in a per-instance cache. Type ids are written for the outer bean rather than for the
 * returned value.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.MapperFeature;

import java.io.IOException;
import java.util.Set;
import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.annotation.*;
import com.fasterxml.jackson.databind.jsontype.*;
import com.fasterxml.jackson.databind.ser.*;

/**
 * Serializer for {@code @JsonValue} annotated methods.
 *
 */
@JacksonStdImpl
public class ValueMethodSerializer
    extends ScalarSerializer<Object>
    implements ContextualSerializer
{
    /**
     * Reads the value from the bean; exceptions it throws during serialization are routed to
     * wrapAndThrow.
     */
    protected final AnnotatedAccessor accessor;

    /**
     * JDK type derived from return type of method, used for
     * locating serializers
     */
    protected final TypeBase javaType;

    /**
     * Type serializer that serialize applies to the returned value; null means the value is
     * written without type information.
     */
    protected final TypeSerializer typeSerializer;

    /**
     * Static serializer for the returned value, or null when findDynamicSerializer must find one
     * per runtime class.
     */
    protected final ValueSerializer<Object> valueSerializer;

    /**
     * The owning property, null until createContextual binds one through withResolved.
     */
    protected final BeanProperty property;

    /**
     * Set from withResolved's canUseStatic argument. When it is true and a static serializer
     * exists, serializeWithType writes the bean's type id around the plain value instead of
     * delegating type handling to that serializer.
     */
    protected final boolean typeInfoEnabled;

    /**
     * Property names to ignore, applied through filteredSerializer to every serializer this class
     * resolves.
     */
    protected final Set<String> filteredNames;

    /**
     * Keeps track of serializers valid for the runtime type of
     * return values accessed from the method annotated.
     */
    protected transient SerializerCache serializerCache;

    /**
     * Starts unbound, with no property, the flag set to true and an empty cache. The given
     * serializer is stored as is, so callers such as create filter it beforehand.
     */
    public ValueMethodSerializer(AnnotatedAccessor accessor,
            TypeSerializer vts, ValueSerializer<?> ser, Set<String> ignored)
    {
        super(accessor.getType());
        this.accessor = accessor;
        this.javaType = accessor.getType();
        this.typeSerializer = vts;
        this.valueSerializer = (ValueSerializer<Object>) ser;
        property = null;
        typeInfoEnabled = true;
        filteredNames = ignored;

        serializerCache = SerializerCache.empty();
    }

    /**
     * Maps a null class to Object.class so the superclass always gets a non-null handled type.
     */
    private static final Class<Object> rawClass(Class<?> cls) {
        return (Class<Object>) ((cls == null) ? Object.class : cls);
    }

    /**
     * A null serializer or an empty ignore set returns the input unchanged; otherwise the
     * serializer's own withIgnoredProperties result is returned.
     */
    protected static ValueSerializer<Object> filteredSerializer(ValueSerializer<?> ser,
            Set<String> ignored) {
        if ((ser != null) && !ignored.isEmpty()) {
            return (ValueSerializer<Object>) ser.withIgnoredProperties(ignored);
        }
        return (ValueSerializer<Object>) ser;
    }

    public static ValueMethodSerializer create(SerializationConfig config,
            AnnotatedAccessor accessor, TypeSerializer vts, ValueSerializer<?> ser)
    {
        // The ignore set is computed once here, applied to the given serializer and also stored on
        // the new instance for later lookups.
        Set<String> ignored = config.getIntrospector().findPropertiesToIgnore(config, accessor).getIgnored();
        return new ValueMethodSerializer(accessor, vts, filteredSerializer(ser, ignored), ignored);
    }

    /**
     * Overridable factory method for checking whether final serializer is
     * "natural" serializer for return type that indicates explicit use
     * of type information is NOT desired.
     */
    protected boolean isStringLikeType(Class<?> cls, ValueSerializer<?> ser)
    {
        // Only int, boolean, double, their boxed forms and String qualify. For example, long or
        // Long returns false at once, while String returns true only if ser is the default
        // serializer.
        if (cls.isPrimitive()) {
            if (cls != Integer.TYPE && cls != Boolean.TYPE && cls != Double.TYPE) {
                return false;
            }
        } else {
            if (cls != String.class && cls != Integer.class
                    && cls != Boolean.class && cls != Double.class) {
                return false;
            }
        }
        return isDefaultSerializer(ser);
    }

    protected ValueMethodSerializer withResolved(BeanProperty property,
            TypeSerializer vts, ValueSerializer<?> ser,
            boolean canUseStatic)
    {
        // Returns this when the property, type serializer, value serializer and flag all match by
        // identity, so repeated contextualization allocates no new instance.
        if ((this.property == property) && (this.typeSerializer == vts)
                && (this.valueSerializer == ser)
                && (canUseStatic == this.typeInfoEnabled)) {
            return this;
        }
        return new ValueMethodSerializer(this, property, vts, ser, canUseStatic);
    }

    /*
    /**********************************************************************
    /* Validation, post-processing
    /**********************************************************************
     */

    /**
     * Method called to post-process serializer, resolving for access to
     * property that annotated accessor has as its member.
     */
    @Override
    public ValueSerializer<?> createContextual(SerializerProvider provider,
            BeanProperty property)
        throws JsonMappingException
    {
        // The type serializer is rebound to the property first, so every branch below carries the
        // contextual version.
        TypeSerializer vts = typeSerializer;
        if (vts != null) {
            vts = vts.forProperty(property);
        }
        ValueSerializer<Object> ser = valueSerializer;
        if (ser == null) {
            // with static typing or a final type the serializer can be resolved now
            if (provider.isEnabled(MapperFeature.USE_STATIC_TYPING) || javaType.isFinal()) {
                // With static typing on or a final declared type, the serializer for the declared
                // type is resolved now. The flag becomes true only for String, int, boolean,
                // double or their boxed forms when they use a default serializer.
                ser = filteredSerializer(provider.findPrimaryPropertySerializer(javaType, property), filteredNames);
                return withResolved(property, vts, ser, isStringLikeType(javaType.getRawClass(), ser));
            }
            // Otherwise the serializer stays null for runtime lookup, and a new instance is made
            // only when the property has changed.
            if (property != this.property) {
                return withResolved(property, vts, ser, typeInfoEnabled);
            }
            return this;
        }
        // otherwise only need/can contextualize
        return withResolved(property, vts, provider.handleContextualization(ser, property), typeInfoEnabled);
    }

    /*
    /**********************************************************************
    /* Public API
    /**********************************************************************
     */

    @Override
    public boolean isEmpty(SerializerProvider prov, Object bean)
    {
        // A null return value counts as empty without any serializer lookup.
        Object ob = accessor.getValue(bean);
        if (ob == null) {
            return true;
        }
        ValueSerializer<Object> ser = valueSerializer;
        if (ser == null) {
            try {
                ser = findDynamicSerializer(prov, ob.getClass());
            } catch (JsonMappingException p) {
                // isEmpty cannot throw the checked JsonMappingException, so a lookup failure is
                // rethrown wrapped in SerializationWrapperException.
                throw new SerializationWrapperException(p);
            }
        }
        return ser.isEmpty(prov, ob);
    }

    @Override
    public void serialize(Object bean, JsonGenerator jgen, SerializerProvider prov)
        throws IOException
    {
        Object value;

        try {
            value = accessor.getValue(bean);
        } catch (Exception e) {
            // Assigning null keeps value definitely assigned after the catch; if wrapAndThrow
            // returns, the value is written as JSON null below.
            value = null;
            wrapAndThrow(prov, e, bean, accessor.getName()+"()");
        }
        if (value == null) {
            prov.defaultSerializeNull(jgen);
            return;
        }
        ValueSerializer<Object> ser = valueSerializer;
        if (ser == null) {
            // Looked up by runtime class, but served from serializerCache after the first lookup
            // for that class.
            ser = findDynamicSerializer(prov, value.getClass());
        }
        // This serializer's own type serializer, if any, governs type information for the returned
        // value.
        if (typeSerializer != null) {
            ser.serializeWithType(value, jgen, prov, typeSerializer);
        } else {
            ser.serialize(value, jgen, prov);
        }
    }

    @Override
    public void serializeWithType(Object bean, JsonGenerator jgen, SerializerProvider prov,
            TypeSerializer typeSer0)
        throws IOException
    {
        Object value;

        try {
            value = accessor.getValue(bean);
        } catch (Exception e) {
            value = null;
            wrapAndThrow(prov, e, bean, accessor.getName()+"()");
        }
        if (value == null) {
            prov.defaultSerializeNull(jgen);
            return;
        }
        ValueSerializer<Object> ser = valueSerializer;
        if (ser == null) {
            ser = findDynamicSerializer(prov, value.getClass());
        } else if (typeInfoEnabled) { // serializer was static...
            // Writes the caller's type id for the bean itself, shaped as a string value, then
            // writes the returned value plainly between that prefix and suffix.
            WritableTypeId typeIdDef = typeSer0.writeTypePrefix(jgen,
                    typeSer0.typeId(bean, JsonToken.VALUE_STRING));
            ser.serialize(value, jgen, prov);
            typeSer0.writeTypeSuffix(jgen, typeIdDef);
            return;
        }
        // Otherwise the value's serializer writes the type info, but through a wrapper that
        // substitutes the bean as the value whose type id is written.
        ser.serializeWithType(value, jgen, prov,
                new TypeSerializerWrapper(typeSer0, bean));
    }

    @Override
    public String toString() {
        return "(@JsonValue serializer for method "+
                accessor.getDeclaringClass()+"#"+accessor.getName()+")";
    }

    /*
    /**********************************************************************
    /* Internal methods
    /**********************************************************************
     */

    /**
     * Method called to find actual serializer to use for serializing
     * value accessed.
     */
    protected ValueSerializer<Object> findDynamicSerializer(SerializerProvider prov,
            Class<?> runtimeType)
        throws JsonMappingException
    {
        // A cache hit returns at once; a miss resolves the serializer and records it for this
        // runtime class.
        ValueSerializer<Object> ser = serializerCache.find(runtimeType);
        if (ser != null) {
            return ser;
        }

        if (javaType.hasContainedTypes()) {
            // The runtime class is specialized with the declared type parameters; for example, a
            // declared List<String> holding an ArrayList becomes ArrayList<String>.
            TypeBase t = prov.constructSpecializedType(javaType, runtimeType);
            ser = filteredSerializer(
                    prov.findPrimaryPropertySerializer(t, property),
                    filteredNames);
            // The cache object is replaced, not changed in place; the map field of withType's
            // result becomes the new cache.
            serializerCache = serializerCache.withType(t, ser).map;
        } else {
            ser = filteredSerializer(
                    prov.findValueSerializer(runtimeType, property),
                    filteredNames);
            serializerCache = serializerCache.withClass(runtimeType, ser).map;
        }
        return ser;
    }

    /**
     * Wraps a {@link TypeSerializer} so that the parent bean is used
     * as the value of the written type id.
     */
    static class TypeSerializerWrapper extends TypeSerializer
    {
        /**
         * The caller's type serializer; getPropertyName, getInclusion and both write methods
         * forward to it.
         */
        protected final TypeSerializer delegate;
        /**
         * The parent bean, whose type id replaces the returned value's in writeTypePrefix.
         */
        protected final Object value;

        public TypeSerializerWrapper(TypeSerializer del, Object v) {
            delegate = del;
            value = v;
        }

        @Override
        public TypeSerializer forProperty(BeanProperty prop) {
            // Rebinding a wrapper to a property is not supported and throws.
            throw new UnsupportedOperationException();
        }
        @Override
        public String getPropertyName() {
            return delegate.getPropertyName();
        }
        @Override
        public JsonTypeInfo.As getInclusion() {
            return delegate.getInclusion();
        }

        @Override
        public WritableTypeId writeTypePrefix(JsonGenerator gen, WritableTypeId typeId)
            throws IOException
        {
            // Sets the type id's value to the parent bean before delegating, so the id written
            // describes the bean.
            typeId.forValue = value;
            return delegate.writeTypePrefix(gen, typeId);
        }

        @Override
        public WritableTypeId writeTypeSuffix(JsonGenerator gen, WritableTypeId typeId)
            throws IOException
        {
            return delegate.writeTypeSuffix(gen, typeId);
        }
    }

    /**
     * Copy constructor used by withResolved. The accessor, declared type and ignore set are shared
     * with src, the other fields come from the arguments, and the serializer cache starts empty.
     */
    public ValueMethodSerializer(ValueMethodSerializer src, BeanProperty property,
            TypeSerializer vts, ValueSerializer<?> ser, boolean canUseStatic)
    {
        super(rawClass(src.handledType()));
        accessor = src.accessor;
        javaType = src.javaType;
        typeSerializer = vts;
        valueSerializer = (ValueSerializer<Object>) ser;
        this.property = property;
        typeInfoEnabled = canUseStatic;
        filteredNames = src.filteredNames;

        serializerCache = SerializerCache.empty();
    }
}
