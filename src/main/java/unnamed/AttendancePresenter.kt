/*
 * Feeds an attendance screen by joining list items, the active presentation, tests, answer
 * statistics and the attendance sessions into one Event stream. Each Event is rendered at once.
 * Once the stream has been quiet for timeoutMillis, the latest Event is enriched on the IO
 * dispatcher with answer states and rendered again. start suspends while it collects, so the
 * caller's coroutine owns its lifetime.
 */
package unnamed

import com.belrelor.android.app.attendance.models.AttendanceSession
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.debounce

open class AttendancePresenter(
    private val view: AttendanceView,
    private val activePresentationFlow: MutableStateFlow<ActivePresentationChange>,
    private val testsFlow: MutableStateFlow<List<String>>,
    private val classListAdapterItems: MutableStateFlow<List<ModuleListItem>>,
    private val classAnswerStats: MutableStateFlow<AnswerStats>,
    private val attendanceRepo: AttendanceSessionCache,
    private val ioDispatcher: IoDispatcher
): SuspendingStartable {

    /**
     * Quiet period in milliseconds that debounce waits before the enriched render; subclasses may
     * override it.
     */
    open val timeoutMillis: Long = 800L

    private data class Event(
            val adapterItems: List<ModuleListItem>,
            val presentation: ActivePresentationChange,
            val tests: List<String>,
            val answerStats: AnswerStats,
            val attendanceData: Map<String, Pair<AttendanceSession, AttendanceResponse?>>
    )

    override suspend fun start() {
        val jointFlow = classListAdapterItems.joinAll(activePresentationFlow, testsFlow, classAnswerStats, attendanceRepo.observeSessions(), ::Event)

        /**
         * The first render shows the raw data right away, and buffer(1) lets this stage run
         * without waiting for the slower debounced stage below.
         */
        val synchronousFlow = jointFlow
                .onEach(
                        object: FlowCollector<Event> {
                            override suspend fun emit(value: Event) {
                                renderEvent(value)
                            }
                        }
                )
                .buffer(1)

        /**
         * debounce drops any Event that is followed by a newer one within timeoutMillis, so only
         * the last Event of a burst reaches dispatchEvent.
         */
        synchronousFlow
                .debounce(timeoutMillis)
                .collect(object: FlowCollector<Event> {
                    override suspend fun emit(value: Event) {
                        renderEvent(dispatchEvent(value))
                    }

                })
    }

    /**
     * Attendance items get a copy with their fetched answer state, other items with a non-null
     * item pass through, and entries whose item is null are dropped.
     */
    private suspend fun dispatchEvent(event: Event): Event =
            withContext(ioDispatcher, {
                val adapterItems = mutableListOf<ModuleListItem>()
                event.adapterItems.forEach {
                    val item = it.item
                    if (item?.type == ContentItemType.ATTENDANCE) {
                        val builder = ModuleListItem.Builder(it)

                        val answerState = fetchAnswerState(item.id)

                        val newItem = item.copy(answerState = answerState)

                        adapterItems.add(builder.setItem(newItem).build())
                    } else if (item != null) {
                        adapterItems.add(it)
                    }
                }
                return@withContext event.copy(adapterItems = adapterItems)
            })


    /**
     * A non-empty code with the correct flag gives ANSWERED_CORRECT, and a non-empty code without
     * it gives ANSWERED_INCORRECT; a null or empty code gives UNANSWERED whatever the flag says.
     */
    private fun toAnswerState(attendanceResponse: AttendanceResponse): FullModuleItem.AnswerState? {
        return when {
            attendanceResponse.attendanceCode?.isNotEmpty() == true && attendanceResponse.isAttendanceCodeCorrect -> FullModuleItem.AnswerState.ANSWERED_CORRECT
            attendanceResponse.attendanceCode?.isNotEmpty() == true && !attendanceResponse.isAttendanceCodeCorrect -> FullModuleItem.AnswerState.ANSWERED_INCORRECT
            else -> FullModuleItem.AnswerState.UNANSWERED
        }
    }

    /**
     * A cached response returns early from this function; otherwise the repository is asked, and a
     * fetch with no value yields null.
     */
    private suspend fun fetchAnswerState(id: String): FullModuleItem.AnswerState? {
        // try retrieve from cache first
        attendanceRepo.getCachedResponse(id)?.also {
            return toAnswerState(it)
        }

        // if not cached - then fetch it from the repository
        return attendanceRepo.fetchResponse(id).valueOrNull()?.let { toAnswerState(it) }
    }

    private fun renderEvent(event: Event) {
        view.render(event.presentation.content, event.adapterItems, event.answerStats.summary(), event.tests)
    }
}
