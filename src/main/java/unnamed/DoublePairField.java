/*
 * Pre-sized record of two doubles, written as the first and second fields of DoublePairSchema.
 * computeSize adds up the sizes of both fields before construction and passes the total to
 * SizedField. writeTo emits the same two fields in the same order, so the stored size matches the
 * bytes written. fromList turns a list of DoubleValueSource entries into an array of these
 * records.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/** Pre-sized record holding two double fields. */
final class DoublePairField extends SizedField {

  private final double firstValue, secondValue;

  private DoublePairField(double doubleValue, double value) {
    super(computeSize(doubleValue, value));
    this.firstValue = doubleValue;
    this.secondValue = value;
  }

  static int computeSize(double doubleValue, double value) {
    return FieldSizes.sizeDouble(DoublePairSchema.Fields.firstField, doubleValue)
        + FieldSizes.sizeDouble(DoublePairSchema.Fields.secondField, value);
  }

  private static DoublePairField fromEntry(DoubleValueSource doubleValueSource) {
    // getDoubleValue becomes the first field and getValue the second.
    return new DoublePairField(doubleValueSource.getDoubleValue(), doubleValueSource.getValue());
  }

  /**
   * Converts entries position by position, so the array order matches the list. An empty list
   * yields a zero-length array, and a null element fails inside fromEntry.
   */
  static DoublePairField[] fromList(List<DoubleValueSource> list) {
    final int size = list.size();
    final DoublePairField[] result = new DoublePairField[size];
    for (int index = 0; index < size; index++) {
      result[index] = fromEntry(list.get(index));
    }
    return result;
  }

  @Override
  public void writeTo(ProtoWriter writer) throws IOException {
    writer.writeDoubleField(DoublePairSchema.Fields.firstField, firstValue);
    writer.writeDoubleField(DoublePairSchema.Fields.secondField, secondValue);
  }

}
