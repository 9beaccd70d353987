package unnamed;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;

public final class CredentialsProviderFactory implements Provider2<AWSCredentialsProvider> {
  private final ReliabilityModule module;
  private final Provider3<Context> contextProvider;

  public CredentialsProviderFactory(ReliabilityModule module, Provider3<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static CredentialsProviderFactory create(ReliabilityModule module, Provider3<Context> contextProvider) {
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
