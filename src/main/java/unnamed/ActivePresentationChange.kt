/*
 * Records an activation change for an id, exposing tree node content only when activated.
 */
package unnamed

import com.belrelor.android.app.slides.active_presentation_manager.ActivationType

data class ActivePresentationChange(
    val type: ActivationType,
    val id: String,
    private val treeNode: CourseTreeNode? = null
) {
    val content = if (type == ActivationType.Activated) treeNode?.contentItem else null
}
