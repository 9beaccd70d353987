package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.Map;

public final class EventPipelineFactory implements Provider2<TreeStatusSyncer> {


  private final Provider3<MutableStateFlow<CourseTree>> treeFlow;


  private final Provider3<MutableStateFlow<Map<String, CourseDetails>>> statusFlow;


  private final Provider3<MutableStateFlow<Map<String, CourseDetails>>> pageChildStatusFlow;


  private final Provider3<MutableStateFlow<Map<String, CourseDetails>>> slideStatusFlow;

  public EventPipelineFactory(Provider3<MutableStateFlow<CourseTree>> treeFlow,
      Provider3<MutableStateFlow<Map<String, CourseDetails>>> statusFlow,
      Provider3<MutableStateFlow<Map<String, CourseDetails>>> pageChildStatusFlow,
      Provider3<MutableStateFlow<Map<String, CourseDetails>>> slideStatusFlow) {
    this.treeFlow = treeFlow;
    this.statusFlow = statusFlow;
    this.pageChildStatusFlow = pageChildStatusFlow;
    this.slideStatusFlow = slideStatusFlow;
  }

  public static EventPipelineFactory create(Provider3<MutableStateFlow<CourseTree>> treeFlow,
      Provider3<MutableStateFlow<Map<String, CourseDetails>>> statusFlow,
      Provider3<MutableStateFlow<Map<String, CourseDetails>>> pageChildStatusFlow,
      Provider3<MutableStateFlow<Map<String, CourseDetails>>> slideStatusFlow) {
    return new EventPipelineFactory(treeFlow, statusFlow, pageChildStatusFlow, slideStatusFlow);
  }

  public static TreeStatusSyncer provide(
      MutableStateFlow<CourseTree> treeFlow,
      MutableStateFlow<Map<String, CourseDetails>> statusFlow,
      MutableStateFlow<Map<String, CourseDetails>> pageChildStatusFlow,
      MutableStateFlow<Map<String, CourseDetails>> slideStatusFlow) {
    return new TreeStatusSyncer(treeFlow, statusFlow, pageChildStatusFlow, slideStatusFlow);
  }

  @Override
  public TreeStatusSyncer get() {
    return provide(treeFlow.get(), statusFlow.get(), pageChildStatusFlow.get(), slideStatusFlow.get());
  }
}
