/*
 * Offers a load-balancing policy named round_robin with priority 5 that is always available. Each
 * newBalancer call creates a fresh RoundRobinBalancer for the helper, and parseConfig ignores its
 * map, returning a result built from fixed text.
 */
package unnamed;

import java.util.Map;

public final class RoundRobinLoadBalancerProvider extends BalancerProvider {
    @Override
    public ServiceResolver.ConfigResult parseConfig(Map<String, ?> map) {
        return ServiceResolver.ConfigResult.fromConfig("no service config");
    }

    @Override
    public Balancer newBalancer(Balancer.Helper helper) {
        return new RoundRobinBalancer(helper);
    }

    @Override
    public String getPolicyName() {
        return "round_robin";
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
