/*
 * Injection factory for an AWSCredentialsProvider: get() pulls a Context from its provider and
 * hands it to ReliabilityModule.createCredentialsProvider. The static provideCredentialsProvider
 * does this for callers that already hold a Context, and create only builds the factory.
 * ProvisionChecks.checkNotNull rejects a null provider from the module.
 */
package unnamed;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import javax.inject.Provider;

public final class CredentialsProviderFactory implements Factory<AWSCredentialsProvider> {
  private final ReliabilityModule module;
  private final Provider<Context> contextProvider;

  public CredentialsProviderFactory(ReliabilityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static CredentialsProviderFactory create(ReliabilityModule module, Provider<Context> contextProvider) {
    return new CredentialsProviderFactory(module, contextProvider);
  }

  public static AWSCredentialsProvider provideCredentialsProvider(ReliabilityModule module, Context context) {
    return ProvisionChecks.checkNotNull(
        module.createCredentialsProvider(context));
  }

  @Override
  public AWSCredentialsProvider get() {
    return provideCredentialsProvider(module, contextProvider.get());
  }
}
