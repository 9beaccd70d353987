/*
 * Dependency-injection factory that builds a TreeStatusSyncer from four mutable state flows: one
 * holding a CourseTree and three holding maps from string keys to CourseDetails. get() asks each
 * provider for its flow and passes the four, in constructor order, to the static provide method,
 * which does the construction. create is a static alternative to the constructor. Every get() call
 * queries the providers again, so whether syncers share flows depends on the providers.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.Map;

public final class EventPipelineFactory implements Factory<TreeStatusSyncer> {


  private final Provider<MutableStateFlow<CourseTree>> treeFlow;


  private final Provider<MutableStateFlow<Map<String, CourseDetails>>> statusFlow;


  private final Provider<MutableStateFlow<Map<String, CourseDetails>>> pageChildStatusFlow;


  private final Provider<MutableStateFlow<Map<String, CourseDetails>>> slideStatusFlow;

  public EventPipelineFactory(Provider<MutableStateFlow<CourseTree>> treeFlow,
      Provider<MutableStateFlow<Map<String, CourseDetails>>> statusFlow,
      Provider<MutableStateFlow<Map<String, CourseDetails>>> pageChildStatusFlow,
      Provider<MutableStateFlow<Map<String, CourseDetails>>> slideStatusFlow) {
    this.treeFlow = treeFlow;
    this.statusFlow = statusFlow;
    this.pageChildStatusFlow = pageChildStatusFlow;
    this.slideStatusFlow = slideStatusFlow;
  }

  public static EventPipelineFactory create(Provider<MutableStateFlow<CourseTree>> treeFlow,
      Provider<MutableStateFlow<Map<String, CourseDetails>>> statusFlow,
      Provider<MutableStateFlow<Map<String, CourseDetails>>> pageChildStatusFlow,
      Provider<MutableStateFlow<Map<String, CourseDetails>>> slideStatusFlow) {
    return new EventPipelineFactory(treeFlow, statusFlow, pageChildStatusFlow, slideStatusFlow);
  }

  /**
   * Static, so callers that already hold the flows can build a syncer without a factory instance.
   */
  public static TreeStatusSyncer provide(
      MutableStateFlow<CourseTree> treeFlow,
      MutableStateFlow<Map<String, CourseDetails>> statusFlow,
      MutableStateFlow<Map<String, CourseDetails>> pageChildStatusFlow,
      MutableStateFlow<Map<String, CourseDetails>> slideStatusFlow) {
    return new TreeStatusSyncer(treeFlow, statusFlow, pageChildStatusFlow, slideStatusFlow);
  }

  @Override
  public TreeStatusSyncer get() {
    // Argument order matters: the three map flows share one type, so swapping them would still
    // compile but feed the syncer the wrong flow.
    return provide(treeFlow.get(), statusFlow.get(), pageChildStatusFlow.get(), slideStatusFlow.get());
  }
}
