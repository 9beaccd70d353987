package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Only the static provide method returns the instance's submit events.
 */
public final class ObjectProviderFactory implements Factory<MutableSharedFlow<Object>> {

  public static MutableSharedFlow<Object> provide(AuthViewModel instance) {
    return ProvisionChecks.checkNotNull(instance.getSubmitEvents());
  }

  // Instances provide nothing; only the static provide method is used.
  @Override
  public MutableSharedFlow<Object> get() {
    throw new UnsupportedOperationException();
  }
}
