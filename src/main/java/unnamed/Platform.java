/*
 * getInstance creates a PlatformImpl on its first call and returns that same object afterwards.
 */
package unnamed;

public abstract class Platform {
  private static Platform instance;

  public static Platform getInstance() {
    if (instance == null) {
      instance = new PlatformImpl();
    }
    return instance;
  }
}
