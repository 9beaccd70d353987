/*
 * Bundles the settings for a cached request: a supplier of cached attributes, flags for
 * stale-cache, network, disk and background use, request options and a duration. Every flag starts
 * true and the duration starts at 15 minutes, and this class exposes only getters.
 */
package unnamed;

import java.time.Duration;
import java.util.function.Supplier;

public class CacheOptions {
   private Supplier<AttributeMap> cacheSupplier = AttributeMap::empty;
   private boolean useStaleCache = true;
   private boolean useNetwork = true;
   private boolean useDiskCache = true;
   private boolean allowBackground = true;
   private RequestOptions options = RequestOptions.builder().build();
   private Duration duration = Duration.ofMinutes(15L);

   public RequestOptions getOptions() {
      return this.options;
   }

   public Supplier<AttributeMap> getSupplier() {
      return this.cacheSupplier;
   }

   public Duration getDuration() {
      return this.duration;
   }

   /**
    * Calls the supplier again on each check; a null map and an empty map both count as no content.
    */
   public boolean hasContent() {
      AttributeMap attributes = this.cacheSupplier.get();
      return attributes != null && !attributes.isEmpty();
   }

   public boolean isAllowBackground() {
      return this.allowBackground;
   }

   public boolean isUseNetwork() {
      return this.useNetwork;
   }

   public boolean isUseStaleCache() {
      return this.useStaleCache;
   }

   public boolean isUseDiskCache() {
      return this.useDiskCache;
   }
}
