/*
 * Supplies a StateFlow of String-to-Integer maps built by StringIntegerMapModule from a
 * ClassThreadRepository, a PageIdSource and a CoroutineContext; create builds the factory, and
 * provideStringIntegerMap calls the module directly, rejecting null with NullPointerException.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.flow.StateFlow;
import dagger.internal.Preconditions;
import java.util.Map;

import kotlin.coroutines.CoroutineContext;

/**
 * Every get() resolves the three Provider dependencies again and hands them to the module;
 * nothing is cached here.
 */
public final class MapProvider implements Factory<StateFlow<Map<String, Integer>>> {
  /**
   * Field names do not match their types: provider holds the module, module supplies the
   * repository, context supplies the PageIdSource, and contextProvider supplies the
   * CoroutineContext.
   */
  private final StringIntegerMapModule provider;

  private final Provider<ClassThreadRepository> module;

  private final Provider<PageIdSource> context;

  private final Provider<CoroutineContext> contextProvider;

  public MapProvider(
      StringIntegerMapModule provider,
      Provider<ClassThreadRepository> module,
      Provider<PageIdSource> context,
      Provider<CoroutineContext> contextProvider) {
    this.provider = provider;
    this.module = module;
    this.context = context;
    this.contextProvider = contextProvider;
  }

  public static MapProvider create(
      StringIntegerMapModule provider,
      Provider<ClassThreadRepository> module,
      Provider<PageIdSource> context,
      Provider<CoroutineContext> contextProvider) {
    return new MapProvider(provider, module, context, contextProvider);
  }

  public static StateFlow<Map<String, Integer>> provideStringIntegerMap(StringIntegerMapModule instance,
      ClassThreadRepository repository, PageIdSource pageIdSource, CoroutineContext coroutineContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideStringIntegerMap(repository, pageIdSource, coroutineContext));
  }

  @Override
  public StateFlow<Map<String, Integer>> get() {
    // Arguments resolve left to right, so the repository is fetched before the page id source and
    // the coroutine context.
    return provideStringIntegerMap(provider, module.get(), context.get(), contextProvider.get());
  }
}
