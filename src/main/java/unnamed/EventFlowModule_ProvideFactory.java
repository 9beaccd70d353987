/*
 * Makes the module's shared event flow injectable: get() hands off to the static provide, which
 * asks the module for the flow and checks it before returning it.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class EventFlowModule_ProvideFactory implements Factory<MutableSharedFlow<Object>> {
  private final EventFlowModule module;

  public EventFlowModule_ProvideFactory(EventFlowModule module) {
    this.module = module;
  }

  @Override
  public MutableSharedFlow<Object> get() {
    return provide(module);
  }

  /**
   * Rejects a null result from the module instead of returning it.
   */
  public static MutableSharedFlow<Object> provide(EventFlowModule module) {
    return Preconditions.checkNotNullFromProvides(module.provide());
  }
}
