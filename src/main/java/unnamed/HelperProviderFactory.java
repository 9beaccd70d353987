/*
 * Injection factory that holds a ContentFactory2 instance itself rather than a Provider. Each
 * get() calls that instance's create() and throws through Dagger's checkNotNullFromProvides if the
 * result is null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class HelperProviderFactory implements Factory<EntitlementManager> {
  private final ContentFactory2 helper;

  public HelperProviderFactory(ContentFactory2 contentFactory) {
    this.helper = contentFactory;
  }

  @Override
  public EntitlementManager get() {
    return provideValue(helper);
  }

  public static HelperProviderFactory create(ContentFactory2 contentFactory) {
    return new HelperProviderFactory(contentFactory);
  }

  public static EntitlementManager provideValue(ContentFactory2 contentFactory) {
    return Preconditions.checkNotNullFromProvides(contentFactory.create());
  }
}
