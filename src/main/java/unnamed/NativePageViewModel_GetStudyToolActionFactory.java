/*
 * Static helper that returns the view model's study-tool action flow and throws if
 * getStudyToolAction returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;

public final class NativePageViewModel_GetStudyToolActionFactory implements Factory<MutableSharedFlow<AddHighlightRequest>> {
  public static MutableSharedFlow<AddHighlightRequest> provide(NativePageViewModel instance) {
    return Preconditions.checkNotNullFromProvides(instance.getStudyToolAction());
  }
}
