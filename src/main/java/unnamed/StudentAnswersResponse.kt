package unnamed

/** The details of the asked module items, keyed by item id. */
class StudentAnswersResponse(val items: Map<String, GradebookItem>)
