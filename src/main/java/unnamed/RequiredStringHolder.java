package unnamed;

/**
 * Wrapper that requires a nonempty string
 */
public final class RequiredStringHolder extends BaseHolder {

  public RequiredStringHolder(String value) {

    // The argument goes through Checks.requireNonEmpty before it is stored in the inherited field.
    this.value = Checks.requireNonEmpty(value);
  }
}
