package unnamed;

import dagger.internal.Preconditions;
import kotlin.Unit;

public final class ObservableFactory implements Factory<EventFlow<Unit>> {

  /**
   * Keeps no state; the flow comes from the module, passed through checkNotNullFromProvides.
   */
  public static EventFlow<Unit> provideFlow(CoroutineModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideEventFlow());
  }
}
