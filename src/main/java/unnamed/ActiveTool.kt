package unnamed

/**
 * The tool a native page shows beside its text in split screen: a question (its block's data, or
 * the module item), the notebook, a block's threads or ACE. The last three carry the request that
 * opened them, which is answered when another tool takes their place.
 */
sealed class ActiveTool

data class QuestionTool(val item: Any) : ActiveTool()

data class NotebookTool(val requester: Requester.Request<Unit, Any>) : ActiveTool()

data class ThreadsTool(val requester: Requester.Request<ShowThreadRequest, Any>) : ActiveTool()

data class AceTool(val requester: Requester.Request<ShowAceRequest, Any>) : ActiveTool()
