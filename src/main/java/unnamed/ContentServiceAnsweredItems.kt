package unnamed

/** The ids of the content items a student has answered, as the content service lists them. */
data class ContentServiceAnsweredItems(val contentIds: MutableSet<String>)
