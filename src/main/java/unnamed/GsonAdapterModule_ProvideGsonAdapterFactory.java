/*
 * Injection factory producing the GsonAdapter from the module. get resolves the Gson provider on
 * each call and forwards to the static provideService, which passes the module's result through
 * ProvisionChecks.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;
import com.google.gson.Gson;

public final class GsonAdapterModule_ProvideGsonAdapterFactory implements Factory<GsonAdapter> {
  private final GsonAdapterModule api;
  private final Provider<Gson> gson;

  public GsonAdapterModule_ProvideGsonAdapterFactory(GsonAdapterModule api, Provider<Gson> gson) {
    this.api = api;
    this.gson = gson;
  }

  /**
   * Same as calling the constructor with the same two arguments.
   */
  public static GsonAdapterModule_ProvideGsonAdapterFactory create(GsonAdapterModule api, Provider<Gson> gson) {
    return new GsonAdapterModule_ProvideGsonAdapterFactory(api, gson);
  }

  public static GsonAdapter provideService(GsonAdapterModule api, Gson gson) {
    return ProvisionChecks.checkNotNull(api.provideGsonAdapter(gson));
  }

  @Override
  public GsonAdapter get() {
    return provideService(this.api, this.gson.get());
  }
}
