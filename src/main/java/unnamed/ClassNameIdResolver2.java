package unnamed;

import com.fasterxml.jackson.databind.MapperFeature;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClassNameIdResolver2 extends dj3
        implements Serializable
{
    /**
     * General configuration settings for active mapper
     */
    protected final Pq1<?> config;

    /**
     * Mapping from class name to type id.
     */
    protected final ConcurrentHashMap<String, String> idCache;
    
    /**
     * Mapping from type id to a sub type, used during deserialization;
     * only populated when constructed for deserialization.
     */
    protected final Map<String, b81> idToType;

    /**
     * Read once from config; names in idToType are already lower-cased when this is true.
     */
    protected final boolean caseInsensitive;

    /*
    /**********************************************************************
    /* Life cycle
    /**********************************************************************
     */

    protected ClassNameIdResolver2(Pq1<?> config,
                                  b81 baseType, ConcurrentHashMap<String,String> typeToId,
                                  HashMap<String,b81> typeToName)
    {
        super(baseType, config.A());
        this.config = config;
        idCache = typeToId;
        idToType = typeToName;
        caseInsensitive = config.F(MapperFeature.ACCEPT_CASE_INSENSITIVE_VALUES);
    }

    /**
     * Helper method for constructing instances of this resolver.
     */
    public static ClassNameIdResolver2 construct(Pq1<?> config, b81 baseType,
            Collection<RD1> subtypes,
            boolean forSer, boolean forDeser)
    {
        // exactly one of forSer and forDeser must be set
        if (forSer == forDeser) {
            throw new IllegalArgumentException();
        }
        ConcurrentHashMap<String,String> typeToId = null;
        HashMap<String,b81> idToType = null;

        if (forSer) {
            typeToId = new ConcurrentHashMap<String,String>();
        } else {
            idToType = new HashMap<String,b81>();
            typeToId =  new ConcurrentHashMap<String,String>(4);
        }

        final boolean caseInsensitive = config.F(MapperFeature.ACCEPT_CASE_INSENSITIVE_VALUES);

        // then main type name resolution
        if(subtypes != null) { // may be null if no subtypes declared
            for(RD1 rdd : subtypes) {
                final Class cl = rdd.b();
                // An explicit name from rdd.a() wins over the simple class name.
                String name = rdd.c() ? rdd.a() : simpleName(cl);
                if (forSer) {
                    typeToId.put(cl.getName(), name);
                }
                if (forDeser) {
                    if (caseInsensitive) { // need to lower-case
                        // toLowerCase() uses the default locale.
                        name = name.toLowerCase();
                    }
                    b81 prev = idToType.get(name);
                    // Duplicate names keep the more specific class. For example, if Dog extends
                    // Animal and both map to "a", Dog stays whatever the order.
                    if (prev == null || !cl.isAssignableFrom(prev.q())) {
                        idToType.put(name, config.e(cl));
                    }
                }
            }
        }
        return new ClassNameIdResolver2(config, baseType, typeToId, idToType);
    }

    /**
     * Helper method used to handle ugly details of simple name acquisition
     */
    protected static String simpleName(Class<?> cls) {
        // For example, "com.x.Outer$Inner" gives "Outer$Inner", and a name without a package is
        // returned whole.
        String name = cls.getName();
        int ix = name.lastIndexOf('.');
        return (ix < 0) ? name : name.substring(ix+1);
    }

    /*
    /**********************************************************************
    /* Public API
    /**********************************************************************
     */

    @Override
    public String a(Object value) {
        return idFromClass(value.getClass());
    }

    @Override
    public String c(Object value, Class<?> subType) {
        // A null value falls back to the declared subtype.
        if (value == null) {
            return idFromClass(subType);
        }
        return a(value);
    }
    
    protected String idFromClass(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        clazz = d(clazz);

        String name = clazz.getName();
        // The cache key is the name taken after d(clazz), before the later a.E(...) replacement.
        String str = idCache.get(name);
        // If not yet cached, need to construct and cache it
        if (str == null) {
            clazz = a.E(clazz).q();

            if (config.D()) {
                nv acc = config.C(clazz);
                str = config.g()
                    .S(acc.k());
    
            }
            // fallback to "simple" (unqualified) class name
            if (str == null) {
                str = simpleName(clazz);
            }
            // Concurrent first lookups may each compute and put; the last put wins.
            idCache.put(name, str);
        }
        return str;
    }

    @Override
    public String toString() {
        // idToType prints as null for serialization-only instances.
        return String.format("[%s; id-to-type=%s]", getClass().getName(), idToType);
    }
}
