/*
 * Builds a reporting map for one content id by gathering data from the course tree, module status,
 * submit queue and type-specific repositories, all reached through the app wrapper's component
 * holder. resolveContentType chooses the type first. buildContentReport then writes the common
 * keys and adds type-specific keys, some of which replace common ones. For questions and learning
 * tools it also appends submit-queue counts. Each lookup yields null when the logged-in or course
 * component is absent, and the keys that depend on it are then left out.
 */
package unnamed

import com.belrelor.android.app.attendance.models.AttendanceSession
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.questions.models.Question
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * This class builds content-related maps from contentIds (for reporting purposes).
 */
open class ContentReportBuilder(
    private val appWrapper: AppWrapper
) {

    /**
     * The submit queue comes from the logged-in component, so it is null when that component is
     * missing.
     */
    private fun getSubmitQueue(): SubmitQueue? =
        appWrapper.getComponentHolder().getLoggedInComponent()?.getSubmitQueue()

    /**
     * This and the other course-scoped repositories below are null when no course component
     * exists.
     */
    private fun getAttendanceRepository(): IAttendanceSessionRepository? =
        appWrapper.getComponentHolder().getCourseComponent()?.getAttendanceSessionRepository()

    private fun getDiscussionRepository(): DiscussionDataSource? =
        appWrapper.getComponentHolder().getCourseComponent()?.getDiscussionRepository()

    private fun getFileRepository(): FileRepository? =
        appWrapper.getComponentHolder().getCourseComponent()?.getFileRepository()

    private fun findAttendanceSession(attendanceId: String): AttendanceSession? =
        getAttendanceRepository()?.getCachedSession(attendanceId)

    private fun findModuleItemStatus(contentId: String): ModuleItemStatus? =
        getModuleItemRepository()?.getItemStatus(contentId)?.moduleItemStatus

    /**
     * Searches the current value of the course tree flow. Returns null when the tree lacks the
     * node or no course component exists.
     */
    private fun findContentInfo(contentId: String): CourseTreeNode? =
        getContentInfoLiveData()?.value?.findNode(contentId)

    private fun findFile(fileId: String): CourseFile? =
        getFileRepository()?.getCachedFile(fileId)

    private fun findDiscussion(discussionId: String): Discussion? =
        getDiscussionRepository()?.getDiscussionById(discussionId)

    private fun findLearningTool(questionId: String): QuestionRecord? =
        getLearningToolRepository()?.getCached(questionId)

    /**
     * Looks the content id up in the question store and unwraps the stored question.
     */
    private fun findQuestion(questionId: String): Question<*, *, *, *>? =
        getQuestions()?.get(questionId)?.question

    private fun getLearningToolRepository() =
        appWrapper.getComponentHolder().getCourseComponent()?.getLearningToolRepository()

    private fun getQuestions(): QuestionDataStore<Question<*, *, *, *>, QuestionSubmission>? =
        appWrapper.getComponentHolder().getLoggedInComponent()?.getQuestions()

    private fun getModuleItemRepository(): MyStatusRepository? =
        appWrapper.getComponentHolder().getCourseComponent()?.getModuleItemRepository()

    private fun getContentInfoLiveData(): MutableStateFlow<CourseTree>? =
        appWrapper.getComponentHolder().getCourseComponent()?.getCourseTreeLiveData()

    /**
     * Builds a map of properties for a content identified by [contentId].
     *
     * Additional properties for a content depend on its [ContentItemType].
     *
     * [ContentItemType.QUESTION]:
     * 1. (s) question_type: see `toHeliosReportableString`
     * 2. (b) is_show_feedback
     * 3. (b) is_show_correct_answer
     * 4. (i) submit_attempt_count: a number of times the question has been submitted (in ALL submit attempts)
     * 5. (i) submit_queue_size: size of the submit queue
     *
     * [ContentItemType.FILES]:
     * 1. (s) url (if any)
     * 2. (s) type (media type)
     * 3. (s) title
     * 4. (b) is_downloadable
     *
     * [ContentItemType.DISCUSSION]:
     * 1. (b) is_responses_private
     * 2. (s) title
     * 3. (s) responder_identity_visibility
     *
     * [ContentItemType.ATTENDANCE]:
     * 1. (i) attempt_limit
     * 2. (b) is_secure
     *
     * @return A map holding the content properties under the "content" key.
     */
    open fun buildContentReport(contentId: String): Map<String, Any> {
        // Later puts overwrite earlier keys, so type-specific values such as a file's title and
        // type replace the common ones.
        val contentAttributes = mutableMapOf<String, Any>()

        // fetch all needed resources
        val moduleItemStatus = findModuleItemStatus(contentId)
        val contentInfo = findContentInfo(contentId)
        // Falls back to "unknown" when the course tree has no node for this id.
        val title = contentInfo?.contentItem?.title ?: "unknown"
        // Resolved separately from the tree lookup, so the type can come from the submit queue or
        // module status even when the node is missing.
        val type = resolveContentType(contentId)
        val parentInfo = contentInfo?.parent
        // A review status forces the feedback flags below to true.
        val reviewStatus = ModuleItemStatus.REVIEW

        with(contentAttributes) {
            put("id", contentId)
            // The status key is omitted when no module status is found.
            moduleItemStatus?.let {
                put("status", it.reportableStatus)
            }
            put("type", type.reportableContentSubject.toString())
            put("title", title)
            // Parent keys are written only when the node has a parent.
            parentInfo?.let {
                put("parent_id", it.contentItem.itemId)
                put("parent_type", it.contentItem.type.reportableContentSubject.toString())
            }
        }

        when (type) {
            ContentItemType.QUESTION -> {
                // If the question is not in the store, only the common keys and submit counts are
                // reported.
                findQuestion(contentId)?.let { question ->
                    with(contentAttributes) {
                        put("question_type", question.type.toHeliosReportableString())
                        put(
                            "is_show_feedback", if (moduleItemStatus == reviewStatus) {
                                true
                            } else {
                                question.questionDetails.isShowFeedback
                            }
                        )
                        put(
                            "is_show_correct_answer", if (moduleItemStatus == reviewStatus) {
                                true
                            } else {
                                question.questionDetails.isShowCorrectAnswer
                            }
                        )
                    }
                }
            }

            ContentItemType.LEARNING_TOOL -> {
                findLearningTool(contentId)?.let {
                    // The tool type falls back to "unknown" when the details lack one.
                    contentAttributes.put("learning_tool_type", it.details.toolType ?: "unknown")
                    contentAttributes.put(
                        "is_show_feedback", if (moduleItemStatus == ModuleItemStatus.REVIEW) {
                            true
                        } else {
                            it.details.isFeedbackEnabled
                        }
                    )
                }
            }

            ContentItemType.FILES -> {
                findFile(contentId)?.let {
                    with(contentAttributes) {
                        // The url is omitted when null. Title and type here replace the entries
                        // written from the course tree.
                        it.url?.let { url -> put("url", url) }
                        put("is_downloadable", it.isDownloadable)
                        put("title", it.title)
                        // Lowercasing with a fixed locale keeps the result the same whatever the
                        // device's default locale is.
                        put("type", it.fileType.lowercase(Locale.CANADA))
                    }
                }
            }

            ContentItemType.DISCUSSION -> {
                findDiscussion(contentId)?.let {
                    with(contentAttributes) {
                        // The discussion's own title overrides the tree title.
                        put("is_responses_private", it.isResponsesPrivate)
                        put("responder_identity_visibility", it.responderVisibility.value)
                        put("title", it.title)
                    }
                }
            }

            ContentItemType.ATTENDANCE -> {
                // Attendance keys are added only when a cached session exists.
                findAttendanceSession(contentId)?.let { session ->
                    with(session) {
                        contentAttributes.put("attempt_limit", attemptLimit)
                        contentAttributes.put("is_secure", isSecure)
                    }
                }
            }

            else -> {}
        }

        return when (type) {
            ContentItemType.QUESTION, ContentItemType.LEARNING_TOOL -> {
                // Both values default to 1 when no request is queued for this id. With a queued
                // request that has made 2 send attempts, the count becomes 3.
                var submitAttemptCount = 1
                var submitQueueSize = 1
                val submitQueue = getSubmitQueue()
                val request = submitQueue?.get(contentId)

                if (submitQueue != null && request != null) {
                    submitAttemptCount += request.numberOfSendAttempts
                    // The queue is fetched again rather than reusing submitQueue, so this yields 0
                    // if the queue has become unavailable meanwhile.
                    submitQueueSize = getSubmitQueue()?.size() ?: 0
                }

                with(contentAttributes) {
                    put("submit_attempt_count", submitAttemptCount)
                    put("submit_queue_size", submitQueueSize)
                }

                // Both branches return the same shape, with the attributes nested under "content".
                mutableMapOf("content" to contentAttributes)

            }

            else -> mutableMapOf("content" to contentAttributes)
        }
    }

    /**
     * @param contentId The content ID to resolve the content type for.
     * @return The content item type for the desired [contentId]
     */
    open fun resolveContentType(contentId: String): ContentItemType {
        // 1. Check Content Info
        val contentInfoLiveData = getContentInfoLiveData()
        // A type recorded in the course tree takes priority over every other source.
        val contentInfo = contentInfoLiveData?.value?.findNode(contentId)
        val contentItemType = contentInfo?.contentItem?.type
        if (contentItemType != null) {
            return contentItemType
        }

        // 2. Check Question Info
        val isQuestion = getSubmitQueue()?.get(contentId) != null
        if (isQuestion) {
            return ContentItemType.QUESTION
        }

        // 3. Check for Attendance
        val itemRepository = getModuleItemRepository()
        val moduleItem = itemRepository?.getItemStatus(contentId)

        // Only attendance module items map to a supported type. Other item types and missing items
        // give UNSUPPORTED.
        return if (moduleItem != null) {
            when (moduleItem.type) {
                ModuleItemType.ATTENDANCE -> ContentItemType.ATTENDANCE
                else -> ContentItemType.UNSUPPORTED
            }
        } else {
            ContentItemType.UNSUPPORTED
        }
    }

}
