package unnamed;

import com.google.gson.Gson;

public final class GsonServiceFactory implements KA0<GsonConverterFactory> {
  private final QuestionsModule module;

  private final rf2<Gson> gsonProvider;

  public GsonServiceFactory(QuestionsModule module, rf2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Calls the module again on every get(); nothing is cached here.
   */
  @Override
  public GsonConverterFactory get() {
    return provide(module, gsonProvider.get());
  }

  public static GsonServiceFactory create(QuestionsModule module, rf2<Gson> gsonProvider) {
    return new GsonServiceFactory(module, gsonProvider);
  }

  /**
   * gsonProvider is the Gson instance itself, not a provider.
   */
  public static GsonConverterFactory provide(QuestionsModule module, Gson gsonProvider) {
    return S92.f(module.provideConverterFactory(gsonProvider));
  }
}
