package unnamed;

import androidx.lifecycle.ViewModel;
import dagger.internal.Preconditions;

public final class ProviderFactory2 implements Provider2<ViewModel> {
  private final ViewModelModule module;

  private final Provider3<DiscussionDataSource> discussionDataSourceProvider;

  private final Provider3<ModuleItemStatusStore> statusStoreProvider;

  public ProviderFactory2(ViewModelModule module,
      Provider3<DiscussionDataSource> discussionDataSourceProvider,
      Provider3<ModuleItemStatusStore> statusStoreProvider) {
    this.module = module;
    this.discussionDataSourceProvider = discussionDataSourceProvider;
    this.statusStoreProvider = statusStoreProvider;
  }

  @Override
  public ViewModel get() {
    // Both providers are resolved on every get(), and the module builds a new ViewModel each time.
    return provide(module, discussionDataSourceProvider.get(), statusStoreProvider.get());
  }

  public static ProviderFactory2 create(ViewModelModule module,
      Provider3<DiscussionDataSource> discussionDataSourceProvider,
      Provider3<ModuleItemStatusStore> statusStoreProvider) {
    return new ProviderFactory2(module, discussionDataSourceProvider, statusStoreProvider);
  }

  public static ViewModel provide(ViewModelModule instance,
      DiscussionDataSource discussionDataSource, ModuleItemStatusStore statusStore) {
    // The model passes through checkNotNull before it is returned.
    return Preconditions.checkNotNull(instance.createViewModel(discussionDataSource, statusStore));
  }
}
