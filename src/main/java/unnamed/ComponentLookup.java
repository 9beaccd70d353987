/*
 * Builds a ConfigStore service implementation from the given Retrofit instance.
 */
package unnamed;

import retrofit2.Retrofit;

public class ComponentLookup {
   public ConfigStore resolveComponent(Retrofit retrofit) {
      return retrofit.create(ConfigStore.class);
   }
}
