package unnamed

import com.belrelor.android.app.discussions_v2.view.ui.DiscussionCommentFragment
import com.belrelor.android.app.discussions_v2.view.ui.DiscussionDrawingFragment
import com.belrelor.android.app.discussions_v2.view.ui.DiscussionFragmentV2
import com.belrelor.android.app.discussions_v3.view.ui.DiscussionCommentFragmentV2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.view.View
import org.apmem.tools.layouts.FlowLayout

/**
 * Sets the fields of a discussion screen and its drawing panel ([module]'s discussion): their view
 * models come from [module] over [dataSource]. The course component hands it out for a module.
 */
class DiscussionViewInjector(
    private val module: DiscussionViewModule,
    private val dataSource: DiscussionDataSource,
    private val sessionManager: SessionManager,
    private val resourceProvider: ResourceProvider,
    private val crashlytics: FirebaseCrashlytics,
    private val metricManager: MetricManager,
    private val contentViewFactory: ContentViewFactory,
) : DiscussionViewListener {

    override fun showDrawing(fragment: DiscussionDrawingFragment) {
        fragment.viewModelFactory = module.viewModelFactory(dataSource)
    }

    override fun showFragmentV2(fragment: DiscussionFragmentV2) {
        fragment.userSessionManager = sessionManager
        fragment.viewModelFactory = module.viewModelFactory(dataSource)
        fragment.resourceProvider = resourceProvider
        fragment.crashlytics = crashlytics
        fragment.metricManager = metricManager
        fragment.richContentRenderer = contentViewFactory
    }
}

/** Sets the fields of the comments screen of one response ([module]'s ids). */
class DiscussionResponseInjector(
    private val module: DiscussionResponseFactory,
    private val responseRepository: ResponseRepository,
    private val commentsRepository: CommentsRepository,
    private val sessionManager: SessionManager,
    private val contentViewFactory: ContentViewFactory,
    private val resourceProvider: ResourceProvider,
    private val metricManager: MetricManager,
) : DiscussionResponseProvider {

    override fun inject(fragment: DiscussionCommentFragment) {
        fragment.viewModelFactory = DiscussionResponseProvider.viewModelFactory(module, responseRepository, commentsRepository)
        fragment.sessionManager = sessionManager
        // moduleItemStatusRepository stays unset: the screen never reads it, and nothing implements it yet.
        fragment.richContentRenderer = contentViewFactory
        fragment.resourceProvider = resourceProvider
        fragment.metricManager = metricManager
    }
}

/** Sets the fields of the v3 comments screen of one response ([module]'s ids). */
class CommentFragmentInjector(
    private val module: ClientModule,
    private val repository: DiscussionRepository,
    private val commentRepository: CommentRepository,
    private val sessionManager: SessionManager,
    private val metricManager: MetricManager,
    private val statusRepository: ModuleItemStatusRepository,
    private val itemRenderer: ItemRenderer,
    private val resourceProvider: ResourceProvider,
) : CommentFragmentCallback {

    override fun onFragment(fragment: DiscussionCommentFragmentV2?) {
        fragment ?: return
        fragment.viewModelFactory = module.viewModelFactory(repository, commentRepository)
        fragment.sessionManager = sessionManager
        fragment.metricManager = metricManager
        fragment.mediaHelper = statusRepository
        fragment.richContentRenderer = itemRenderer
        fragment.resourceProvider = resourceProvider
    }
}

/**
 * The discussion screens' rich content: [renderer]'s view of a content string, in the FlowLayout the
 * screens take it as (they collapse its line-break children).
 */
class FlowContentViewFactory(private val renderer: ItemRenderer) : ContentViewFactory by renderer {
    override fun createView(context: Context, content: String): View =
        FlowLayout(context).apply { addView(renderer.createView(context, content)) }
}
