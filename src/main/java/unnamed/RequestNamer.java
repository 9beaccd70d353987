package unnamed;

/**
 * Ties RequestMetrics and NetworkMetricsSource to the same request and response types.
 */
public interface RequestNamer<REQUEST, RESPONSE>
    extends RequestMetrics<REQUEST, RESPONSE>, NetworkMetricsSource<REQUEST, RESPONSE> {

  /**
   * Provides a name for a given request
   *
   * @return the request name, or null by default
   */
  default String nameFor(REQUEST request) {
    return null;
  }
}
