/*
 * Drives a course header view from session data and two tree-state flows. The constructor reads
 * the current course once and fixes the title texts and three view flags: one set for a course
 * with lifetime access, and another, with course code and section labels, for every other case.
 * start() loads textbook authors into the subtitle flow for an accessible course, then combines
 * that flow with the current-node flow. Each change to either flow calls applyHeader, which
 * renders either the course-level header or the selected node's title.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class CourseHeaderPresenter(
    private val fetchTextbooks: TextbookFetcher,
    private val courseSessionManager: CourseSessionController,
    private val view: ViewCallbacks,
    resourceProvider: ResourceProvider,
    private val treeState: StateFlow<ModuleItemState?>,
    private val currentNodeState: StateFlow<CourseTreeNode?>,
) : SuspendingStartable {
    /**
     * Holds the subtitle fed to combine in start; for an accessible course it stays empty until
     * the author lookup succeeds.
     */
    private val subtitleState = MutableStateFlow("")
    /**
     * Read once here, so a later change to the session's course name is not shown; empty when
     * there is no session or course.
     */
    private val courseName =
        courseSessionManager.session?.course?.baseDetails?.name ?: ""
    private val defaultSubtitle: String
    private val secondarySubtitle: String
    private val showBackButton: Boolean
    private val showMenuButton: Boolean
    private val showSearchButton: Boolean

    init {
        val course = courseSessionManager.session?.course
        // True only for a non-null course whose isLifetimeAccess is true, so a missing course
        // always takes the else branch.
        val isAccessible =
            course?.baseDetails?.isLifetimeAccess == true

        if (course != null && isAccessible) {
            defaultSubtitle = resourceProvider.getString(StringIds.bottom_bar_contents)
            secondarySubtitle = ""
            showBackButton = false
            showMenuButton = true
            showSearchButton = false
        } else {
            defaultSubtitle =
                resourceProvider.getString(StringIds.bottom_bar_assigned)

            val spannedClassCode =
                resourceProvider
                    .getColor(AttrRes.colorOnSurface)
                    .color(resourceProvider.getString(StringIds.course_code_text))
            val spannedSectionName =
                resourceProvider
                    .getColor(AttrRes.colorOnSurface)
                    .color(resourceProvider.getString(StringIds.section_name_text))
            val classCode: String
            val sectionName: String
            val showSectionName: Boolean

            if (course != null) {
                classCode =
                    resourceProvider
                        .getColor(AttrRes.colorOnSurfaceVariant)
                        .color(course.baseDetails.courseCode)

                val typedSectionName = course.baseDetails.sectionName
                showSectionName = typedSectionName.isNotEmpty()
                sectionName =
                    resourceProvider
                        .getColor(AttrRes.colorOnSurfaceVariant)
                        .color(typedSectionName)
            } else {
                classCode = "N/A"
                sectionName = "N/A"
                showSectionName = false
            }

            // Example: course code BIO101 with an empty section name gives the colored label, a
            // space and the colored BIO101, while secondarySubtitle stays empty.
            subtitleState.value = spannedClassCode + " " + classCode

            secondarySubtitle = if (showSectionName) {
                spannedSectionName + " " + sectionName
            } else {
                ""
            }
            showBackButton = true
            showMenuButton = false
            showSearchButton = true
        }
    }

    override suspend fun start(): Unit = runInScope {
        val course = courseSessionManager.session?.course
        val isAccessible =
            course?.baseDetails?.isLifetimeAccess == true

        if (course != null && isAccessible) {
            // Subtitle shows the authors of the course's textbook; failures are ignored
            launch {
                try {
                    subtitleState.value =
                        fetchTextbooks.fetch().run {
                            // Matches by comparing the textbook's courseId as a string with the
                            // course id; no match gives an empty subtitle, and several authors are
                            // joined with the default comma separator.
                            find {
                                it.courseId.toString() == course.baseDetails.id
                            }
                        }?.authors?.joinToString() ?: ""
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                }
            }
        }

        // Re-runs applyHeader whenever the current node or the subtitle emits; treeState is only
        // sampled, so a tree change alone does not refresh the header.
        combine(
            currentNodeState,
            subtitleState,
        ) { currentName, subtitle ->
            val currentTree = treeState.value
            this@CourseHeaderPresenter.applyHeader(
                currentTree?.getRootNode(),
                currentName,
                subtitle,
            )
        }.launchIn(this)
    }

    private fun applyHeader(
        rootNode: CourseTreeNode?,
        currNode: CourseTreeNode?,
        subtitle: String,
    ) {
        // A null node or one equal to the tree's root selects the course-level header; with no
        // tree loaded the root is null, so only a null node matches.
        when (currNode) {
            null,
            rootNode,
            -> {
                view.showDetails(
                    defaultSubtitle,
                    courseName,
                    subtitle,
                    secondarySubtitle,
                )
                view.setEnabled(showBackButton)
                view.setLoading(showMenuButton)
                view.setSelected(showSearchButton)
            }

            else -> {
                view.setEnabled(false)
                view.setLoading(false)
                view.showDetails(
                    currNode.item.title,
                    courseName,
                    subtitle,
                    secondarySubtitle,
                )
                view.setSelected(false)
            }
        }
    }
}
