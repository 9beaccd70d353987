/*
 * Exposes a CombinedStatesStore's pending states, a MutableStateFlow holding a String-keyed map of
 * CourseDetails, through a Factory whose get() delegates to the static provideLiveMap.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import dagger.internal.Preconditions;
import java.util.Map;

public final class LiveMapFactory implements Factory<MutableStateFlow<Map<String, CourseDetails>>> {
  private final CombinedStatesStore module;

  public LiveMapFactory(CombinedStatesStore module) {
    this.module = module;
  }

  public static LiveMapFactory create(CombinedStatesStore module) {
    return new LiveMapFactory(module);
  }

  public static MutableStateFlow<Map<String, CourseDetails>> provideLiveMap(CombinedStatesStore module) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if getPendingStates returns
    // null, so consumers never receive a null flow.
    return Preconditions.checkNotNullFromProvides(module.getPendingStates());
  }

  @Override
  public MutableStateFlow<Map<String, CourseDetails>> get() {
    return provideLiveMap(module);
  }
}
