package unnamed;

import kotlin.Unit;

public final class ObservableFactory implements KA0<EventFlow<Unit>> {

  /**
   * Keeps no state; the flow comes from the module, passed through S92.f.
   */
  public static EventFlow<Unit> provideFlow(CoroutineModule module) {
    return S92.f(module.provideEventFlow());
  }
}
