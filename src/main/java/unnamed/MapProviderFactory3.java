package unnamed;

import java.util.Map;

public final class MapProviderFactory3 implements Provider2<MutableValue2<Map<String, PresentedClassroomItem>>> {
  private final CombinedStatesStore dependency;

  public MapProviderFactory3(CombinedStatesStore dependency) {
    this.dependency = dependency;
  }

  @Override
  public MutableValue2<Map<String, PresentedClassroomItem>> get() {
    return provideInstance(dependency);
  }

  public static MapProviderFactory3 create(CombinedStatesStore dependency) {
    return new MapProviderFactory3(dependency);
  }

  public static MutableValue2<Map<String, PresentedClassroomItem>> provideInstance(
      CombinedStatesStore dependency) {
    return Preconditions
        .checkNotNull(dependency.createMapState());
  }
}
