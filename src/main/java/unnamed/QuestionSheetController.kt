/*
 * Shows a module item fragment as a question sheet inside a container view and keeps a
 * QuestionHeaderView in step with it. setup must run first: it stores the item, font size and
 * shared unsubmitted-answer flow, injects the services and fills the header with title, icon,
 * status and due date. showQuestionSheet then replaces any fragment tagged FRAGMENT_TAG with a new
 * one from the factory. For a learning tool, it routes back presses, status callbacks and a
 * debounced targets flow into the header and the shared flow. dismissSheet removes the fragment
 * again.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.learning_tools.ui.fragment.LearningToolFragment
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView
import com.belrelor.android.app.ui.module.fragment.ModuleItemFragment
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import java.time.Duration
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class QuestionSheetController(private val context: Context) {

    @Inject lateinit var moduleItemFragmentFactory: ModuleItemFragmentFactory
    @Inject lateinit var connectionStateMonitor: ConnectionStateMonitor
    @Inject lateinit var syncedClock: ServerClockSync
    @Inject lateinit var contentStateManager: ContentStateManager
    /**
     * The header uses this default size until setup replaces it with the course font size.
     */
    private var fontSize = 2
    private lateinit var metaItem: MetaItem
    /**
     * Shared with the caller; the learning tool listener writes true when the tool hides and false
     * when it shows or is dismissed.
     */
    private lateinit var unsubmittedAnswerFlow: MutableStateFlow<Boolean>
    private var advancedQuestion = false
    private var learningTool = false
    /**
     * Set by showQuestionSheet even when the commit is skipped. dismissSheet does not clear it, so
     * it can point to a fragment that was already removed.
     */
    private var moduleItemFragment: Fragment? = null
    val header = QuestionHeaderView(context)

    /**
     * Maps each emitted set to whether it contains target and drops repeats, so the header changes
     * only when membership flips.
     */
    private fun Flow<Set<String>>.containsTarget(target: String) = map {
        target in it
    }.distinctUntilChanged()

    /**
     * Reads connectionStateMonitor and syncedClock, so it must run after injectDependencies.
     */
    private fun bindHeader() {
        header.apply {
            resetTimer()
            title = metaItem.displayName
            setHeaderFontSize(fontSize)
            // The first matching case wins. For example, an answered REVIEW item seen while
            // offline shows read_question_only_status, not the review label.
            submissionStatus = context.getString(
                when {
                    !connectionStateMonitor.isConnectedNow -> StringRes.read_question_only_status
                    metaItem.status == ModuleItemStatus.REVIEW -> StringRes.filter_review
                    metaItem.answered -> StringRes.hinting_question_answered_submission_received_v2
                    else -> StringRes.hinting_unanswered_bold
                }
            )
            setIcon(metaItem.moduleItemType.iconResId)

            val localDateTime = metaItem.localDateTime
            // A due date is shown only for HOMEWORK or REVIEW items that have a localDateTime.
            // Every other case clears dueDate and attemptsLeft.
            if (metaItem.status == ModuleItemStatus.HOMEWORK || metaItem.status == ModuleItemStatus.REVIEW) {
                if (localDateTime != null) {
                    val timeLeft = Duration.between(syncedClock.now(), localDateTime)
                    // toDays truncates and is negative once the date has passed. So 7 days 23
                    // hours left still gets the negative colour, and so does an overdue item.
                    if (metaItem.status == ModuleItemStatus.HOMEWORK && timeLeft.toDays() <= 7) {
                        dueDateColor = getThemeColor(context, ColorRes.colorNegative)
                    }
                    val formatString = context.getString(StringRes.due_date_format)
                    val dateString = localDateTime.format(DateTimeFormatter.ofPattern(formatString))
                    dueDate = when {
                        metaItem.status == ModuleItemStatus.HOMEWORK -> "${context.getString(StringRes.due)} $dateString"
                        metaItem.status == ModuleItemStatus.REVIEW -> "${context.getString(StringRes.ends)} $dateString"
                        else -> null
                    }
                } else {
                    dueDate = null
                    attemptsLeft = null
                }
            } else {
                dueDate = null
                attemptsLeft = null
            }
        }
    }

    /**
     * Does nothing unless the current fragment is a LearningToolFragment.
     */
    private fun observeLearningTool(onCloseDialog: () -> Unit) {
        (moduleItemFragment as? LearningToolFragment)?.apply {
            // Back presses on the tool call onCloseDialog.
            backHandler = CloseCallback(onCloseDialog)
            addStatusListener(object : LearningToolStatusListener {
                override fun setStatus(statusText: CharSequence) {
                    header.submissionStatus = statusText
                }

                override fun onShow() {
                    unsubmittedAnswerFlow.tryEmit(false)
                }

                override fun onHide() {
                    unsubmittedAnswerFlow.tryEmit(true)
                }

                override fun onDismiss() {
                    unsubmittedAnswerFlow.tryEmit(false)
                }
            })

            // Launched in the fragment's own lifecycleScope, because apply makes the fragment the
            // receiver, so collection is tied to that fragment's lifecycle. debounce(100) lets
            // only the last of changes less than 100 ms apart reach the header.
            lifecycleScope.launch {
                contentStateManager.targetsFlow().containsTarget(metaItem.id).debounce(100L)
                    .collect(SubmissionStatusCollector(this@apply))
            }
        }
    }

    private fun injectDependencies() {
        THApplication.appComponent.injector().inject(this)
    }

    /**
     * Must be called before showQuestionSheet or bindHeader can run, because metaItem and
     * unsubmittedAnswerFlow are lateinit.
     */
    fun setup(metaItem: MetaItem, courseFontSize: Int, unsubmittedAnswerFlow: MutableStateFlow<Boolean>) {
        this.metaItem = metaItem
        fontSize = courseFontSize
        advancedQuestion = metaItem.moduleItemType == ModuleItemType.ADVANCED_QUESTION
        learningTool = metaItem.moduleItemType == ModuleItemType.LEARNING_TOOL
        this.unsubmittedAnswerFlow = unsubmittedAnswerFlow
        // Comes before bindHeader so the injected lateinit services exist when it reads them.
        injectDependencies()
        bindHeader()
    }

    /**
     * Does nothing if the context wraps no FragmentActivity, the activity is finishing or
     * destroyed, or no fragment was shown.
     */
    fun dismissSheet() {
        val activity = context.findFragmentActivity() ?: return
        val supportFragmentManager = activity.supportFragmentManager
        if (!activity.isFinishing && !activity.isDestroyed && moduleItemFragment != null) {
            supportFragmentManager.beginTransaction().remove(moduleItemFragment!!).commit()
        }
    }

    fun isAdvancedQuestion() = advancedQuestion
    fun isLearningTool() = learningTool

    fun showQuestionSheet(containerViewId: Int, onCloseDialog: () -> Unit) {
        val activity = context.findFragmentActivity() ?: return
        val supportFragmentManager = activity.supportFragmentManager
        // Returns early while a sheet fragment is already resumed, so repeated calls do not stack
        // sheets.
        if (activity.isActive(this)) return
        val fragment = moduleItemFragmentFactory.create(metaItem, true)

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // Every earlier fragment under the tag is removed in the same transaction as the add, so
        // only one sheet remains after the commit.
        supportFragmentManager.fragments.filter {
            it.tag == FRAGMENT_TAG
        }.onEach { fragmentTransaction.remove(it) }

        fragmentTransaction.add(containerViewId, fragment, FRAGMENT_TAG).apply {
            if (!activity.isActive(this@QuestionSheetController)) {
                commit()
            }
        }
        // Must be set before observeLearningTool, which reads it.
        moduleItemFragment = fragment
        observeLearningTool(onCloseDialog)
    }

    /**
     * Swiping is enabled only in full-sheet mode. This does nothing for fragments that are not
     * learning tools.
     */
    fun setFullSheet(isFullSheet: Boolean) {
        (moduleItemFragment as? LearningToolFragment)?.setSwipeEnabled(isFullSheet)
    }

    /**
     * Maps each Boolean from the debounced flow to header text: true gives the answered string,
     * false the unanswered one. It uses the fragment's getString.
     */
    private inner class SubmissionStatusCollector(private val fragment: LearningToolFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = setStatusFromAnswer(value)

        private fun setStatusFromAnswer(value: Boolean) {
            val answer = if (value) {
                StringRes.hinting_question_answered_submission_received_v2
            } else {
                StringRes.hinting_unanswered_bold
            }

            header.submissionStatus = fragment.getString(answer)
        }
    }

    /**
     * Adapts a plain callback to BackHandler so each back press calls onClose.
     */
    private class CloseCallback(private val onClose: () -> Unit) : BackHandler {
        override fun onBack() = onClose()
    }

    companion object {
        private const val FRAGMENT_TAG = "bottomSheetQuestionFragment"

        // True when the activity is going away or the current sheet fragment is already resumed.
        private fun FragmentActivity.isActive(controller: QuestionSheetController): Boolean =
            isFinishing || isDestroyed || controller.moduleItemFragment?.isResumed == true
    }
}

/** The screen's connection state now, in the property form read above. */
private val ConnectionStateMonitor.isConnectedNow: Boolean get() = isConnectedNow()

/** The colour a theme attribute holds in the context's theme. */
private fun getThemeColor(context: Context, attr: Int): Int = context.resolveThemeAttribute(attr)

/** The FragmentActivity this context is or wraps; null for any other context. */
private fun Context.findFragmentActivity(): FragmentActivity? {
    // Unwraps baseContext links until it finds a FragmentActivity. It stops with null at the first
    // context that is not a ContextWrapper.
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is FragmentActivity) return current
        current = current.baseContext
    }
    return null
}
