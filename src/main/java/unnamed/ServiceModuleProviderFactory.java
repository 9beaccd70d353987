package unnamed;

import dagger.internal.Preconditions;

public final class ServiceModuleProviderFactory implements Factory<ModuleService> {
   private final ServiceModule module;

   public ServiceModuleProviderFactory(ServiceModule module) {
      this.module = module;
   }

   public static ServiceModuleProviderFactory create(ServiceModule module) {
      return new ServiceModuleProviderFactory(module);
   }

   public static ModuleService provide(ServiceModule module) {
      // checkNotNull throws when provideService returns null, so get never yields null.
      return Preconditions.checkNotNull(module.provideService());
   }

   @Override
   public ModuleService get() {
      return provide(this.module);
   }
}
