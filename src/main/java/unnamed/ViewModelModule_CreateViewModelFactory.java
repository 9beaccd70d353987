/*
 * Supplies a ViewModel to the injection graph by calling the module's createViewModel with a
 * discussion data source and a module-item status store taken from their providers. The
 * constructor and create() only store the providers; nothing is resolved until get().
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelModule_CreateViewModelFactory implements Factory<ViewModel> {
  private final ViewModelModule module;

  /**
   * Whether each get() receives a new data source or a shared one depends on how this provider is
   * bound.
   */
  private final Provider<DiscussionDataSource> discussionDataSourceProvider;

  private final Provider<ModuleItemStatusStore> statusStoreProvider;

  public ViewModelModule_CreateViewModelFactory(ViewModelModule module,
      Provider<DiscussionDataSource> discussionDataSourceProvider,
      Provider<ModuleItemStatusStore> statusStoreProvider) {
    this.module = module;
    this.discussionDataSourceProvider = discussionDataSourceProvider;
    this.statusStoreProvider = statusStoreProvider;
  }

  @Override
  public ViewModel get() {
    // Both providers are resolved on every get(), and the module builds a new ViewModel each time.
    return provide(module, discussionDataSourceProvider.get(), statusStoreProvider.get());
  }

  public static ViewModelModule_CreateViewModelFactory create(ViewModelModule module,
      Provider<DiscussionDataSource> discussionDataSourceProvider,
      Provider<ModuleItemStatusStore> statusStoreProvider) {
    return new ViewModelModule_CreateViewModelFactory(module, discussionDataSourceProvider, statusStoreProvider);
  }

  /**
   * Can be called directly with arguments already resolved, without going through the providers.
   */
  public static ViewModel provide(ViewModelModule instance,
      DiscussionDataSource discussionDataSource, ModuleItemStatusStore statusStore) {
    // The model passes through checkNotNull before it is returned.
    return Preconditions.checkNotNull(instance.createViewModel(discussionDataSource, statusStore));
  }
}
