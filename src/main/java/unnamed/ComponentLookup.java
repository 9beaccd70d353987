package unnamed;

public class ComponentLookup {
   public ConfigStore resolveComponent(Retrofit retrofit) {
      // Retrofit builds a new proxy for the interface on each call.
      return retrofit.create(ConfigStore.class);
   }
}
