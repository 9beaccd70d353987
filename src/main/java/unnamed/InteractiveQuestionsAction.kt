package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * Passes every value of [questionsInteractive] on to the question view.
 */
class InteractiveQuestionsAction(
    private val questionsInteractive: StateFlow<Boolean>,
    private val view: QuestionView<*, *, *, *>
) : SuspendingStartable {
    override suspend fun start() {
        // start returns only when the flow completes, and cancelling the caller stops forwarding.
        questionsInteractive.collect {
            view.setQuestionsInteractive(it)
        }
    }

}
