package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;

/**
 * Base serializer for values that wrap a single contained value.
 */
public abstract class AbstractFilteredSerializer<T> extends uV2<T> implements T30
{
    /**
     * Marker value meaning that empty contained values are suppressed.
     */
    public final static Object MARKER_FOR_EMPTY = JsonInclude.Include.NON_EMPTY;

    /**
     * Type contained by this property; used for locating serializer if possible.
     */
    final protected b81 declaredType;

    /**
     * Null until a(...) builds a per-property copy.
     */
    final protected qv property;

    /**
     * When non-null, each contained value is written through ser.g with this type serializer.
     */
    final protected mj3 typeSerializer;

    /**
     * Serializer for the contained value if known; null if it is resolved
     * from the runtime type of each value.
     */
    final protected W91<Object> valueSerializer;

    /**
     * Non-null when contents are unwrapped. Then a null value writes nothing and e() reports true.
     */
    final protected LD1 unwrapper;

    /**
     * Decides what d treats as empty. Null means only nulls, and only when suppressNulls is set.
     * MARKER_FOR_EMPTY hands the check to the value serializer. Any other object is compared with
     * equals.
     */
    final protected Object suppressableValue;

    /**
     * When true, a null contained value counts as empty in d.
     */
    final protected boolean suppressNulls;

    /**
     * Cache for all dynamically resolved serializers (based on actual
     * runtime type of values).
     */
    transient protected Pe2 dynamicSerializers;

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    public AbstractFilteredSerializer(Mo2 handledType, boolean dummy,
                                      mj3 typeSer, W91<Object> ser)
    {
        super(handledType);
        declaredType = handledType.a();
        property = null;

        typeSerializer = typeSer;
        valueSerializer = ser;
        unwrapper = null;

        suppressableValue = null;
        suppressNulls = false;
        dynamicSerializers = Pe2.c();
    }

    /**
     * Copy constructor used by sub-classes to create a variant with the given settings.
     */
    @SuppressWarnings("unchecked")
    protected AbstractFilteredSerializer(AbstractFilteredSerializer<?> src, qv property,
                                         mj3 typeSer, W91<?> ser,
                                         LD1 unwrapper, Object suppressableValue, boolean suppressNulls)
    {
        super(src);
        declaredType = src.declaredType;
        // Each copy starts its own cache. Cached serializers depend on property and unwrapper,
        // which may differ from src.
        dynamicSerializers = Pe2.c();
        this.property = property;
        typeSerializer = typeSer;
        valueSerializer = (W91<Object>)ser;
        this.unwrapper = unwrapper;
        this.suppressableValue = suppressableValue;
        this.suppressNulls = suppressNulls;
    }

    /*
    /**********************************************************************
    /* Abstract methods subclasses must implement
    /**********************************************************************
     */

    /**
     * Method called to create a {@link AbstractFilteredSerializer} for serializing
     * given value (with settings that this instance has)
     *
     * @param property Property for which {@link AbstractFilteredSerializer} is used,
     *   if known ({@code null} if not)
     * @param typeSer Type serializer used for values
     * @param valueSer Value serializer used (if statically known; {@code null} if not)
     * @param unwrapper If specified, object used for "unwrapping" serialized values
     *
     * @return Newly constructed serializer
     */
    protected abstract AbstractFilteredSerializer<T> withResolved(qv property,
                                                                  mj3 typeSer, W91<?> valueSer,
                                                                  LD1 unwrapper);

    /**
     * Called from a(...) only when the suppression settings actually change.
     */
    public abstract AbstractFilteredSerializer<T> withSuppression(Object suppressableValue,
                                                                  boolean suppressNulls);

    /**
     * A null result writes JSON null, or nothing when unwrapping.
     */
    protected abstract Object getValue(T bean);

    /**
     * Accessor called to find value to check, for which suppression check (exclusion
     * via filtering) is to be called.
     *
     * @param bean Value being processed
     *
     * @return Actual value to check (either bean, or its property value)
     */
    protected abstract Object extractValueForCheck(T bean);

    /**
     * Accessor called to check whether the given bean holds a value at all.
     *
     * @param bean Value being processed
     *
     * @return False if the bean is to be treated as empty
     */
    protected abstract boolean isIncluded(T bean);

    /*
    /**********************************************************
    /* Helper methods
    /**********************************************************
     */

