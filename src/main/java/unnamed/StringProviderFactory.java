package unnamed;

public final class StringProviderFactory implements BindingFactory<String> {
   public static String get(SecureTestHandBack handBack) {
      // A null tertiary text is rejected by checkNotNullFromProvides, not returned.
      return Preconditions.checkNotNullFromProvides(handBack.getTertiaryText());
   }
}
