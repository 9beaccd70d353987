package unnamed;

import dagger.internal.Preconditions;

public final class ChannelProviderFactory implements Provider2<MutableEventFlow<Object>> {
  public static MutableEventFlow<Object> provide(NativePageViewModel instance) {
    return Preconditions.checkNotNull(instance.getSymbolsAction());
  }
}
