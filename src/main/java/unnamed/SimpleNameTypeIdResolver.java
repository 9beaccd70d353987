package unnamed;

import com.fasterxml.jackson.databind.MapperFeature;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Type id resolver that maps classes to type ids: the id is the simple class
 * name (no package), unless annotation introspection supplies a type name.
 */
public class SimpleNameTypeIdResolver extends BaseTypeIdResolver 
	implements Serializable
{
    /**
     * Configuration used for type construction and annotation lookups.
     */
    protected final MapperSettings<?> config;

    /**
     * Mapping from fully-qualified class name to type id, used
     * for serialization.
     */
    protected final ConcurrentHashMap<String, String> idCache;

    /**
     * Mappings from type ids (lower-cased if case is ignored) to types,
     * used for deserialization
     */
    protected final Map<String, TypeBase> typeToId;

    /**
     * Flag that indicates whether case of external type ids should be ignored or not.
     */
    protected final boolean caseInsensitive;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    protected SimpleNameTypeIdResolver(MapperSettings<?> config, TypeBase baseType, 
		    ConcurrentHashMap<String, String> typeToId,
        HashMap<String, TypeBase> idToType) {
        super(baseType, config.typeFactory());
        this.config = config;
        // The typeToId parameter becomes the class-name-to-id cache. idToType becomes the field
        // named typeToId.
        idCache = typeToId;
        this.typeToId = idToType;
        // Read from the same feature that create used when lower-casing ids.
        caseInsensitive = config.hasFeature(MapperFeature.ACCEPT_CASE_INSENSITIVE_VALUES);
    }

    /**
     * Examples: "a.b.Outer$Inner" gives "Inner" and "a.b.Foo" gives "Foo". A name with neither '.'
     * nor '$' is returned whole.
     */
    protected static String simpleNameOf(Class<?> cls) {
        String name = cls.getName();
        // lose the package name (as well as '$' in inner class names)
        int ix1 = name.lastIndexOf('.');
        int ix2 = name.lastIndexOf('$');
        // The name is cut after whichever separator comes last. ix1 may be -1 when there is no
        // package.
        if (ix2 < 0) {
            ix2 = ix1;
        } else {
            ix2 = Math.max(ix1, ix2);
        }
        return (ix2 >= 0) ? name.substring(ix2 + 1) : name;
    }

    public static SimpleNameTypeIdResolver create(MapperSettings<?> config,
            TypeBase baseType, Collection<NamedSubtype> subtypes,
            boolean forSer, boolean forDeser) {
        // Exactly one of forSer and forDeser must be true; both or neither throws.
        if (forSer == forDeser) throw new IllegalArgumentException();
        final ConcurrentHashMap<String, String> typeToId;
        final HashMap<String, TypeBase> idToType;

        // Serialization fills the cache and leaves idToType null. Deserialization fills idToType
        // and starts with an empty cache of initial capacity 4.
        if (forSer) {
            typeToId = new ConcurrentHashMap<String, String>();
            idToType = null;
        } else {
            idToType = new HashMap<String, TypeBase>();
            typeToId = new ConcurrentHashMap<String, String>(4);
        }

        boolean caseInsensitive = config.hasFeature(MapperFeature.ACCEPT_CASE_INSENSITIVE_VALUES);
        if (subtypes != null) {
            for (NamedSubtype t : subtypes) {
                Class<?> cls = t.getType();
                String name;
                
                if (t.hasName()) {
                    name = t.getName();
                } else {
                    name = simpleNameOf(cls);
                }

                if (forSer) {
                    // Keyed by fully-qualified class name, the same key idForClass reads.
                    typeToId.put(cls.getName(), name);
                }
                if (forDeser) {
                    if (caseInsensitive) {
                        // Ids are stored lower-cased, so lookups must lower-case in the same way.
                        name = name.toLowerCase();
                    }
                    // Use a check to prevent masking of a more specific type with a more generic type
                    TypeBase prev = idToType.get(name);
                    // An existing entry is kept when cls is its class or a supertype. Example:
                    // with Dog under "animal", a later Animal is skipped, but a Dog subclass or an
                    // unrelated class replaces it.
                    if (prev == null || !cls.isAssignableFrom(prev.getRawClass())) {
                        idToType.put(name, config.typeOf(cls));
                    }
                }
            }
        }
        return new SimpleNameTypeIdResolver(config, baseType, typeToId, idToType);
    }

    @Override
    public String idForValue(Object value) {
        // value must be non-null; a null value throws here.
        return idForClass(value.getClass());
    }

    @Override
    public String idForValueAndType(Object value, Class<?> type) {
        // A null value falls back to the declared type.
        return (value == null) ? idForClass(type) : idForValue(value);
    }

    /*
    /**********************************************************
    /* Helper methods
    /**********************************************************
     */

    /**
     * Overridable helper method used for locating type id to use for given
     * class; results are cached.
     */
    protected String idForClass(Class<?> clazz) {
        // A null class gives a null id.
        if (clazz == null) {
            return null;
        }
        Class<?> cls = normalizeClass(clazz);

        String key = cls.getName();
        // A cached id is returned without any annotation lookup.
        String name = idCache.get(key);

        if (name == null) {
            // An annotated type name wins when one is present. Otherwise the simple name of the
            // raw class is used.
            Class<?> baseClass = typeFactory.constructType(cls).getRawClass();
            if (config.usesAnnotations()) {
                ClassDescription annotated = config.describeClass(baseClass);
                name = config.annotationIntrospector().S(annotated.getContext());
            }
            if (name == null) {
                name = simpleNameOf(baseClass);
            }
            // Concurrent callers may both miss and compute the id; the map keeps the last one
            // stored.
            idCache.put(key, name);
        }
        return name;
    }

    @Override
    public String toString() {
        return String.format("[%s; id-to-type=%s]", getClass().getName(), typeToId);
    }
}
