package unnamed;

public final class ProvisionFactory implements BindingFactory<MutableEventFlow<Object>> {
  /**
   * The holder's flow is passed through ProvisionChecks.checkNotNull before it is returned.
   */
  public static MutableEventFlow<Object> create(EventFlowHolder holder) {
    return ProvisionChecks.checkNotNull(holder.getFlow());
  }
}
