package unnamed;

/** A tagged value. */
public abstract class TaggedValue {

  /** The code of the value. */
  public abstract int getCode();

  /** The label of the value. */
  public abstract String getLabel();

  /** Constructs a new {@link TaggedValue} instance. */
  public static TaggedValue create(int code, String label) {
    // Returns an EnumValueInfo holding the given code and label.
    return new EnumValueInfo(code, label);
  }
}
