/*
 * Supplies a ViewModel by pulling a DiscussionRepository and ClientOptions from their providers
 * and passing them to the module's provideViewModel, with the result routed through
 * ProvisionChecks.checkProvided.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import javax.inject.Provider;

public final class ClientFactory implements Factory<ViewModel> {
  private final ClientModule module;
  private final Provider<DiscussionRepository> rxSupplier;
  private final Provider<ClientOptions> oxSupplier;

  public ClientFactory(ClientModule module, Provider<DiscussionRepository> provider3,
                       Provider<ClientOptions> provider32) {
    this.module = module;
    this.rxSupplier = provider3;
    this.oxSupplier = provider32;
  }

  public static ClientFactory create(ClientModule module, Provider<DiscussionRepository> provider3,
                                     Provider<ClientOptions> provider32) {
    return new ClientFactory(module, provider3, provider32);
  }

  /**
   * Static path that needs no factory instance when the repository and options are already in
   * hand.
   */
  public static ViewModel provide(ClientModule module, DiscussionRepository repo,
      ClientOptions options) {
      return ProvisionChecks.checkProvided(module.provideViewModel(repo, options));
  }

  @Override
  public ViewModel get() {
      // Each call asks both providers again, so whether instances are shared depends on those
      // providers.
      return provide(module, rxSupplier.get(), oxSupplier.get());
  }
}
