/*
 * Declares one callback that hands an io.grpc.i object to the listener.
 */
package unnamed;

public interface CallbackListener {
  void onCallback(io.grpc.i manager);
}
