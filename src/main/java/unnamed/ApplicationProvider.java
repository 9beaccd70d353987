/*
 * Supplies the Application held by an AppServiceModule: get() delegates to the static
 * provideApplication, which reads the module's application and passes it through
 * ProvisionChecks.checkNotNull before returning it.
 */
package unnamed;

import android.app.Application;

public final class ApplicationProvider implements Factory<Application> {
  private final AppServiceModule module;

  public ApplicationProvider(AppServiceModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationProvider create(AppServiceModule module) {
    return new ApplicationProvider(module);
  }

  public static Application provideApplication(AppServiceModule instance) {
    return ProvisionChecks.checkNotNull(instance.getApplication());
  }
}
