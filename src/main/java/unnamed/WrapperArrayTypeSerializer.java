/*
 * Type serializer that reports Jackson's WRAPPER_ARRAY inclusion and leaves all other behavior to
 * BaseTypeSerializer.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

public class WrapperArrayTypeSerializer extends BaseTypeSerializer {
   public WrapperArrayTypeSerializer(TypeIdMapper typeIdMapper, SerializedProperty property) {
      super(typeIdMapper, property);
   }

   @Override
   public JsonTypeInfo.As getTypeInclusion() {
      return JsonTypeInfo.As.WRAPPER_ARRAY;
   }

   @Override
   public WrapperArrayTypeSerializer withProperty(SerializedProperty property) {
      // Compares by reference: the same property returns this instance, and any other property
      // builds a new serializer that shares the type id mapper.
      return this.property == property ? this : new WrapperArrayTypeSerializer(this.typeIdMapper, property);
   }
}
