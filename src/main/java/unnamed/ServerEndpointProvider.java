/*
 * Optional per-request server address and port lookup whose defaults both return null.
 */
package unnamed;

public interface ServerEndpointProvider<REQUEST> {
  default String getServerAddress(REQUEST request) {
    return null;
  }

  default Integer getServerPort(REQUEST request) {
    return null;
  }
}
