/*
 * Supplies a CoursePropertiesApi that the module's createService builds from the value of
 * configProvider.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoursePropertiesApiFactory implements Factory<CoursePropertiesApi> {
  private final GsonModule3 module;

  private final Provider<Lt2> configProvider;

  public CoursePropertiesApiFactory(GsonModule3 module, Provider<Lt2> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public CoursePropertiesApi get() {
    return provideService(module, configProvider.get());
  }

  public static CoursePropertiesApiFactory create(
      GsonModule3 module, Provider<Lt2> configProvider) {
    return new CoursePropertiesApiFactory(module, configProvider);
  }

  public static CoursePropertiesApi provideService(
      GsonModule3 instance, Lt2 config) {
    // Each call delegates to createService; a null result throws a NullPointerException from
    // Dagger's check.
    return Preconditions.checkNotNullFromProvides(instance.createService(config));
  }
}
