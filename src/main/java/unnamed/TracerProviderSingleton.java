/*
 * Holds one shared Gg3 taken from ProviderLoader.a, given a new instance and a class name; get
 * ignores the scope name.
 */
package unnamed;

class TracerProviderSingleton implements Gg3 {

  private static final Gg3 INSTANCE =
      ProviderLoader.a(
          new TracerProviderSingleton(), "io.opentelemetry.api.incubator.trace.ExtendedDefaultTracerProvider");

  private TracerProviderSingleton() {}

  static Gg3 getInstance() {
    return INSTANCE;
  }

  @Override
  public Bg3 get(String instrumentationScopeName) {
    return eh0.b();
  }
}
