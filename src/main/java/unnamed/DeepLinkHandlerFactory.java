/*
 * Supplies a DeepLinkHandler built by ClassFeatureFactory.createDeepLinkHandler from a
 * MetricReporter and a DeepLinkStateStore taken from their providers.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeepLinkHandlerFactory implements Factory<DeepLinkHandler> {
   private final ClassFeatureFactory factory;
   private final Provider<MetricReporter> reporterProvider;
   private final Provider<DeepLinkStateStore> resolverProvider;

   public DeepLinkHandlerFactory(ClassFeatureFactory factory, Provider<MetricReporter> reporterProvider, Provider<DeepLinkStateStore> resolverProvider) {
      this.factory = factory;
      this.reporterProvider = reporterProvider;
      this.resolverProvider = resolverProvider;
   }

   @Override
   public DeepLinkHandler get() {
      return get(factory, reporterProvider.get(), resolverProvider.get());
   }

   /**
    * Shared by the instance get(), which resolves both providers on every call before coming here;
    * a null handler makes checkNotNullFromProvides throw.
    */
   public static DeepLinkHandler get(ClassFeatureFactory factory, MetricReporter reporter, DeepLinkStateStore resolver) {
      return Preconditions.checkNotNullFromProvides(factory.createDeepLinkHandler(reporter, resolver));
   }
}
