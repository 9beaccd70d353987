package unnamed

/**
 * The class threads of one piece of content, as its Firestore document holds them: [children] names
 * the sections that have threads (section key to true), [threadList] the threads, each
 * "sectionKey/threadId".
 */
data class ThreadSnapshot(val id: String, val children: Map<String, Boolean>, val threadList: List<String>) {

    /** Each section that has threads, with its threads' ids. */
    val sections: Map<String, List<String>>
        get() = children.filterValues { it }.keys.associateWith { key ->
            threadList.filter { it.substringBefore('/') == key }.map { it.substringAfter('/') }
        }
}
