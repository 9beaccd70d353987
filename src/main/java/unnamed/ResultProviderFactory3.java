package unnamed;

import dagger.internal.Preconditions;

public final class ResultProviderFactory3 implements Provider2<MutableEventFlow<AddHighlightRequest>> {
  /**
   * Returns the view model's existing study tool action flow rather than creating one.
   */
  public static MutableEventFlow<AddHighlightRequest> provide(NativePageViewModel instance) {
    return Preconditions.checkNotNullFromProvides(instance.getStudyToolAction());
  }
}
