package unnamed

/** The tool shown beside the page in split screen (see ActiveToolFlow). */
sealed class ActiveTool

/** A question block or a module item pinned beside the page. */
data class QuestionTool(val item: Any) : ActiveTool()

/** The notebook, opened by the request it answers when unpinned. */
data class NotebookTool(val requester: Requester.Request<Unit, Any>) : ActiveTool()

/** The class threads, opened by the request they answer when unpinned. */
data class ThreadsTool(val requester: Requester.Request<ShowThreadRequest, Any>) : ActiveTool()

/** Ace practice, opened by the request it answers when unpinned. */
data class AceTool(val requester: Requester.Request<ShowAceRequest, Any>) : ActiveTool()