    private final W91<Object>
            findSerializer(PG2 prov,
                           Class<?> type)
                    throws p91
    {
        // Serializers for runtime types are resolved once and then cached
        W91<Object> ser = dynamicSerializers.j(type);
        // On a cache miss, resolve, wrap and store. i returns the map to keep, so the result must
        // be assigned back to the field.
        if (ser == null) {
            if (declaredType.v()) {
                ser = prov.D(prov.r(declaredType, type), property);
            } else {
                ser = prov.E(type, property);
            }
            // The unwrapper is applied before caching, so cached entries already carry it.
            if (unwrapper != null) {
                ser = ser.h(unwrapper);
            }
            dynamicSerializers = dynamicSerializers.i(type, ser);
        }
        return ser;
    }

    private final W91<Object>
            findValueSerializer(PG2 provider,
                                b81 valueType, qv prop)
                    throws p91
    {
        return provider.D(valueType, prop);
    }

    /**
     * Checks run in a fixed order. F() forces dynamic typing, then D() or M() force static.
     * Property annotations come next, and only then the mapper-wide USE_STATIC_TYPING.
     */
    protected boolean useStaticTyping(PG2 provider, qv prop, b81 type)
    {
        if (type.F()) {
            return false;
        }
        if (type.D()) {
            return true;
        }
        if (type.M()) {
            return true;
        }
        // Annotations on the property may force static or dynamic typing
        AnnotationIntrospector intr = provider.L();
        if (intr != null && prop != null && prop.getMember() != null) {
            JsonSerialize.Typing t = intr.O(prop.getMember());
            if (t == JsonSerialize.Typing.STATIC) {
                return true;
            }
            if (t == JsonSerialize.Typing.DYNAMIC) {
                return false;
            }
        }
        return provider.a0(MapperFeature.USE_STATIC_TYPING);
    }

    /*
    /**********************************************************
    /* Contextualization
    /**********************************************************
     */

    /**
     * Creates a variant of this serializer resolved for the given property,
     * including its value serializer and inclusion settings.
     */
    @Override
    public W91<?> a(PG2 provider,
                                          qv property)
            throws p91
    {
        // Contextualized first, so the identity check below compares the resolved type serializer.
        mj3 typeSer = this.typeSerializer;
        if (typeSer != null) {
            typeSer = typeSer.a(property);
        }
        // First: may have an override for serializer used for value:
        W91<?> ser = m(provider, property);
        // Precedence runs from the property override (m), to the existing value serializer
        // contextualized for the property, to a declared-type lookup under static typing. If all
        // fail, ser stays null and is resolved per runtime class at write time.
        if (ser == null) {
            ser = valueSerializer;
            if (ser == null) {
                if (useStaticTyping(provider, property, declaredType)) {
                    ser = findValueSerializer(provider, declaredType, property);
                }
            } else {
                ser = provider.W(ser, property);
            }
        }
        ser = n(provider, property, ser);

        AbstractFilteredSerializer<T> contextual;
        // When nothing changed, this instance is reused instead of creating a copy.
        if ((this.property == property)
                && (typeSerializer == typeSer)
                && (valueSerializer == ser)) {
            contextual = this;
        } else {
            @SuppressWarnings("unchecked")
            W91<Object> s = (W91<Object>) ser;
            contextual = withResolved(property, typeSer, s, unwrapper);
        }

        // Inclusion settings apply only when a property is known; otherwise suppression stays as
        // constructed.
        if (property != null) {

            JsonInclude.a inclV = property.b(provider.f(), c());
            if (inclV != null) {
                final JsonInclude.Include mode = inclV.f();
                // USE_DEFAULTS leaves the current suppression untouched.
                if (mode != JsonInclude.Include.USE_DEFAULTS) {
                    boolean newSuppressNulls;
                    Object newSuppressableValue;

                    switch(mode) {
                        case NON_DEFAULT:
                            // Nulls are suppressed, and so are values equal to the declared type's
                            // default.
                            newSuppressableValue = zv.b(declaredType);
                            if ((newSuppressableValue != null) && newSuppressableValue.getClass().isArray()) {
                                newSuppressableValue = pj.a(newSuppressableValue);
                            }
                            newSuppressNulls = true;
                            break;
                        case NON_ABSENT:
                            newSuppressNulls = true;
                            // Emptiness decides only when declaredType.c() holds; otherwise only
                            // nulls are suppressed.
                            newSuppressableValue = declaredType.c() ? MARKER_FOR_EMPTY : null;
                            break;
                        case NON_EMPTY:
                            newSuppressNulls = true;
                            newSuppressableValue = MARKER_FOR_EMPTY;
                            break;
                        case CUSTOM:
                            // For a non-null filter, d later suppresses each non-null value for
                            // which the filter's equals(o) is true.
                            newSuppressableValue = provider.Y(null, inclV.e());
                            if (newSuppressableValue == null) { // exclude all
                                newSuppressNulls = true;
                            } else {
                                newSuppressNulls = provider.Z(newSuppressableValue);
                            }
                            break;
                        case NON_NULL:
                            newSuppressableValue = null;
                            newSuppressNulls = true;
                            break;
                        case ALWAYS: // default
                        default:
                            newSuppressableValue = null;
                            newSuppressNulls = false;
                            break;
                    }


                    // Reference comparison: withSuppression runs only when either setting differs
                    // from this instance's.
                    if (suppressableValue != newSuppressableValue || suppressNulls != newSuppressNulls) {
                        contextual = contextual.withSuppression(newSuppressableValue, newSuppressNulls);
                    }
                }
            }
        }
        return contextual;
    }

