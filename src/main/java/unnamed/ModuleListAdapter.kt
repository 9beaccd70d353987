/*
 * Feeds a RecyclerView with a course's module list, where each row is an item, a folder, an
 * in-progress test or an unsupported placeholder. setItems replaces the backing list and forces a
 * full rebind. getItemViewType turns each row's listItemType into an int id, and
 * onCreateViewHolder and onBindViewHolder turn that id back into a ListItemType to pick the layout
 * and the binding branch. Binding reads answer counts, status and due dates from each
 * FullModuleItem, and asks the injected managers for pending answers, paid-content locks and
 * server time. Item and folder rows end by writing a spoken contentDescription through
 * bindContentDescription.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.fullstory.FS
import com.belrelor.android.app.course.module_list_utils.AdapterType
import com.belrelor.android.app.course.module_list_utils.ListItemType
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.util.metrics.Subject
import java.time.Duration
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.internal.toImmutableList

/**
 * The collaborators are read on every bind, so their answers can change between binds. treeFlow is
 * sampled each time an item row is bound, and testItemBackgroundColor is applied only once, when a
 * test row's view is created.
 */
class ModuleListAdapter(
    private val adapterType: AdapterType,
    private val resourceProvider: ResourceProvider,
    private val itemClickListener: ItemClickListener,
    private val courseDueDateStringProvider: DueDateStringProvider,
    private val paidContentManager: PaidContentManager,
    private val answersManager: AnswerSubmitter,
    private val testItemBackgroundColor: Int,
    private val developmentManager: DevelopmentManager,
    private val syncedClock: ServerTimeRepository,
    private val metricReporter: MetricReporter,
    private val treeFlow: MutableStateFlow<CourseTree?>,
) : RecyclerView.Adapter<ViewHolder>() {

    companion object

    /**
     * Backing list whose indices are the adapter positions used by getItemCount, getItemViewType
     * and onBindViewHolder; it is changed only through setItems.
     */
    private val items = mutableListOf<ModuleListItem>()

    @JvmName("getItemsCopy") // the list under the name the assigned screen (Java) reads it by
    fun getItems(): List<ModuleListItem> = items.toImmutableList()

    /**
     * Builds the spoken summary for an item or folder row in the order type/title, completion, due
     * date, lock, joined by ", ". For example, an answered quiz whose getTalkBackText is "Quiz",
     * titled "Week 1", with due text "Due on Fri" and unlocked, gives "Quiz, Week 1, answered, Due
     * on Fri, ".
     */
    @SuppressLint("SetTextI18n")
    private fun bindContentDescription(view: View, item: FullModuleItem, dueDate: String?, isContentLocked: Boolean) {
        val isAnswered = item.answerCount.isAnswered
        val hasBeenAnswered = answersManager.containsAnswer(item.id)
        val items = item.answerCount.answerableCount()
        val itemsAnswered = item.answerCount.answeredCount()

        var completionInfo: String? = null

        // Go by the types listed here: PAGE, FOLDER and PRESENTATION count, while SLIDE does not.
        val isSlideOrPageOrFolder = item.type == ContentItemType.PAGE || item.type == ContentItemType.FOLDER || item.type == ContentItemType.PRESENTATION

        // The checks run in priority order. Attendance always uses its answer-state text;
        // otherwise answer-style items report their state; otherwise pages, folders and
        // presentations report a count such as "2 of 5 answered".
        if (item.type == ContentItemType.ATTENDANCE) {
            completionInfo = getAnswerStateText(view.context, item)
        } else if (item.answerCount.hasAnswers()) {
            completionInfo = when {
                // A locally held submission wins over the server's answered flag, so an item with
                // a queued answer is spoken as pending even if it is not yet marked answered.
                hasBeenAnswered -> "answered, submission pending"
                isAnswered -> "answered"
                else -> "unanswered"
            }
        } else if (isSlideOrPageOrFolder && items > 0) {
            completionInfo = "$itemsAnswered of $items answered"
        }

        val contentDescription = buildString {
            append(
                when (item.type) {
                    ContentItemType.ATTENDANCE -> {
                        "Attendance"
                    }

                    ContentItemType.SLIDE -> {
                        // A blank slide title falls back to "Slide! " plus the raw
                        // siblingOrderIndex, or nothing after it when the index is null. Unlike
                        // the visible title, this does not add 1.
                        val title = item.title.ifBlank { "Slide! ${item.siblingOrderIndex?.toString() ?: ""}" }
                        title
                    }

                    else -> {
                        // Non-attendance, non-slide types are spoken as their TalkBack type text,
                        // with " in Review" only for REVIEW status, followed by the title.
                        ContentItemType.getTalkBackText(item.type) +
                            (if (item.status == ModuleItemStatus.REVIEW) " in Review" else "") +
                            ", ${item.title}"
                    }
                }
            )
            // Completion and due date are added only when non-null. An empty due string from the
            // callers still adds a separator.
            completionInfo?.let { append(", ").append(it) }
            dueDate?.let { append(", ").append(it) }
            append(", ").append(
                if (isContentLocked)
                    "content locked"
                else
                    ""
            )
        }

        view.contentDescription = contentDescription
    }

    /**
     * Maps the item's attendance answer state to a localized string. The elvis return makes the
     * result an empty string when answerState is null.
     */
    private fun getAnswerStateText(context: Context, item: FullModuleItem): String {
        return when (item.answerState ?: return "") {
            FullModuleItem.AnswerState.ANSWERED_CORRECT -> context.getString(StringIds.attendance_answered_correct)
            FullModuleItem.AnswerState.ANSWERED_INCORRECT -> context.getString(StringIds.attendance_answered_incorrect)
            FullModuleItem.AnswerState.UNANSWERED -> context.getString(StringIds.attendance_answered_unanswered)
        }
    }

    /**
     * Replaces all rows at once and calls notifyDataSetChanged, so every visible row is rebound
     * and no item animations run.
     */
    fun setItems(items: List<ModuleListItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The typeId stored on each list item becomes the view type, and onCreateViewHolder and
     * onBindViewHolder decode it with ListItemType.fromValue.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].listItemType.typeId
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int,
    ) {
        // The branch is picked from the list item's type, not from the FullModuleItem's content
        // type. A folder-typed row therefore always uses the folder layout.
        val viewType = getItemViewType(position)
        val item = items[position].item
        when (ListItemType.fromValue(viewType)) {
            ListItemType.ITEM -> {
                // An ITEM row without a FullModuleItem is returned from unbound.
                if (item == null) return
                val itemViewHolder = viewHolder as ItemViewHolder
                // Both weights are derived from the title's current typeface, so the family from
                // the layout is kept and only normal or bold weight changes below.
                val regularTypeface = FS.typefaceCreateDerived(itemViewHolder.titleText.typeface, Typeface.NORMAL)
                val boldTypeface = FS.typefaceCreateDerived(itemViewHolder.titleText.typeface, Typeface.BOLD)

                itemViewHolder.itemView.setOnClickListener { itemClickListener.onItemClicked(item.id) }
                FS.Resources_setImageResource(itemViewHolder.itemImage, ContentItemType.getModuleTypeIconResId(item.type))

                // With dev mode and the show-ids option both on, the id is appended to the title,
                // for example "Intro - 42".
                if (developmentManager.isDevMode() && developmentManager.showItemIds()) {
                    itemViewHolder.titleText.text = item.title + " - " + item.id
                } else {
                    // The visible number is one-based: siblingOrderIndex 0 shows "Slide 1", and a
                    // null index is treated as 0.
                    val visibleSlideNumber = (item.siblingOrderIndex ?: 0) + 1
                    itemViewHolder.titleText.text = if (item.type == ContentItemType.SLIDE && item.title.isBlank()
                    ) {
                        "Slide $visibleSlideNumber"
                    } else {
                        item.title
                    }
                }

                // The neutral due color is set first because view holders are recycled and an
                // earlier row may have left the text red.
                itemViewHolder.dueDateText.setTextColor(
                    resourceProvider.getColor(AttrRes.colorOnSurfaceVariant),
                )
                itemViewHolder.pausedImage.visibility = View.GONE
                var isPaused = false
                // Only PAUSED non-presentation items count as paused. PRESENTED status, or a
                // paused presentation, leaves the icon untinted and the paused badge hidden.
                if (item.status == ModuleItemStatus.PRESENTED || item.status == ModuleItemStatus.PAUSED) {
                    if (item.status == ModuleItemStatus.PAUSED && item.type != ContentItemType.PRESENTATION) {
                        isPaused = true
                        val metaColorOnSurfaceVariant = resourceProvider.getColor(AttrRes.colorOnSurfaceVariant)
                        // mutate gives this view its own drawable state, so the tint is not shared
                        // with other drawables loaded from the same icon resource.
                        itemViewHolder.itemImage.drawable
                            .mutate()
                            .setColorFilter(metaColorOnSurfaceVariant, PorterDuff.Mode.SRC_IN)
                        itemViewHolder.pausedImage.visibility = View.VISIBLE
                    }
                }

                // dueText is handed to the content description later. It stays empty when there is
                // no due date or when the status is neither HOMEWORK nor REVIEW.
                val dueDateText = item.localDueDate
                val dueText: String = if (dueDateText != null) {
                    val localDueDate = dueDateText
                    val dueTextInner = when (item.status) {
                        ModuleItemStatus.HOMEWORK -> {
                            val whiteOrPrimary = courseDueDateStringProvider
                                .format(localDueDate, resourceProvider.getString(StringIds.due_on))
                                .orEmpty()
                            // toDays truncates, so a due time 7 days and 20 hours away counts as 7
                            // and turns red, 8 full days away does not, and any past due date
                            // gives a negative count that is also red.
                            val daysUntilDue = Duration.between(syncedClock.nowIn(ZoneId.systemDefault()), localDueDate).toDays()
                            if (daysUntilDue <= 7) {
                                val colorError = resourceProvider.getColor(ColorRes.colorNegative)
                                itemViewHolder.dueDateText.setTextColor(colorError)
                            }
                            whiteOrPrimary
                        }

                        // Review items show an "ends on" label and never turn red.
                        ModuleItemStatus.REVIEW -> {
                            courseDueDateStringProvider.format(localDueDate, resourceProvider.getString(StringIds.ends_on)).orEmpty()
                        }

                        else -> {
                            ""
                        }
                    }
                    itemViewHolder.dueDateText.visibility = View.VISIBLE
                    itemViewHolder.dueDateText.text = dueTextInner
                    dueTextInner
                } else {
                    // The due view is hidden when there is no due date, and the empty text keeps
                    // the due part out of the description.
                    itemViewHolder.dueDateText.visibility = View.GONE
                    ""
                }

                val isAnswered = item.answerCount.isAnswered
                val hasAnswers = item.answerCount.hasAnswers()
                // This checks the local answer store, not the server counts, for an answer
                // recorded for this id.
                val hasBeenAnswered = answersManager.containsAnswer(item.id)

                // completionInfo ends up non-null whenever a status text applies. It stays null
                // only for non-answer items that are not in review and have answerable content,
                // which the checks after this may still fill in.
                var completionInfo: String? = if (item.type == ContentItemType.ATTENDANCE) {
                    itemViewHolder.pendingStatusProgress.visibility = View.GONE
                    itemViewHolder.unansweredStatusImage.visibility = View.INVISIBLE
                    itemViewHolder.completionProgressBar.visibility = View.GONE
                    itemViewHolder.completionText.visibility = View.VISIBLE
                    itemViewHolder.titleText.typeface = regularTypeface
                    getAnswerStateText(viewHolder.itemView.context, item)
                } else if (hasAnswers) {
                    // Handle pending submissions
                    if (hasBeenAnswered) {
                        itemViewHolder.pendingStatusProgress.visibility = View.VISIBLE
                        itemViewHolder.unansweredStatusImage.visibility = View.GONE
                        itemViewHolder.titleText.typeface = regularTypeface

                        // A pending submission shows a progress spinner instead of the unanswered
                        // dot, and uses the same hint string as the unanswered case.
                        resourceProvider.getString(StringIds.hinting_unanswered)
                    } else if (isAnswered) {
                        // Item is answered
                        itemViewHolder.pendingStatusProgress.visibility = View.GONE
                        itemViewHolder.unansweredStatusImage.visibility = View.INVISIBLE
                        itemViewHolder.titleText.typeface = regularTypeface
                        resourceProvider.getString(StringIds.hinting_answered)
                    } else {
                        // Item is unanswered
                        itemViewHolder.pendingStatusProgress.visibility = View.GONE
                        itemViewHolder.unansweredStatusImage.visibility = View.VISIBLE
                        itemViewHolder.titleText.typeface = boldTypeface
                        resourceProvider.getString(StringIds.hinting_unanswered)
                    }
                } else {
                    itemViewHolder.pendingStatusProgress.visibility = View.GONE
                    itemViewHolder.unansweredStatusImage.visibility = View.GONE
                    itemViewHolder.titleText.typeface = regularTypeface
                    // Items without answer tracking show review text, with "handed back" for
                    // exams, or a no-answerable-items text. Exams with nothing answerable get an
                    // empty string instead.
                    when {
                        item.status == ModuleItemStatus.REVIEW -> {
                            if (item.type == ContentItemType.EXAM) {
                                resourceProvider.getString(StringIds.filter_handed_back)
                            } else {
                                resourceProvider.getString(StringIds.filter_review)
                            }
                        }

                        item.answerCount.answerableCount() == 0 -> {
                            if (item.type == ContentItemType.EXAM) {
                                ""
                            } else {
                                resourceProvider.getString(StringIds.no_answerable_items)
                            }
                        }

                        else -> {
                            null
                        }
                    }
                }

                // A paused item never shows the unanswered dot. INVISIBLE is used here rather than
                // GONE, so the dot's space stays in the row.
                if (isPaused && itemViewHolder.unansweredStatusImage.visibility == View.VISIBLE) {
                    itemViewHolder.unansweredStatusImage.visibility = View.INVISIBLE
                }

                // Pages with answerable questions override the completion text and title weight
                // set above with a progress bar. The bar is green and the title regular when all
                // questions are answered, and the bar is primary-colored and the title bold
                // otherwise.
                if (item.type == ContentItemType.PAGE && item.answerCount.answerableCount() > 0) {
                    val totalQuestions = item.answerCount.answerableCount()
                    val questionsAnswered = item.answerCount.answeredCount()

                    if (totalQuestions == questionsAnswered) {
                        itemViewHolder.completionProgressBar.setIndicatorColor(
                            resourceProvider.getColor(ColorRes.colorPositive),
                        )
                        itemViewHolder.titleText.typeface = regularTypeface
                    } else {
                        itemViewHolder.completionProgressBar.setIndicatorColor(
                            resourceProvider.getColor(AttrRes.colorPrimary),
                        )
                        itemViewHolder.titleText.typeface = boldTypeface
                    }

                    completionInfo = resourceProvider.getString(
                        StringIds.assigned_completion_text,
                        questionsAnswered,
                        totalQuestions,
                    )
                    // Integer percent rounded down: 2 of 3 answered gives 66. totalQuestions is
                    // always above 0 here because of the check on this branch.
                    itemViewHolder.completionProgressBar.progress = (100 * questionsAnswered / totalQuestions)
                    itemViewHolder.completionProgressBar.visibility = View.VISIBLE
                } else if (item.type != ContentItemType.ATTENDANCE) {
                    itemViewHolder.completionProgressBar.visibility = View.GONE
                    // Items with nothing answerable and no other status text get the no-answerable-items text
                    if (completionInfo == null && item.answerCount.answerableCount() == 0) {
                        completionInfo = resourceProvider.getString(StringIds.no_answerable_items)
                    }
                }
                itemViewHolder.completionText.text = completionInfo.orEmpty()

                // Notify if the content is paid vs free material to user
                // Set lock image status
                val presentation = treeFlow.value?.presentationsById()?.get(item.id)
                val isContentLocked = paidContentManager.isLocked(
                    presentation?.contentItem()?.cipId,
                    item.type,
                )
                itemViewHolder.lockImage.visibility = if (isContentLocked) View.VISIBLE else View.GONE

                // Runs last so the description uses the final due text and lock state.
                bindContentDescription(itemViewHolder.itemView, item, dueText, isContentLocked)
            }

            // Folder rows show progress only for HOMEWORK status and never show a lock.
            ListItemType.FOLDER -> {
                if (item == null) return
                val folderViewHolder = viewHolder as FolderViewHolder

                folderViewHolder.itemView.setOnClickListener { itemClickListener.onFolderClicked(item.id) }
                if (developmentManager.isDevMode() && developmentManager.showItemIds()) {
                    folderViewHolder.folderTitle.text = item.title + " - " + item.id
                } else {
                    folderViewHolder.folderTitle.text = item.title
                }
                // Both branches resolve the icon through getModuleTypeIconResId, using
                // PRESENTATION or the item's own type.
                FS.Resources_setImageResource(
                    folderViewHolder.folderImage,
                    if (item.type == ContentItemType.PRESENTATION) {
                        ContentItemType.getModuleTypeIconResId(ContentItemType.PRESENTATION)
                    } else {
                        ContentItemType.getModuleTypeIconResId(item.type)
                    },
                )

                // The neutral color is reset on every bind so a recycled folder does not keep the
                // red due color.
                val metaColorOnSurfaceVariant = resourceProvider.getColor(AttrRes.colorOnSurfaceVariant)
                folderViewHolder.dueDateText.setTextColor(metaColorOnSurfaceVariant)

                // Same percent rule as pages. For example, 5 of 5 answered gives a green bar at
                // 100, and 1 of 4 gives a primary-colored bar at 25.
                if (item.status == ModuleItemStatus.HOMEWORK && item.answerCount.answerableCount() > 0) {
                    val totalQuestions = item.answerCount.answerableCount()
                    val questionsAnswered = item.answerCount.answeredCount()

                    if (totalQuestions == questionsAnswered) {
                        folderViewHolder.completionProgressBar.setIndicatorColor(
                            resourceProvider.getColor(ColorRes.colorPositive),
                        )
                    } else {
                        folderViewHolder.completionProgressBar.setIndicatorColor(
                            resourceProvider.getColor(AttrRes.colorPrimary),
                        )
                    }
                    val completionText = resourceProvider
                        .getString(StringIds.assigned_completion_text, questionsAnswered, totalQuestions)

                    folderViewHolder.completionText.text = completionText
                    folderViewHolder.completionProgressBar.progress = (100 * questionsAnswered / totalQuestions)
                    folderViewHolder.completionProgressBar.visibility = View.VISIBLE
                } else if (item.status == ModuleItemStatus.REVIEW) {
                    folderViewHolder.completionText.text = resourceProvider.getString(StringIds.filter_review)
                    folderViewHolder.completionProgressBar.visibility = View.GONE
                } else {
                    folderViewHolder.completionText.text = ""
                    folderViewHolder.completionProgressBar.visibility = View.GONE
                }
                val errorColor = resourceProvider.getColor(ColorRes.colorNegative)
                var dueText = ""

                val dueDateText = item.localDueDate

                if (dueDateText != null) {
                    val localDueDate = dueDateText
                    // Unlike item rows, every non-HOMEWORK folder with a due date shows the "ends
                    // on" label, not only REVIEW ones.
                    dueText = if (item.status == ModuleItemStatus.HOMEWORK) {
                        courseDueDateStringProvider
                            .format(localDueDate, resourceProvider.getString(StringIds.due_on))
                            .orEmpty()
                    } else {
                        courseDueDateStringProvider
                            .format(localDueDate, resourceProvider.getString(StringIds.ends_on))
                            .orEmpty()
                    }

                    folderViewHolder.dueDateText.visibility = View.VISIBLE
                    folderViewHolder.dueDateText.text = dueText

                    // Only homework folders turn red, with the same truncated seven-day window as
                    // item rows.
                    val daysUntilDue = Duration.between(syncedClock.nowIn(ZoneId.systemDefault()), localDueDate).toDays()
                    if (item.status == ModuleItemStatus.HOMEWORK && daysUntilDue <= 7) {
                        folderViewHolder.dueDateText.setTextColor(errorColor)
                    }
                } else {
                    folderViewHolder.dueDateText.visibility = View.GONE
                }

                // The status row takes on whatever visibility completionText currently has, so it
                // is shown or hidden together with it.
                folderViewHolder.statusRow.visibility = folderViewHolder.completionText.visibility

                // false is passed for the lock, so folder descriptions never mention locked
                // content.
                bindContentDescription(folderViewHolder.itemView, item, dueText, false)
            }

            // Test rows carry no status or due data: only the name, a button that opens the item,
            // and hard-coded spoken labels.
            ListItemType.TEST -> {
                if (item == null) return
                val testViewHolder = viewHolder as TestViewHolder
                val testName = item.title

                if (developmentManager.isDevMode() && developmentManager.showItemIds()) {
                    testViewHolder.testNameView.text = testName + " - " + item.id
                } else {
                    testViewHolder.testNameView.text = testName
                }

                testViewHolder.goToTestButton.setOnClickListener {
                    itemClickListener.onItemClicked(item.id)
                }
                // The row and the button get separate spoken labels that share the test name.
                testViewHolder.itemView.contentDescription = "Test in progress, $testName"
                testViewHolder.goToTestButton.contentDescription = "Go to test, $testName"
            }

            ListItemType.UNSUPPORTED -> {
                // nothing to bind
            }
        }
    }

    /**
     * Each view type gets its own layout, and the root is tagged with its ListItemType so the type
     * can be read from the view later.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (ListItemType.fromValue(viewType)) {
            ListItemType.ITEM -> {
                val binding = ItemTreeItemBinding.inflate(layoutInflater, parent, false)
                binding.root.tag = ListItemType.ITEM
                ItemViewHolder(binding)
            }

            ListItemType.FOLDER -> {
                val binding = FolderTreeItemBinding.inflate(layoutInflater, parent, false)
                binding.root.tag = ListItemType.FOLDER
                FolderViewHolder(binding)
            }

            ListItemType.TEST -> {
                val itemView = layoutInflater.inflate(LayoutIds.active_test_item, parent, false)
                itemView.tag = ListItemType.TEST
                // The background view must exist in the test layout, because the !! throws if it
                // is missing.
                itemView.findViewById<View>(AppViewIds.background)!!.setBackgroundColor(testItemBackgroundColor)

                TestViewHolder(itemView)
            }

            ListItemType.UNSUPPORTED -> {
                // An unknown view type is reported with the adapter type and the raw view type id,
                // then shown with the placeholder layout.
                metricReporter.reportError(
                    "${adapterType.string} item not rendering",
                    Subject.Classroom,
                    mutableMapOf("view_type" to viewType),
                    null,
                )
                val itemView = layoutInflater.inflate(LayoutIds.unsupported_list_item, parent, false)
                itemView.tag = ListItemType.UNSUPPORTED
                TestViewHolder(itemView)
            }
        }
    }

    /**
     * Holds the item layout's child views from the generated binding so binds do not look them up
     * again.
     */
    private class ItemViewHolder(private val binding: ItemTreeItemBinding) : ViewHolder(binding.root) {
        val pausedImage = binding.treeItemPausedImage
        val unansweredStatusImage = binding.treeItemUnansweredStatusImage
        val pendingStatusProgress = binding.treeItemPendingStatusProgress
        val titleText = binding.treeItemTitle
        val itemImage = binding.treeItemImage
        val lockImage = binding.treeItemLockImage
        val dueDateText = binding.treeItemDueDate
        val completionProgressBar = binding.treeItemCompletionProgressBar
        val completionText = binding.treeItemCompletionText
    }

    /**
     * Same pattern as the item holder, for the folder layout, plus the status row whose visibility
     * follows the completion text.
     */
    private class FolderViewHolder(private val binding: FolderTreeItemBinding) : ViewHolder(binding.root) {
        val folderTitle = binding.treeItemFolderTitle
        val folderImage = binding.treeItemFolderImage
        val dueDateText = binding.treeItemDueDate
        val completionProgressBar = binding.treeItemCompletionProgressBar
        val completionText = binding.treeItemCompletionText
        val statusRow = binding.treeItemStatusRow
    }

    /**
     * Looks up the name view and button once, when the holder is built. The !! throws if either id
     * is missing from the inflated layout.
     */
    private class TestViewHolder(itemView: View) : ViewHolder(itemView) {
        val testNameView: TextView = itemView.findViewById<TextView>(AppViewIds.testName)!!
        val goToTestButton: Button = itemView.findViewById<Button>(AppViewIds.goToTestButton)!!
    }
}
