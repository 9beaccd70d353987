package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.Map;

public final class MapProviderFactory3 implements Provider2<MutableStateFlow<Map<String, PresentedClassroomItem>>> {
  private final CombinedStatesStore dependency;

  public MapProviderFactory3(CombinedStatesStore dependency) {
    this.dependency = dependency;
  }

  @Override
  public MutableStateFlow<Map<String, PresentedClassroomItem>> get() {
    return provideInstance(dependency);
  }

  public static MapProviderFactory3 create(CombinedStatesStore dependency) {
    return new MapProviderFactory3(dependency);
  }

  public static MutableStateFlow<Map<String, PresentedClassroomItem>> provideInstance(
      CombinedStatesStore dependency) {
    return Preconditions
        .checkNotNull(dependency.createMapState());
  }
}
