package unnamed

/** One page of the student's open (not yet graded) items. */
class OpenGradeableItemsResponse(count: Int, next: String?, previous: String?, items: Map<String, GradeableItem>) :
    PaginatedResponse(count, next, previous, items) {
    override fun copy(count: Int, next: String?, previous: String?, items: Map<String, GradeableItem>) =
        OpenGradeableItemsResponse(count, next, previous, items)
}
