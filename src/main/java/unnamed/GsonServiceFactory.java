/*
 * Supplies a GsonConverterFactory: get pulls a Gson from its provider on every call and passes it
 * to provide, which asks QuestionsModule to build the factory.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import javax.inject.Provider;

public final class GsonServiceFactory implements Factory<GsonConverterFactory> {
  private final QuestionsModule module;

  private final Provider<Gson> gsonProvider;

  public GsonServiceFactory(QuestionsModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provide(module, gsonProvider.get());
  }

  public static GsonServiceFactory create(QuestionsModule module, Provider<Gson> gsonProvider) {
    return new GsonServiceFactory(module, gsonProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null.
   */
  public static GsonConverterFactory provide(QuestionsModule module, Gson gsonProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideConverterFactory(gsonProvider));
  }
}
