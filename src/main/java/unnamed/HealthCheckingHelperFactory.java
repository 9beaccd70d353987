/*
 * Wraps a load-balancer helper so that subchannels can feed a second health listener.
 * createSubchannel reads the listener from the creation args and builds the subchannel through the
 * forwarding parent. When needed, it returns a HealthCheckingSubchannel whose attributes mark a
 * health producer as present and whose setHealthListener sends each state change to both
 * listeners.
 */
package unnamed;

/**
 * Helper whose subchannels also report their state to the health listener given in the
 * creation args, unless the subchannel already carries a health producer.
 */
public final class HealthCheckingHelperFactory extends ForwardingHelper {

  private final Balancer.Helper helper;

  public HealthCheckingHelperFactory(
      Balancer.Helper helper) {
    this.helper = Checks.checkNotNull(helper, "helper");
  }

  @Override
  public Balancer.Subchannel createSubchannel(
      Balancer.SubchannelArgs args) {
    Balancer.StateListener healthListener = args.getOption(Balancer.HEALTH_LISTENER_KEY);
    Balancer.Subchannel subchannel = super.createSubchannel(args);
    // A subchannel already marked with HAS_HEALTH_PRODUCER_KEY is returned unwrapped. This keeps a
    // second layer of this wrapper from being added when the marker is already set.
    if (healthListener != null && subchannel.getAttributes().get(Balancer.HAS_HEALTH_PRODUCER_KEY) == null) {
      return new HealthCheckingSubchannel(subchannel, healthListener);
    }
    return subchannel;
  }

  @Override
  protected Balancer.Helper getHelper() {
    return helper;
  }

  static final class HealthCheckingSubchannel extends DelegatingSubchannel {
    private final Balancer.Subchannel delegate;
    private final Balancer.StateListener healthListener;

    HealthCheckingSubchannel(
        Balancer.Subchannel delegate,

        Balancer.StateListener healthListener) {
      // Null arguments fail here at construction rather than later, at the first state change.
      this.delegate = Checks.checkNotNull(delegate, "delegate");
      this.healthListener = Checks.checkNotNull(healthListener, "healthListener");
    }

    @Override
    public ChannelAttributes getAttributes() {
      // Rebuilds the attributes on every call from the delegate's attributes, with the marker set
      // to true, so callers further out see a health producer.
      return super.getAttributes().toBuilder().set(Balancer.HAS_HEALTH_PRODUCER_KEY, true).build();
    }

    @Override
    public void setHealthListener(Balancer.StateListener listener) {
      // The delegate receives one combined listener, so each state change reaches the caller's
      // listener and the one from the creation args.
      delegate.setHealthListener(
          new Balancer.StateListener() {
            @Override
            public void onStateChange(ConnectivityInfo newState) {
              // Both listeners get the same state object, the caller's listener first. If it
              // throws, the second one is not called.
              listener.onStateChange(newState);
              healthListener.onStateChange(newState);
            }
          });
    }

    @Override
    public Balancer.Subchannel getDelegate() {
      return delegate;
    }
  }
}
