/*
 * Resolves the root name for a class and caches it in a bounded map. A cached name is returned
 * directly. Otherwise the annotation introspector is asked, and the class's simple name is used
 * when it returns null or a name without a value.
 */
package unnamed;

import java.io.Serializable;

public class TypeNameCache implements Serializable {

    protected transient BoundedMap<TypeKey, TypeName> cache;

    public TypeNameCache() {
        this.cache = new BoundedMap(20, 200);
    }

    /**
     * The cache is transient, so deserialization returns a fresh empty instance instead of one
     * with a null cache.
     */
    private Object readResolve() {
        return new TypeNameCache();
    }

    public TypeName getTypeName(Class<?> rawType, MappingConfig<?> mapperSettings) {
        TypeKey key = new TypeKey(rawType);
        TypeName rootName = cache.get(key);
        if (rootName != null) {
            return rootName;
        }
        TypeDescription ac = mapperSettings.introspect(rawType);
        rootName = mapperSettings.getAnnotationIntrospector().J(ac.getContext());
        if (rootName == null || !rootName.hasName()) {
            rootName = TypeName.of(rawType.getSimpleName());
        }
        cache.put(key, rootName);
        return rootName;
    }
}
