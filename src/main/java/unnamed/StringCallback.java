/*
 * Callback taking a single String value and returning nothing.
 */
package unnamed;

public interface StringCallback {
  void onValue(String s);
}
