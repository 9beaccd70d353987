package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

public final class ConverterFactory implements Provider2<aR0> {
  private final ApiModule module;

  private final Provider3<Gson> gsonProvider;

  public ConverterFactory(ApiModule module, Provider3<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Gson is fetched from gsonProvider on every get, and the module builds a new converter each
   * time; nothing here is cached.
   */
  @Override
  public aR0 get() {
    return provideConverter(module, gsonProvider.get());
  }

  public static ConverterFactory create(ApiModule module, Provider3<Gson> gsonProvider) {
    return new ConverterFactory(module, gsonProvider);
  }

  public static aR0 provideConverter(ApiModule instance, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.createConverterFactory(gson));
  }
}
