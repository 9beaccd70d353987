/*
 * Supplies the string-keyed MutableStateFlow of presented classroom items by calling
 * createMapState() on the CombinedStatesStore it was built with. get() and the static
 * provideInstance share one path, so both return the same checked result. Nothing is cached here,
 * so each get() calls createMapState() again.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.Map;

public final class CombinedStatesStore_CreateMapStateFactory implements Factory<MutableStateFlow<Map<String, PresentedClassroomItem>>> {
  private final CombinedStatesStore dependency;

  public CombinedStatesStore_CreateMapStateFactory(CombinedStatesStore dependency) {
    this.dependency = dependency;
  }

  @Override
  public MutableStateFlow<Map<String, PresentedClassroomItem>> get() {
    return provideInstance(dependency);
  }

  public static CombinedStatesStore_CreateMapStateFactory create(CombinedStatesStore dependency) {
    return new CombinedStatesStore_CreateMapStateFactory(dependency);
  }

  public static MutableStateFlow<Map<String, PresentedClassroomItem>> provideInstance(
      CombinedStatesStore dependency) {
    // Whether repeated calls share one flow depends on what createMapState() returns.
    return Preconditions
        .checkNotNull(dependency.createMapState());
  }
}
