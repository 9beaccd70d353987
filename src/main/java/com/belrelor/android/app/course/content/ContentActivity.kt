/*
 * Opens one course content item, given by id, in the screen that fits its type, and usually
 * finishes itself afterwards. onCreate first passes itself to the open course's ContentNavigator,
 * which has to set the lateinit fields because they are read right after. It then builds a
 * MetaItem for the id, looks up the item's tree node, and stops with a subscription warning if
 * paid content is locked. Otherwise slides and presentations go to SlidesActivity, exams go to a
 * secure test or its hand-back review, pages go to NativePageActivity, and any other type opens as
 * a dialog fragment added to this activity.
 */
package com.belrelor.android.app.course.content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.native_pages.NativePageActivity
import com.belrelor.android.app.secure_test.SecureTestActivity
import com.belrelor.android.app.secure_test.SecureTestHandBackActivity
import com.belrelor.android.app.slides.full_screen.SlidesActivity
import com.belrelor.android.app.ui.compose.components.dialog.WarningType
import com.belrelor.android.app.ui.core.SubscriptionDialogView
import com.belrelor.android.app.ui.module.fragment.ModuleDialogFragment
import com.belrelor.android.app.ui.module.fragment.SimpleModuleDialogFragment
import com.belrelor.android.app.util.metrics.MetricEvent
import unnamed.CourseSessionController
import unnamed.CourseTree
import unnamed.MetaItemMaker
import unnamed.MetricReporter
import unnamed.ModuleDialogTags
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.PaidContentManager
import unnamed.CourseTreeNode

class ContentActivity : BaseActivity() {
    /**
     * The [SubscriptionDialogView] is created lazily on first access.
     */
    private val subscriptionDialog by lazy {
        createSubscriptionDialog(this@ContentActivity)
    }

    lateinit var metaItemMaker: MetaItemMaker
    lateinit var courseSessionManager: CourseSessionController
    lateinit var paidContentManager: PaidContentManager
    lateinit var metricReporter: MetricReporter
    /**
     * Only its current value is read, once per launch, to get the node map; later emissions are
     * not observed.
     */
    lateinit var treeFlow: MutableStateFlow<CourseTree>

    private val logTag = ContentActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before any lateinit field is read. getComponents throws
        // IllegalStateException when no CourseComponent is registered, so a launch with no open
        // course fails here.
        THApplication.getAppComponent()
            .getComponents()
            .getContentNavigatorProvider()
            .getNavigator()
            .navigateTo(this)

        super.onCreate(savedInstanceState)

        val itemId = intent.getStringExtra(EXTRA_KEY_ITEM_ID)
        // Finishes after super.onCreate has run, so the activity closes without showing anything.
        if (itemId == null) {
            LogDispatcher.error(logTag, "failed to launch content activity, item id is null")
            finish()
            return
        }

        val moduleItem = metaItemMaker.makeMetaItem(itemId)
        // A missing session id or course name becomes an empty string, which is still passed on to
        // the exam screens.
        val courseId = courseSessionManager.getSessionId() ?: ""
        val course = courseSessionManager.getSession()?.course
        val courseName = course?.getBaseDetails()?.getName() ?: ""

        // Null when the tree has no node for this id; the lock check then receives a null cipId.
        val contentItem = treeFlow.value?.getNodeMap()?.get(itemId)

        // don't launch activity if content associated with it is not unlocked
        if (paidContentManager.isContentLocked(
                contentItem?.item?.cipId,
                ContentItemType.fromServerName(moduleItem.moduleItemType.serverName))
        ) {
            // The metric is reported before the warning is shown. The return after it skips all
            // type routing, and the activity ends only through the ::finish callback handed to
            // showWarning.
            metricReporter.reportContentAction(
                contentId = moduleItem.id,
                metricEvent = MetricEvent.LockedContentViewFail,
                extraAttributes = null,
                throwable = null,
            )

            setContentView(subscriptionDialog)
            subscriptionDialog.showWarning(
                WarningType.WarningTypeOptionalContent,
                ::finish
            )

            return
        }

