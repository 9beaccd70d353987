/*
 * Supplies a GsonConverterFactory that the API module builds from a Gson taken from gsonProvider.
 * The static provideConverter does the work, so it can be used without an instance.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ConverterFactory implements Factory<GsonConverterFactory> {
  private final ApiModule module;

  private final Provider<Gson> gsonProvider;

  public ConverterFactory(ApiModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provideConverter(module, gsonProvider.get());
  }

  public static ConverterFactory create(ApiModule module, Provider<Gson> gsonProvider) {
    return new ConverterFactory(module, gsonProvider);
  }

  public static GsonConverterFactory provideConverter(ApiModule instance, Gson gson) {
    // A null result from the module fails here with a NullPointerException instead of being handed
    // on.
    return Preconditions.checkNotNullFromProvides(instance.createConverterFactory(gson));
  }
}
