/*
 * Pre-sized field that holds one double. Its encoded size, the tag size plus the double size, is
 * computed once in the constructor and given to SizedField. writeTo then writes the value under
 * that same FieldTags.DOUBLE tag.
 */
package unnamed;

import java.io.IOException;

final class DoubleField extends SizedField {
  private final double value;

  private DoubleField(double value) {
    super(computeSize(value));
    this.value = value;
  }

  private static int computeSize(double value) {
    return FieldTags.DOUBLE.tagSize() + ProtoSizes.doubleSize(value);
  }

  static SizedField of(double value) {
    return new DoubleField(value);
  }

  @Override
  public void writeTo(ProtoWriter writer) throws IOException {
    writer.writeDoubleValue(FieldTags.DOUBLE, value);
  }

}
