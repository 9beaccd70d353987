/*
 * Holds a sort question's answer state and event flows, and builds its startable effects.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow

class SortQuestionState() {
    public val answerState = MutableStateFlow<String?>(null)
    /**
     * With no replay or buffer, anything emitted while nothing is collecting is dropped.
     */
    public val submitRequests = MutableSharedFlow<String>()
    public val answerChanges = MutableSharedFlow<String?>()

    public fun effects(submit: SubmitAction): Set<Startable> =
        setOf(
            submit,
            AnswerSubmitEffect(submitRequests, answerState)
        )

}