    /*
    /**********************************************************
    /* Accessors
    /**********************************************************
     */

    @Override
    public boolean d(PG2 provider, T value)
    {
        // Checks run in order: not included, then null, then no suppressable value, then the
        // emptiness marker, then equals.
        if (!isIncluded(value)) {
            return true;
        }
        Object o = extractValueForCheck(value);
        if (o == null) {
            return suppressNulls;
        }
        if (suppressableValue == null) {
            return false;
        }
        W91<Object> ser = valueSerializer;
        if (ser == null) {
            // d declares no checked exceptions, so a p91 from the lookup is rethrown wrapped in
            // Sv2.
            try {
                ser = findSerializer(provider, o.getClass());
            } catch (p91 e) {
                throw new Sv2(e);
            }
        }
        if (suppressableValue == MARKER_FOR_EMPTY) {
            return ser.d(provider, o);
        }
        return suppressableValue.equals(o);
    }

    @Override
    public boolean e() {
        return unwrapper != null;
    }

    /*
    /**********************************************************
    /* Actual serialization
    /**********************************************************
     */

    @Override
    public void f(T entry, JsonGenerator g, PG2 provider)
            throws IOException
    {
        Object value = getValue(entry);
        // Nulls are written only when not unwrapping
        if (value == null) {
            if (unwrapper == null) {
                provider.v(g);
            }
            return;
        }
        W91<Object> ser = this.valueSerializer;
        // With no static value serializer, one is looked up by runtime class and cached.
        if (ser == null) {
            ser = findSerializer(provider, value.getClass());
        }
        final mj3 typeSer = this.typeSerializer;
        if (typeSer != null) {
            ser.g(value, g, provider, typeSer);
        } else {
            ser.f(value, g, provider);
        }
    }

    @Override
    public void g(T entry, JsonGenerator g, PG2 provider,
                                  mj3 typeSer)
            throws IOException
    {
        Object value = getValue(entry);
        // Nulls are written only when not unwrapping
        if (value == null) {
            if (unwrapper == null) {
                provider.v(g);
            }
            return;
        }
        W91<Object> ser = this.valueSerializer;
        if (ser == null) {
            ser = findSerializer(provider, value.getClass());
        }
        // Uses the typeSer argument, not this.typeSerializer.
        ser.g(value, g, provider, typeSer);
    }

    @Override
    public W91<T> h(LD1 transformer)
    {
        W91<Object> ser = valueSerializer;
        if (ser != null) {
            ser = ser.h(transformer);
            // If the value serializer ignores the transformer, return early. The transformer is
            // then never combined with an existing unwrapper.
            if (ser == valueSerializer) {
                return this;
            }
        }
        if (unwrapper != null) {
            // Chains the new transformer with the existing unwrapper so both apply.
            transformer = LD1.a(transformer, unwrapper);
        }

        if (valueSerializer == ser
                && unwrapper == transformer) {
            return this;
        }
        // The combined transformer becomes the new unwrapper; property and type serializer carry
        // over.
        return withResolved(property, typeSerializer, ser, transformer);
    }
}
