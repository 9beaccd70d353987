package unnamed;

/**
 * Only the static provide method returns the instance's submit events.
 */
public final class ObjectProviderFactory implements Factory<MutableEventFlow<Object>> {

  public static MutableEventFlow<Object> provide(AuthViewModel instance) {
    return ProvisionChecks.checkNotNull(instance.getSubmitEvents());
  }

  // Instances provide nothing; only the static provide method is used.
  @Override
  public MutableEventFlow<Object> get() {
    throw new UnsupportedOperationException();
  }
}
