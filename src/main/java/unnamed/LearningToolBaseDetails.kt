package unnamed

import okhttp3.HttpUrl

/**
 * The base fields of a learning-tool item as the server sends them (id, title, tool_url,
 * learning_tool_type, is_team_item, container_module_item, learning, is_auto_graded).
 * An auto-graded tool takes submissions; a "learning" (practice) tool shows its feedback at once.
 */
data class LearningToolBaseDetails(
    override val id: String,
    val containerModuleItemId: String?,
    val title: String,
    val toolUrl: HttpUrl,
    val isTeamItem: Boolean,
    val isLearning: Boolean,
    val isAutoGraded: Boolean,
    val toolType: String?,
) : LearningToolInfo {
    val learningToolType: String? get() = toolType
    val isFeedbackEnabled: Boolean get() = isLearning
    override val url: HttpUrl get() = toolUrl
    override val subtype: String? get() = toolType
    override val isSubmittable: Boolean get() = isAutoGraded
    override val isFeedbackAvailable: Boolean get() = isLearning

    /** Builds the details; id, title and toolUrl must be set. */
    class Builder {
        private var id: String? = null
        private var containerModuleItemId: String? = null
        private var title: String? = null
        private var toolUrl: HttpUrl? = null
        private var teamItem = false
        private var learning = false
        private var autoGraded = false
        private var toolType: String? = null

        fun id(id: String) = apply { this.id = id }
        fun containerModuleItemId(id: String?) = apply { containerModuleItemId = id }
        fun title(title: String) = apply { this.title = title }
        fun toolUrl(url: HttpUrl) = apply { toolUrl = url }
        fun teamItem(teamItem: Boolean) = apply { this.teamItem = teamItem }
        fun learning(learning: Boolean) = apply { this.learning = learning }
        fun autoGraded(autoGraded: Boolean) = apply { this.autoGraded = autoGraded }
        fun toolType(toolType: String?) = apply { this.toolType = toolType }

        fun build() = LearningToolBaseDetails(
            checkNotNull(id) { "id" }, containerModuleItemId, checkNotNull(title) { "title" },
            checkNotNull(toolUrl) { "toolUrl" }, teamItem, learning, autoGraded, toolType,
        )
    }
}
