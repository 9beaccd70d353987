/*
 * Hands out the holder's selected-state flow; checkNotNullFromProvides throws NullPointerException
 * when getSelectedState returns null, so a null never reaches the graph.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;

public final class ScreenStateHolder_GetSelectedStateFactory implements Factory<MutableStateFlow<Boolean>> {
  /**
   * holder must be non-null, or this throws NullPointerException.
   */
  public static MutableStateFlow<Boolean> provide(ScreenStateHolder holder) {
    return Preconditions.checkNotNullFromProvides(holder.getSelectedState());
  }
}
