/*
 * The constructor splits the base type's class name once into packageName and packagePrefix.
 * idFromValueAndType then maps each class through resolveToParent and trims it using that prefix.
 */
package unnamed;

import com.fasterxml.jackson.databind.jsontype.PolymorphicTypeValidator;

/**
 * Builds type ids from class names; names in the base type's package lose that package
 * but keep its leading dot.
 */
public class ClassNameIdResolver extends BaseIdResolver {

    protected final String packagePrefix;
    protected final String packageName;

    protected ClassNameIdResolver(
            TypeBase baseType,
            SharedTypeFactory mapperShared,
            PolymorphicTypeValidator ptv) 
    {
        super(baseType, mapperShared, ptv);
        String base = baseType.getRawClass().getName();
        int ix = base.lastIndexOf('.');
        if (ix < 0) { // can that occur?
            // For a base type in the default package, the prefix is "."; no dotless class name
            // starts with it, so ids stay full names.
            packageName = "";
            packagePrefix = ".";
        } else {
            // For base type com.x.Animal, packagePrefix is "com.x." and packageName is "com.x".
            packagePrefix = base.substring(0, ix + 1);
            packageName = base.substring(0, ix);
        }
    }

    public static ClassNameIdResolver construct(
            TypeBase baseType,
            MapperSettings<?> config,
            PolymorphicTypeValidator ptv) 
    {
        return new ClassNameIdResolver(baseType, config.getTypeFactory(), ptv);
    }

    @Override
    public String idFromValue(Object value) {
        return idFromValueAndType(value, value.getClass());
    }

    @Override
    public String idFromValueAndType(Object value, Class<?> typeForId) {
        Class<?> typeToUse = resolveToParent(typeForId);
        String nameToUse = typeToUse.getName();
        if (nameToUse.startsWith(packagePrefix)) {
            // Keeps the prefix's last dot: com.x.Dog becomes ".Dog", and a subpackage class
            // com.x.sub.Cat becomes ".sub.Cat". Classes outside the prefix keep their full name.
            nameToUse = nameToUse.substring(packagePrefix.length() - 1);
        }
        return nameToUse;
    }
}
