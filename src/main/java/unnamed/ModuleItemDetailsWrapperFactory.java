/*
 * Injection factory that builds a new ModuleItemDetailsWrapperDeserializer on every get, using the
 * ResourceProvider its provider returns.
 */
package unnamed;

import javax.inject.Provider;
import com.belrelor.android.app.gradebook.deserializers.ModuleItemDetailsWrapperDeserializer;

public final class ModuleItemDetailsWrapperFactory implements Factory<ModuleItemDetailsWrapperDeserializer> {
  private final Provider<ResourceProvider> provider;

  public ModuleItemDetailsWrapperFactory(Provider<ResourceProvider> provider) {
    this.provider = provider;
  }

  public static ModuleItemDetailsWrapperFactory create(Provider<ResourceProvider> provider) {
    return new ModuleItemDetailsWrapperFactory(provider);
  }

  public static ModuleItemDetailsWrapperDeserializer createDeserializer(ResourceProvider provider) {
    // A constructor call never yields null, so this path needs no ProvisionChecks step.
    return new ModuleItemDetailsWrapperDeserializer(provider);
  }

  @Override
  public ModuleItemDetailsWrapperDeserializer get() {
    return createDeserializer(this.provider.get());
  }
}
