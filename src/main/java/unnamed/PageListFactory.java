package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.pages.models.Page;

/**
 * Asks the module for the pages on every get(). Nothing is cached.
 */
public final class PageListFactory implements Factory<Resource<Page>> {
  private final PagesModule source;

  public PageListFactory(PagesModule source) {
    this.source = source;
  }

  public static PageListFactory create(PagesModule source) {
    return new PageListFactory(source);
  }

  public static Resource<Page> providePages(PagesModule source) {
    return Preconditions.checkNotNullFromProvides(source.providePages());
  }

  @Override
  public Resource<Page> get() {
    return providePages(source);
  }
}
