/*
 * Dagger-style factory for the FeatureSet. get() resolves the deep-link login starter, the
 * deep-link auth starter and the auth error handler from their providers, in that order. The
 * static features method then hands all three to the module.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeaturesFactory implements Factory<FeatureSet> {
   private final FeaturesModule module;
   private final Provider<DeepLinkLoginStarter> deepLinkHandlerProvider;
   private final Provider<DeepLinkAuthStarter> authHandlerProvider;
   private final Provider<AktivAuthErrorHandlerFeature> errorHandlerProvider;

   public FeaturesFactory(FeaturesModule module, Provider<DeepLinkLoginStarter> deepLinkHandlerProvider, Provider<DeepLinkAuthStarter> authHandlerProvider, Provider<AktivAuthErrorHandlerFeature> errorHandlerProvider) {
      this.module = module;
      this.deepLinkHandlerProvider = deepLinkHandlerProvider;
      this.authHandlerProvider = authHandlerProvider;
      this.errorHandlerProvider = errorHandlerProvider;
   }

   public static FeaturesFactory create(FeaturesModule module, Provider<DeepLinkLoginStarter> deepLinkHandlerProvider, Provider<DeepLinkAuthStarter> authHandlerProvider, Provider<AktivAuthErrorHandlerFeature> errorHandlerProvider) {
      return new FeaturesFactory(module, deepLinkHandlerProvider, authHandlerProvider, errorHandlerProvider);
   }

   public static FeatureSet features(FeaturesModule module, DeepLinkLoginStarter deepLinkHandler, DeepLinkAuthStarter authHandler, AktivAuthErrorHandlerFeature errorHandler) {
      // The module's result must be non-null; otherwise checkNotNullFromProvides throws a
      // NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.features(deepLinkHandler, authHandler, errorHandler));
   }

   @Override
   public FeatureSet get() {
        // Each provider is queried on every get(), so the providers decide whether instances are
        // shared or fresh.
        return features(this.module, this.deepLinkHandlerProvider.get(), this.authHandlerProvider.get(), this.errorHandlerProvider.get());
    }
}
