/*
 * Picks and implements scalar serializers for JDK value types on top of Jackson's JsonGenerator.
 * createBasicSerializer maps a raw class to the shared string serializer, a DynamicSerializer for
 * Object or null types, or a BasicSerializer whose int kind selects how serialize writes the
 * value; unknown types get kind 8 or null. createSerializer handles enums, building an
 * EnumSerializer from two EnumNames lookups. DynamicSerializer picks a serializer per runtime
 * class and keeps results in its SerializerCache.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import com.fasterxml.jackson.databind.ser.*;

public abstract class JdkSerializers
{
    protected final static Serializer<Object> defaultSerializer = new DefaultObjectSerializer();
    /**
     * Single instance handed out for every String type.
     */
    protected final static Serializer<Object> stringSerializer = new StringSerializer();

    /**
     * Returns a serializer for the given type; enums get one that resolves their names.
     */
    public static Serializer<Object> createSerializer(SerializerSettings prov, Class<?> raw, ClassInfo property)
    {
        if (raw != null) {
            // The bare Enum type gets a serializer chosen per value at run time.
            if (raw == Enum.class) return new DynamicSerializer();
            if (ClassHelper.isEnumType(raw)) {
                return EnumSerializer.create(raw,
                        EnumNames.create(prov, property) ,
                        EnumNameResolver.resolveCustomNames(prov, (Class) raw, property)
                        );
            }
        }

        // Non-enum types fall back to kind 8, which writes value.toString().
        int type = 8;
        return new BasicSerializer(type, raw);
    }

    /**
     * Returns a serializer for the given type, or null when none fits and
     * {@code ignoreUnknown} is false.
     */
    public static Serializer<Object> createBasicSerializer(SerializerSettings prov, Class<?> rawType, boolean ignoreUnknown)
    {
        if (rawType == null || rawType == Object.class) {
            return new DynamicSerializer();
        }
        if (rawType == String.class) {
            return stringSerializer;
        }
        // Primitives go through wrapperType first, so the boxed-type checks below can match them.
        if (rawType.isPrimitive()) {
            rawType = ClassHelper.wrapperType(rawType);
        }
        if (rawType == Integer.class) {
            return new BasicSerializer(5, rawType);
        }
        if (rawType == Long.class) {
            return new BasicSerializer(6, rawType);
        }
        // Other numbers are written using toString()
        if (Number.class.isAssignableFrom(rawType) || rawType.isPrimitive()) {
            return new BasicSerializer(8, rawType);
        }
        if (rawType == Class.class) {
            return new BasicSerializer(3, rawType);
        }
        else if (Date.class.isAssignableFrom(rawType)) {
            return new BasicSerializer(1, rawType);
        }
        else if (Calendar.class.isAssignableFrom(rawType)) {
            return new BasicSerializer(2, rawType);
        }
        else if (rawType == UUID.class) {
            return new BasicSerializer(8, rawType);
        }

        if (rawType == byte[].class) {
            return new BasicSerializer(7, rawType);
        }

        // With ignoreUnknown, any other class is written with toString(); without it, the caller
        // gets null.
        if (ignoreUnknown) {
            return new BasicSerializer(8, rawType);
        }

        return null;
    }

    public static class DynamicSerializer
            extends ScalarSerializer<Object>
    {
        /**
         * Starts with an empty cache
         */
        protected transient SerializerCache serializerCache = SerializerCache.empty();

        public DynamicSerializer() { super(String.class, false); }

        @Override
        public void serialize(Object value, JsonGenerator g, SerializerContext provider) throws IOException
        {
            // value must be non-null; its runtime class is the cache key.
            Class<?> cls = value.getClass();
            SerializerCache map = serializerCache;
            Serializer<Object> ser = map.get(cls);
            if (ser == null) {
                ser = resolveSerializer(map, cls, provider);
            }
            ser.serialize(value, g, provider);
        }

        protected Serializer<Object> resolveSerializer(SerializerCache map, Class<?> cls, SerializerContext provider)
                throws MappingException
        {
            if (cls == Object.class) {
                Serializer<Object> ser = new BasicSerializer(8, cls);
                // Plain Object gets kind 8, and the cache returned by with() replaces the field.
                serializerCache = map.with(cls, ser);
                return ser;
            }
            {
                SerializerCache.Lookup result = map.lookup(cls, provider, null);
                // The field is replaced only when lookup returned a different cache.
                if (map != result.cache) {
                    serializerCache = result.cache;
                }
                return result.serializer;
            }
        }
    }

    public static class StringSerializer
            extends ScalarSerializer<Object>
    {
        public StringSerializer() { super(String.class, false); }

        @Override
        public void serialize(Object value, JsonGenerator g, SerializerContext provider) throws IOException {
            g.Q2((String) value);
        }
    }

    public static class BasicSerializer
            extends ScalarSerializer<Object>
    {
        /**
         * Selects the write branch: 1 Date, 2 Calendar as millis, 3 class name, 4 enum, 5 and 6 as
         * a long, 7 byte array through the config's encoder, anything else toString().
         */
        protected final int kind;

        public BasicSerializer(int k, Class<?> cls) {
            super(cls, false);
            kind = k;
        }

        @Override
        public void serialize(Object value, JsonGenerator g, SerializerContext provider)
                throws IOException
        {
            switch (kind) {
                case 2:
                    provider.writeTimestamp(((Calendar) value).getTimeInMillis(), g);
                    return;
                case 1:
                    provider.writeDate((Date) value, g);
                    return;
                case 3:
                    g.Q2(((Class<?>) value).getName());
                    return;
                case 4:
                {
                    String str;
                    // toString() when WRITE_ENUMS_USING_TO_STRING is on, else the ordinal as text
                    // under WRITE_ENUM_KEYS_USING_INDEX (the third constant gives "2"), else
                    // name().
                    if (provider.isEnabled(SerializationFeature.WRITE_ENUMS_USING_TO_STRING)) {
                        str = value.toString();
                    } else {
                        Enum<?> e = (Enum<?>) value;
                        if (provider.isEnabled(SerializationFeature.WRITE_ENUM_KEYS_USING_INDEX)) {
                            str = String.valueOf(e.ordinal());
                        } else {
                            str = e.name();
                        }
                    }
                    g.Q2(str);
                    return;
                }
                default:
                    g.Q2(value.toString());
                    return;
                case 5:
                case 6:
                    // Integer and Long values are both widened to long before writing.
                    g.O2(((Number) value).longValue());
                    return;
                case 7:
                    g.Q2(provider.getConfig().getByteEncoder().encode((byte[]) value));
                    return;
            }
        }
    }

    public static class EnumSerializer
            extends ScalarSerializer<Object>
    {
        /**
         * Names used when enums are not written using <code>toString()</code>
         * and no custom names are present.
         */
        protected final EnumNames nameResolver;

        /**
         * Custom names; used first when present.
         */
        protected final EnumNames customNameResolver;

        protected EnumSerializer(Class<?> enumType,
                                 EnumNames nameResolver,
                                 EnumNames customNameResolver)
        {
            super(enumType, false);
            this.nameResolver = nameResolver;
            this.customNameResolver = customNameResolver;
        }

        public static EnumSerializer create(Class<?> enumCls,
                                            EnumNames v2Names,
                                            EnumNames customNameResolver) {

            return new EnumSerializer(enumCls, v2Names, customNameResolver);
        }

        // NOTE: only used for Enum type
        @Override
        public void serialize(Object value, JsonGenerator g, SerializerContext provider)
                throws IOException
        {
            // toString() takes precedence over any custom names.
            if (provider.isEnabled(SerializationFeature.WRITE_ENUMS_USING_TO_STRING)) {
                g.Q2(value.toString());
                return;
            }
            Enum<?> en = (Enum<?>) value;
            EnumNames r = customNameResolver;
            // Custom names take precedence over both the index form and the default names.
            if (r != null) {
                g.P2(r.nameOf(en));
            } else if (provider.isEnabled(SerializationFeature.WRITE_ENUM_KEYS_USING_INDEX)) {
                g.Q2(String.valueOf(en.ordinal()));
            } else {
                g.P2(nameResolver.nameOf(en));
            }
        }
    }
}
