package unnamed;

import java.util.Map;

public final class EventPipelineFactory implements Provider2<TreeStatusSyncer> {


  private final Provider3<MutableValue2<CourseTree>> treeFlow;


  private final Provider3<MutableValue2<Map<String, CourseDetails>>> statusFlow;


  private final Provider3<MutableValue2<Map<String, CourseDetails>>> pageChildStatusFlow;


  private final Provider3<MutableValue2<Map<String, CourseDetails>>> slideStatusFlow;

  public EventPipelineFactory(Provider3<MutableValue2<CourseTree>> treeFlow,
      Provider3<MutableValue2<Map<String, CourseDetails>>> statusFlow,
      Provider3<MutableValue2<Map<String, CourseDetails>>> pageChildStatusFlow,
      Provider3<MutableValue2<Map<String, CourseDetails>>> slideStatusFlow) {
    this.treeFlow = treeFlow;
    this.statusFlow = statusFlow;
    this.pageChildStatusFlow = pageChildStatusFlow;
    this.slideStatusFlow = slideStatusFlow;
  }

  public static EventPipelineFactory create(Provider3<MutableValue2<CourseTree>> treeFlow,
      Provider3<MutableValue2<Map<String, CourseDetails>>> statusFlow,
      Provider3<MutableValue2<Map<String, CourseDetails>>> pageChildStatusFlow,
      Provider3<MutableValue2<Map<String, CourseDetails>>> slideStatusFlow) {
    return new EventPipelineFactory(treeFlow, statusFlow, pageChildStatusFlow, slideStatusFlow);
  }

  public static TreeStatusSyncer provide(
      MutableValue2<CourseTree> treeFlow,
      MutableValue2<Map<String, CourseDetails>> statusFlow,
      MutableValue2<Map<String, CourseDetails>> pageChildStatusFlow,
      MutableValue2<Map<String, CourseDetails>> slideStatusFlow) {
    return new TreeStatusSyncer(treeFlow, statusFlow, pageChildStatusFlow, slideStatusFlow);
  }

  @Override
  public TreeStatusSyncer get() {
    return provide(treeFlow.get(), statusFlow.get(), pageChildStatusFlow.get(), slideStatusFlow.get());
  }
}
