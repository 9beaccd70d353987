/*
 * Derives one boolean StateFlow that says whether answer options accept input, from a base flag,
 * the item's status and per-mode state. When the base flag is true, a listener-backed status flow
 * picks the rule. Review mode depends on whether the answer is shown as correct. Homework mode
 * depends on the correct-answer flag and then on submitted attempts against a limit. Each
 * flatMapLatest layer cancels its inner flow when its outer value changes, and three small private
 * Flow classes map the upstream values to counts or booleans.
 */
package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.ui.fragment.ReviewAnswerShownState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

class InteractionEnabledObserver {

    /**
     * Indicates whether answer options can be chosen by a user. In
     * review mode, the answer must not already be shown as correct.
     * In homework mode, the correct answer must not be shown and the
     * number of available attempts must not be exhausted. Paused and
     * inactive items never allow interaction.
     */
    fun observeInteractionEnabled(
        question: Question<*, *, *, *>,
        metaItem: MetaItem,
        statusManager: ModuleItemStatusStore,
        homeworkCorrectAnswerShown: MutableStateFlow<Boolean>,
        reviewAnswerShownState: MutableStateFlow<ReviewAnswerShownState>,
        response: StateFlow<AnswerResponse<*>?>,
        interactionEnabled: StateFlow<Boolean>,
        safeUiDispatcher: CoroutineContext
    ): StateFlow<Boolean> {
        // On collection this emits the current status once, then re-reads it on every repository
        // update, whichever items changed.
        val statusFlow: Flow<ModuleItemStatus> = callbackFlow {
            // The status comes from the parent item when there is one, then the question's own
            // item, then the meta item.
            val statusItemId = question.questionDetails.parentId ?: question.questionDetails.itemId ?: metaItem.id
            val listener = object : ModuleItemRepository.Listener {
                override fun onItemsUpdated(items: Map<String, CourseDetails>, isForceRefresh: Boolean) {
                    // The callback cannot suspend, so this blocks the calling thread while the
                    // channel buffer is full instead of dropping a status.
                    trySendBlocking(
                        statusManager.getItem(statusItemId).status
                    )
                }

                override fun onError(throwable: Throwable) {
                }
            }
            // Registering before the first send means an update that arrives between the two steps
            // is still delivered.
            statusManager.addListener(listener)
            send(statusManager.getItem(statusItemId).status)
            // Keeps the flow open until the collector is cancelled, then unregisters so the store
            // holds no stale listener.
            awaitClose { statusManager.removeListener(listener) }
        }
        // Cold wrapper: each AttemptLimitFlow collecting it subscribes to response on its own.
        val responseCodeFlow = ResponseCodeFlow(response)
        // While the base flag is false, status is not observed at all, so no listener is
        // registered.
        return interactionEnabled
            .flatMapLatest { baseEnabled ->
                if (baseEnabled) {
                    statusFlow
                        .flatMapLatest {
                            when(it){
                                ModuleItemStatus.REVIEW -> {
                                    if(metaItem.moduleItemType == ModuleItemType.EXTERNAL_SERVICE_ITEM) {
                                        // External service items can't be answered during review.
                                        return@flatMapLatest flowOf(false)
                                    } else {
                                        // Review input stays enabled until the shown state becomes
                                        // CORRECT.
                                        return@flatMapLatest NotCorrectFlow(reviewAnswerShownState)
                                    }
                                }
                                ModuleItemStatus.HOMEWORK -> {
                                    // If the correct answer becomes shown, the attempt check is
                                    // cancelled and false is emitted, and it restarts when the
                                    // flag returns to false.
                                    homeworkCorrectAnswerShown.flatMapLatest { correctAnswer ->
                                        if (correctAnswer) {
                                            flowOf(false)
                                        } else {
                                            AttemptLimitFlow(responseCodeFlow, metaItem, question)
                                        }
                                    }
                                }
                                // Statuses other than review, homework, paused and inactive fall
                                // to the else branch and allow input.
                                ModuleItemStatus.PAUSED, ModuleItemStatus.INACTIVE -> flowOf(false)
                                else -> flowOf(true)
                            }
                        }

                } else {
                    flowOf(false)
                }
            }
            .stateIn(CoroutineScope(safeUiDispatcher), SharingStarted.WhileSubscribed(), false)
    }
}

/**
 * Emits the submitted attempt count for each response, or null before any response exists.
 */
private class ResponseCodeFlow(private val flow: Flow<AnswerResponse<*>?>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect { collector.emit(it?.numAttemptsSubmitted) }
    }
}

/**
 * Emits true for every review state except CORRECT.
 */
private class NotCorrectFlow(private val flow: Flow<ReviewAnswerShownState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect { collector.emit(it != ReviewAnswerShownState.CORRECT) }
    }
}

private class AttemptLimitFlow(
    private val flow: Flow<Int?>,
    private val metaItem: MetaItem,
    private val question: Question<*, *, *, *>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            // External service items, and questions whose maxAttempts is null, get Int.MAX_VALUE,
            // which in practice means no limit.
            val availableAttempts =
                when {
                    metaItem.moduleItemType == ModuleItemType.EXTERNAL_SERVICE_ITEM -> null
                    else -> question.answerOptions.maxAttempts
                } ?: Int.MAX_VALUE

            // With maxAttempts 3, two submissions give 2 < 3, so input is enabled, and three give
            // false. A missing response counts as 0 attempts.
            collector.emit((it ?: 0) < availableAttempts)
        }
    }
}
