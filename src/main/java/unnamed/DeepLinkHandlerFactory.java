package unnamed;

import dagger.internal.Preconditions;

public final class DeepLinkHandlerFactory implements Factory<DeepLinkHandler> {
   public static DeepLinkHandler get(ClassFeatureFactory factory, MetricReporter reporter, DeepLinkResolver resolver) {
      // The factory builds the handler from the reporter and resolver; a null handler is rejected.
      return Preconditions.checkNotNullFromProvides(factory.createDeepLinkHandler(reporter, resolver));
   }
}
