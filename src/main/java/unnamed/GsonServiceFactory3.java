package unnamed;

import javax.inject.Provider;
import com.google.gson.Gson;

public final class GsonServiceFactory3 implements Factory<GsonAdapter> {
  private final GsonAdapterModule api;
  private final Provider<Gson> gson;

  public GsonServiceFactory3(GsonAdapterModule api, Provider<Gson> gson) {
    this.api = api;
    this.gson = gson;
  }

  public static GsonServiceFactory3 create(GsonAdapterModule api, Provider<Gson> gson) {
    return new GsonServiceFactory3(api, gson);
  }

  public static GsonAdapter provideService(GsonAdapterModule api, Gson gson) {
    return ProvisionChecks.checkNotNull(api.provideGsonAdapter(gson));
  }

  @Override
  public GsonAdapter get() {
    // Gson is fetched from its provider on every get(), so each adapter is built from whatever
    // that provider returns at that moment.
    return provideService(this.api, this.gson.get());
  }
}
