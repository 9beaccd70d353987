/*
 * Value holder that refuses null at construction and compares by value against any ValueHolder,
 * not only its own class.
 */
package unnamed;

final class NonNullIdentifier extends ValueHolder {
  private final Object value;

  NonNullIdentifier(Object value) {
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  public Object getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality uses the wrapped value's equals on the other holder's getValue().
    if (o instanceof ValueHolder) {
      ValueHolder that = (ValueHolder) o;
      return (this.value.equals(that.getValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the value's hash into a seed. For example, a value hash of 0 gives 1 * 1000003 ^ 0 =
    // 1000003.
    int h = 1;
    h *= 1000003;
    h ^= value.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Identifier{"
        + "value=" + value
        + "}";
  }

}
