/*
 * Stateless JSON element where every instance equals every other and shares the class's hash code,
 * so INSTANCE can stand for all.
 */
package unnamed;

public final class UnitValue extends JsonElement {

  public static final UnitValue INSTANCE = new UnitValue();

  /**
   * @deprecated Use {@link UnitValue#INSTANCE} instead.
   */
  @Deprecated
  public UnitValue() {}

  @Override
  public boolean equals(Object obj) {
    return obj instanceof UnitValue;
  }

  @Override
  public int hashCode() {
    return UnitValue.class.hashCode();
  }
}
