package unnamed;

public final class StringFactory2 implements Provider2<String> {

  /**
   * Returns the module's string after passing it through Preconditions.f.
   */
  public static String provide(SecureTestModule instance) {
    return Preconditions.f(instance.provideString());
  }

}
