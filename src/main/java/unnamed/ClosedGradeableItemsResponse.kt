package unnamed

/** One page of the student's closed (graded) items. */
class ClosedGradeableItemsResponse(count: Int, next: String?, previous: String?, items: Map<String, GradeableItem>) :
    PaginatedResponse(count, next, previous, items) {
    override fun copy(count: Int, next: String?, previous: String?, items: Map<String, GradeableItem>) =
        ClosedGradeableItemsResponse(count, next, previous, items)
}
