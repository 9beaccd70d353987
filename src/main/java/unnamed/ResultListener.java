/*
 * Callback receiving an Identifier and whether the matching operation succeeded.
 */
package unnamed;

public interface ResultListener {
  void onResult(Identifier id, boolean succeeded);
}
