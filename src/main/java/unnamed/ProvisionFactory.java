package unnamed;

public final class ProvisionFactory implements Factory<MutableEventFlow<Object>> {
  /**
   * The holder's flow is passed through ProvisionChecks.checkNotNull before it is returned.
   */
  public static MutableEventFlow<Object> create(EventFlowHolder holder) {
    return ProvisionChecks.checkNotNull(holder.getFlow());
  }
}
