package unnamed;

import kotlinx.coroutines.flow.SharedFlow;
import dagger.internal.Preconditions;
import kotlin.Unit;

public final class ObservableFactory implements Factory<SharedFlow<Unit>> {

  /**
   * Keeps no state; the flow comes from the module, passed through checkNotNullFromProvides.
   */
  public static SharedFlow<Unit> provideFlow(CoroutineModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideEventFlow());
  }
}
