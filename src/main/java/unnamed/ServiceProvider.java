/*
 * Factory that creates a new Service on every get call. The factory itself is a single shared
 * instance held in a nested holder class, which the JVM initialises on the first getInstance call.
 */
package unnamed;

public final class ServiceProvider implements Factory<Service> {
  public static ServiceProvider getInstance() {
    return InstanceHolder.getInstance();
  }

  public static Service createService() {
    return new Service();
  }

  @Override
  public Service get() {
    return createService();
  }

  private static final class InstanceHolder {
    private static final ServiceProvider INSTANCE = new ServiceProvider();

    static ServiceProvider getInstance() {
      return INSTANCE;
    }
  }
}
