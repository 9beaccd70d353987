package unnamed

/** One page of the student's open (not yet graded) items. */
class OpenGradeableItemsResponse(count: Int, next: String?, previous: String?, items: Map<String, GradebookItem2>) :
    PaginatedResponse(count, next, previous, items) {
    override fun copy(count: Int, next: String?, previous: String?, items: Map<String, GradebookItem2>) =
        OpenGradeableItemsResponse(count, next, previous, items)
}
