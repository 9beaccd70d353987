/*
 * Static factory that builds a DefaultBackoffPolicy from its four arguments, passed in the same
 * order.
 */
package unnamed;

public abstract class PolicyFactory implements Policy {
   PolicyFactory() {
   }

   public static Policy create(AttributeMap attributes, long value, RetryConfig config, double factor) {
      return new DefaultBackoffPolicy(attributes, value, config, factor);
   }
}
