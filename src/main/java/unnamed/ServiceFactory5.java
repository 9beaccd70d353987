package unnamed;

import dagger.internal.Preconditions;

public final class ServiceFactory5 implements Provider2<Subject2<UserSession>> {
  private final ServiceModule module;
  private final Provider3<Dependency> provider;

  public ServiceFactory5(ServiceModule module, Provider3<Dependency> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Subject2<UserSession> get() {
    return provideInstance(module, provider.get());
  }

  public static ServiceFactory5 create(ServiceModule module,
      Provider3<Dependency> provider) {
    return new ServiceFactory5(module, provider);
  }

  public static Subject2<UserSession> provideInstance(ServiceModule module,
      Object dependency) {
    return Preconditions.checkNotNull(module.createService((Dependency) dependency));
  }
}
