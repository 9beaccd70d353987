/*
 * Client contract that adds listener registration and a release call to ServiceApi.Client.
 */
package unnamed;

public interface StateListener extends ServiceApi.Client {
  void setListener(ClientListener listener);

  void release();
}
