/*
 * Type serializer that reports PROPERTY inclusion, with the type id written under the stored
 * typeName property.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public class PropertyTypeIdResolver extends WrapperArrayTypeSerializer {
    protected final String typeName;

    public PropertyTypeIdResolver(IdResolver idRes, PropertyRef idProp, String typeName) {
        super(idRes, idProp);
        this.typeName = typeName;
    }

    @Override
    public String getPropertyName() { return typeName; }

    @Override
    public JsonTypeInfo.As getTypeInclusion() { return JsonTypeInfo.As.PROPERTY; }

    @Override
    public PropertyTypeIdResolver withProperty(PropertyRef typeId) {
        // This is a reference comparison: the same PropertyRef returns this, and any other yields
        // a copy keeping the inherited resolver and the typeName.
        return (property != typeId) ?
                new PropertyTypeIdResolver(idResolver, typeId, typeName) : this;
    }
}
