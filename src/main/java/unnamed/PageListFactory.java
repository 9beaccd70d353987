/*
 * Supplies the Page JSON deserializer by calling PagesModule.providePages on every get(), throwing
 * rather than returning when the module yields null.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.belrelor.android.app.pages.models.Page;
import com.google.gson.JsonDeserializer;

public final class PageListFactory implements Factory<JsonDeserializer<Page>> {
  private final PagesModule source;

  public PageListFactory(PagesModule source) {
    this.source = source;
  }

  public static PageListFactory create(PagesModule source) {
    return new PageListFactory(source);
  }

  public static JsonDeserializer<Page> providePages(PagesModule source) {
    // No instance is cached; each call reaches the module.
    return Preconditions.checkNotNullFromProvides(source.providePages());
  }

  @Override
  public JsonDeserializer<Page> get() {
    return providePages(source);
  }
}
