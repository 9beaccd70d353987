/*
 * Encodes an Element field by field: its id, then one value field chosen by
 * ElementValues.valueField, then the two retry fields when the retry config is set, then the
 * repeated children through ChildSerializer. getSerializedSize and writeTo branch on the same
 * conditions in the same order, so the size reported matches the bytes written, and a change to
 * one must be mirrored in the other.
 */
package unnamed;

import java.io.IOException;

final class ElementSerializer implements SizedSerializer<Element> {
   static final ElementSerializer INSTANCE = new ElementSerializer();

   private ElementSerializer() {}

   @Override
   public int getSerializedSize(Element value, EncodeContext context) {
      int size = FieldSizes.numberSize(ElementFields.ID, value.getId());
      FieldDescriptor type = ElementValues.valueField(value);
      // An OBJECT_VALUE field means the element is cast to ObjectValueElement; any other field
      // casts it to ScalarValueElement, so an element whose class does not match its value field
      // throws ClassCastException.
      size += type == ElementFields.OBJECT_VALUE ? FieldSizes.objectValueSize(type, ((ObjectValueElement)value).getValue()) : FieldSizes.scalarValueSize(type, ((ScalarValueElement)value).getValue());
      RetryConfig config = value.getRetryConfig();
      // Both retry fields are counted together, and only when the config reports it is set.
      if (config.isSet()) {
         size += FieldSizes.primarySize(ElementFields.RETRY_PRIMARY, config.getPrimary()) + FieldSizes.secondarySize(ElementFields.RETRY_SECONDARY, config.getSecondary());
      }

      size += RepeatedFields.sizeOf(ElementFields.CHILDREN, value.getChildren(), ChildSerializer.INSTANCE, context);
      return size;
   }

   @Override
   public void writeTo(ProtoWriter writer, Element value, EncodeContext context) throws IOException {
      writer.writeNumber(ElementFields.ID, value.getId());
      FieldDescriptor type = ElementValues.valueField(value);
      if (type == ElementFields.OBJECT_VALUE) {
         writer.writeObjectValue(type, ((ObjectValueElement)value).getValue());
      } else {
         writer.writeScalarValue(type, ((ScalarValueElement)value).getValue());
      }

      RetryConfig config = value.getRetryConfig();
      if (config.isSet()) {
         writer.writePrimary(ElementFields.RETRY_PRIMARY, config.getPrimary(), context);
         writer.writeSecondary(ElementFields.RETRY_SECONDARY, config.getSecondary(), context);
      }

      writer.writeRepeated(ElementFields.CHILDREN, value.getChildren(), ChildSerializer.INSTANCE, context);
   }
}
