/*
 * Hosts the practice tab as Compose UI inside a fragment. Dependencies are injected in onCreate,
 * and the two view models are built lazily from the injected factories the first time the composed
 * content reads them. When personalization is enabled, the whole screen is handed to
 * PracticeNavigation along with the fragment's two callbacks. Otherwise the fragment collects
 * state, loading and course flows itself and draws a loading scaffold. Both callbacks start
 * StudyToolActivity only when a context and resource data exist.
 */
package com.belrelor.android.app.ace_practice.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belrelor.android.app.BaseFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import javax.inject.Inject
import unnamed.AcePracticeContent
import unnamed.ComposeResources
import unnamed.ContentContainer
import unnamed.LoadingScaffold
import unnamed.PracticeBottomBar
import unnamed.PracticeContent
import unnamed.PracticeNavigation
import unnamed.PracticeRecommendations
import unnamed.PracticeViewModel
import unnamed.StringIds

class AcePracticeComposeFragment : BaseFragment() {

    /**
     * Both factories share one type and are set by inject in onCreate; reading either lazy view
     * model before that throws for an uninitialized lateinit.
     */
    @Inject
    lateinit var acePracticeViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var practiceTabViewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy so the factory is read only after injection; scoped to this fragment, so later reads
     * get the same instance.
     */
    private val aceViewModel by lazy {
        ViewModelProvider(
            this@AcePracticeComposeFragment,
            acePracticeViewModelFactory
        ).get<PracticeViewModel>(PracticeViewModel::class.java)
    }

    private val practiceTabViewModel by lazy {
        ViewModelProvider(
            this@AcePracticeComposeFragment,
            practiceTabViewModelFactory
        ).get<PracticeRecommendations>(PracticeRecommendations::class.java)
    }

    /**
     * Does nothing when the fragment has no context or when there is no review-concepts data.
     */
    fun onReviewConcepts() {
        val resourceData = practiceTabViewModel.reviewConceptsData
        context?.let { ctx ->
            resourceData?.let {
                startActivity(StudyToolActivity.newIntent(ctx, it))
            }
        }
    }

    fun onStartPractice(content: PracticeContent) {
        // The conversion may yield null, in which case no activity is started.
        val resourceData = aceViewModel.toStudyToolsResource(content = content)
        context?.let { ctx -> resourceData?.let { startActivity(StudyToolActivity.newIntent(ctx, resourceData)) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, because the view models depend on the injected factories.
        THApplication.getAppComponent()
            .loggedInComponent()
            .fragmentComponent()
            .injector()
            .inject(this@AcePracticeComposeFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is built in code, so no layout is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                ContentContainer {
                    // This flag chooses between the navigation-driven screen and the single-screen
                    // fallback below.
                    if (practiceTabViewModel.isAcePersonalizationEnabled) {
                        PracticeNavigation(
                            aceViewModel,
                            practiceTabViewModel,
                            this@AcePracticeComposeFragment::onStartPractice,
                            this@AcePracticeComposeFragment::onReviewConcepts
                        )
                    } else {
                        // These flows are collected only while the lifecycle is at least STARTED.
                        val state by aceViewModel.stateFlow.collectAsStateWithLifecycle()
                        val isLoading by aceViewModel.loadingFlow.collectAsStateWithLifecycle()
                        val courseData by practiceTabViewModel.courseDetailsFlow.collectAsStateWithLifecycle()
                        // When there is no course data, the bottom bar shows empty strings for
                        // both the name and the code.
                        LoadingScaffold(onErrorButtonClick = {},
                            isLoading = isLoading,
                            bottomBar = {
                                PracticeBottomBar(ComposeResources.string(StringIds.bottom_bar_ace_practice),
                                    courseData?.name ?: "",
                                    courseData?.courseCode ?: "")
                            }) {
                            // refreshContent is passed so the content can ask the view model to
                            // reload.
                            AcePracticeContent(state,
                                aceViewModel::refreshContent,
                                this@AcePracticeComposeFragment::onStartPractice)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * JvmStatic exposes newInstance as a static method to Java callers.
         */
        @JvmStatic
        fun newInstance(): Fragment {
            return AcePracticeComposeFragment()
        }
    }

}
