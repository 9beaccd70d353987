/*
 * Supplies the event flow of one ResourceBuilder: the instance keeps the builder it was built
 * with, and get() defers to the static provide.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ResourceBuilder_GetEventFlowFactory implements Factory<MutableSharedFlow<Object>> {
  private final ResourceBuilder resourceBuilder;

  public ResourceBuilder_GetEventFlowFactory(ResourceBuilder resourceBuilder) {
    this.resourceBuilder = resourceBuilder;
  }

  @Override
  public MutableSharedFlow<Object> get() {
    return provide(resourceBuilder);
  }

  /**
   * Returns the builder's event flow after passing it through NullChecks.checkNotNull.
   */
  public static MutableSharedFlow<Object> provide(ResourceBuilder resourceBuilder) {
    // Reads the flow from the builder again on every call; the factory keeps no copy of it.
    return NullChecks.checkNotNull(resourceBuilder.getEventFlow());
  }
}
