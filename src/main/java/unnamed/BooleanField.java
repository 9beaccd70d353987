package unnamed;

import java.io.IOException;

final class BooleanField extends ProtoValue {
   private final boolean value;

   private BooleanField(boolean value) {
      // The size is computed before the field is set, so encodedSize is static and uses only its
      // argument.
      super(encodedSize(value));
      this.value = value;
   }

   private static int encodedSize(boolean value) {
      return ProtoFields.VALUE.tagSize() + ProtoSizes.booleanSize(value);
   }

   static ProtoValue of(boolean value) {
      return new BooleanField(value);
   }

   @Override
   public void writeTo(ProtoWriter writer) throws IOException {
      writer.writeBoolean(ProtoFields.VALUE, value);
   }

}