        // Assigned only in the slide branch; the presentation branch passes -1 directly.
        val currentIndexContentItemIndex: Int
        when {
            moduleItem.moduleItemType == ModuleItemType.SLIDE -> {
                var presentation: CourseTreeNode? = null
                // The presentation is the parent of the slide's node. A slide with no node, or a
                // node with no parent, leaves it null and takes the error branch.
                treeFlow.value?.getNodeMap()?.let {
                    presentation = it[moduleItem.id]?.parent
                }
                if (presentation != null) {
                    // calculate index of slide for the current slide (It is used for
                    // skipping to the corresponding slide in open slide)
                    val slidesInPresentation = presentation?.children
                        ?.filter { it.item.type == ContentItemType.SLIDE }
                        ?.mapIndexedNotNull { slideIndex, moduleNodeItem ->
                            if (moduleNodeItem.item.itemId == moduleItem.id) slideIndex else null
                        }
                    // Only SLIDE children are counted, so other child types do not shift the
                    // index. Example: with children [slide A, quiz, slide B], opening B gives
                    // index 1, not 2. If the id is not among them, the list is empty and the index
                    // is -1.
                    currentIndexContentItemIndex = slidesInPresentation?.firstOrNull() ?: -1

                    // presentation is a local var that is captured and changed in the let lambda,
                    // so Kotlin does not smart-cast it, and !! is needed despite the null check
                    // above.
                    val presentationItem = metaItemMaker.makeMetaItem(presentation!!.item.itemId)
                    startActivity(
                        SlidesActivity.createIntent(
                            this@ContentActivity,
                            presentationItem.status != ModuleItemStatus.PRESENTED,
                            presentationItem.id,
                            currentIndexContentItemIndex
                        )
                    )
                    finish()
                } else {
                    LogDispatcher.error(
                        logTag,
                        "failed to launch content activity, presentation corresponding to slide item id not found"
                    )
                    finish()
                }
            }

            // Opens the presentation itself with -1, the same index the slide branch falls back to
            // when the slide's position is not found.
            moduleItem.moduleItemType == ModuleItemType.PRESENTATION -> {
                startActivity(
                    SlidesActivity.createIntent(
                        this@ContentActivity,
                        moduleItem.status != ModuleItemStatus.PRESENTED,
                        moduleItem.id,
                        -1
                    )
                )
                finish()
            }

            moduleItem.moduleItemType == ModuleItemType.EXAM -> {
                // REVIEW opens the hand-back screen, which takes no course name; every other
                // status opens the secure test.
                when (moduleItem.status) {
                    ModuleItemStatus.REVIEW -> {
                        // flags is assigned rather than combined, so FLAG_ACTIVITY_NEW_TASK
                        // replaces any flags createIntent may have set.
                        startActivity(
                            SecureTestHandBackActivity.createIntent(
                                this@ContentActivity,
                                courseId,
                                moduleItem.id,
                                moduleItem.displayName
                            ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
                        finish()
                    }

                    else -> {
                        startActivity(
                            SecureTestActivity.createIntent(
                                this@ContentActivity,
                                courseId,
                                moduleItem.id,
                                moduleItem.displayName,
                                courseName
                            ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
                        finish()
                    }
                }
            }

            moduleItem.moduleItemType == ModuleItemType.PAGE -> {
                startActivity(NativePageActivity.createIntent(this@ContentActivity, moduleItem.id)
                )
                finish()
            }

            else -> {
                // The only branch that does not finish: the activity stays open to host the dialog
                // fragment, which is added under the tag from ModuleDialogTags.
                val dialogFragment = createModuleFragment(moduleItem)
                val fragmentTag = ModuleDialogTags.getModuleDialogFragmentTag(moduleItem)
                with(supportFragmentManager) {
                    beginTransaction()
                        .apply {
                            add(dialogFragment, fragmentTag)
                            // commit schedules the transaction, so the fragment is attached later,
                            // when the manager runs its pending transactions.
                            commit()
                        }
                }
            }
        }
    }

    private fun createSubscriptionDialog(activity: ContentActivity): SubscriptionDialogView {
        return SubscriptionDialogView(activity)
    }

    private fun createModuleFragment(item: MetaItem): Fragment {
        // The six listed types get SimpleModuleDialogFragment; every other type that reaches this
        // method gets ModuleDialogFragment.
        val fragment = if (listOf(
                ModuleItemType.QUESTION,
                ModuleItemType.EXTERNAL_SERVICE_ITEM,
                ModuleItemType.DISCUSSION,
                ModuleItemType.FILES,
                ModuleItemType.LEARNING_TOOL,
                ModuleItemType.ADVANCED_QUESTION
            ).contains(item.moduleItemType)
        ) {
            SimpleModuleDialogFragment.newInstance(item)
        } else {
            ModuleDialogFragment.newInstance(item)
        }
        return fragment
    }

    companion object {
        private const val EXTRA_KEY_ITEM_ID = "extra_key_item_id"

        @JvmStatic
        fun start(context: Context, itemId: String) {
            val starter = Intent(context, ContentActivity::class.java)
            starter.putExtra(EXTRA_KEY_ITEM_ID, itemId)
            context.startActivity(starter)
        }
    }
}

/** The component of the open course, the form ContentActivity reaches it in; fails when no course is open. */
private fun AppComponent.getComponents(): CourseComponent =
    checkNotNull(getComponent(CourseComponent::class.java)) { "no course is open" }
