/*
 * Immutable description of a protobuf field: its number, precomputed tag and tag size, and JSON
 * name. Size calculations and writers read the tag and tagSize, and instances act as value
 * objects. equals accepts any ProtoFieldMeta whose four accessors match, and hashCode combines the
 * same four values.
 */
package unnamed;

final class ProtoFieldInfo extends ProtoFieldMeta {

  private final int fieldNumber;

  private final int tag;

  private final int tagSize;

  private final String jsonName;

  ProtoFieldInfo(int fieldNumber, int tag, int tagSize, String jsonName) {
    this.fieldNumber = fieldNumber;
    this.tag = tag;
    this.tagSize = tagSize;
    // Only jsonName is null-checked; the int fields need no check, and later equals and hashCode
    // calls rely on jsonName being non-null.
    if (jsonName == null) {
      throw new NullPointerException("Null jsonName");
    }
    this.jsonName = jsonName;
  }

  @Override
  public int fieldNumber() {
    return fieldNumber;
  }

  @Override
  public String jsonName() {
    return jsonName;
  }

  @Override
  public int tag() {
    return tag;
  }

  @Override
  public int tagSize() {
    return tagSize;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the accessors, so a different ProtoFieldMeta implementation with the
    // same four values counts as equal.
    if (o instanceof ProtoFieldMeta) {
      ProtoFieldMeta that = (ProtoFieldMeta) o;
      return (this.fieldNumber == that.fieldNumber())
          && (this.tag == that.tag())
          && (this.tagSize == that.tagSize())
          && (this.jsonName.equals(that.jsonName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running int by 1000003 and XORs in the next field, in the same
    // order as equals. Overflow wraps silently under int arithmetic.
    int h = 1;
    h *= 1000003;
    h ^= fieldNumber;
    h *= 1000003;
    h ^= tag;
    h *= 1000003;
    h ^= tagSize;
    h *= 1000003;
    h ^= jsonName.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ProtoFieldInfo{"
        + "fieldNumber=" + fieldNumber + ", "
        + "tag=" + tag + ", "
        + "tagSize=" + tagSize + ", "
        + "jsonName=" + jsonName
        + "}";
  }
}
