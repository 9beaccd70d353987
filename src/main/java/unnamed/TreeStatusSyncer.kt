package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

open class TreeStatusSyncer(private val treeFlow: MutableStateFlow<CourseTree>, private val statusFlow: MutableStateFlow<Map<String, CourseDetails>>, private val pageChildStatusFlow: MutableStateFlow<Map<String, CourseDetails>>, private val slideStatusFlow: MutableStateFlow<Map<String, CourseDetails>>) : SuspendingStartable {

  /**
   * Each emitted tree is paired with statusFlow.value as read at that moment.
   */
  override suspend fun start() {
    // Create a slide status flow with input from status flow and slide nodes of course tree.
    // This means a slide is assumed to have the same status as its presentation.
    treeFlow.filterNotNull().collect { courseTree ->
      // sync status for pages
      val pageChildTreeStatuses =
        courseTree.map.filterValues { it.contentItem.type == ContentItemType.PAGE }.mapNotNull { (presentationId, presentationUnit) -> statusFlow.value[presentationId]?.let { Pair(presentationUnit, it) } }
          .flatMap { (presentationUnit, status) ->
            presentationUnit.children.map { pageId ->
              pageId.contentItem.id to status.copy(id = pageId.contentItem.id)
            }
          }
          .toMap()
      // The whole map is replaced, so children that left the tree lose their entries. Every child
      // of a PAGE item is included, whatever its type. If a child id repeats, toMap keeps the last
      // one.
      pageChildStatusFlow.update { pageChildTreeStatuses }

      // sync status for slides
      val slidesTreeStatuses =
        courseTree.map.filterValues { it.contentItem.type == ContentItemType.PRESENTATION }.mapNotNull { (presentationId, presentationUnit) -> statusFlow.value[presentationId]?.let { Pair(presentationUnit, it) } }
          .flatMap { (presentationUnit, status) ->
            presentationUnit.children.filter { slideId -> slideId.contentItem.type == ContentItemType.SLIDE }
              .map { pageId ->
                pageId.contentItem.id to status.copy(id = pageId.contentItem.id)
              }
          }
          .toMap()
      // Only SLIDE children of presentations are mapped. Each takes its presentation's status,
      // with its own id.
      slideStatusFlow.update { slidesTreeStatuses }
    }
  }
}
