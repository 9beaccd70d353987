/*
 * Callback contract with one hook each for create, resume, pause and destroy.
 */
package unnamed;

public interface LifecycleCallbacks {
  void onCreate();

  void onResume();

  void onPause();

  void onDestroy();
}
