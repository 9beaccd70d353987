package unnamed

/**
 * A topic of the report-an-issue tree (SupportTopics): its id, title, description and sub topics,
 * built through SupportTopicBuilder as SupportTopics does.
 */
class SupportTopic(val id: String, val title: String, val description: String, val children: List<SupportTopic>) {

    class SupportTopicBuilder {
        private var id = ""
        private var title = ""
        private var description = ""
        private var children: List<SupportTopic> = emptyList()

        fun setId(id: String) = apply { this.id = id }
        fun setTitle(title: String) = apply { this.title = title }
        fun setDescription(description: String) = apply { this.description = description }
        fun setChildren(children: List<SupportTopic>) = apply { this.children = children }
        fun build() = SupportTopic(id, title, description, children)
    }
}
