/*
 * Hosts a Compose study-tool screen that is launched with a parcelable page description passed as
 * an intent extra. onCreate reads that extra, injects dependencies through the session component,
 * gives the page data to the view-model factory before the lazily created view model is first
 * touched, applies the page's night mode and starts loading. A true value from the view model's
 * event flow closes the activity. The composed screen reads the view model's state flows and sends
 * user callbacks back into it. createIntent and newIntent build the launching intent under the
 * same extra key.
 */
package com.belrelor.android.app.assigned_screenv2.study_tool.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.belrelor.android.app.R
import com.belrelor.android.app.SessionAwareActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.ace_practice.data.Recommendation
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.Parcelize
import unnamed.ContentContainer

/**
 * Wraps the content in the StudyToolScreen composable and handles back navigation,
 * animations, and determines when to close this activity.
 */
class StudyToolActivity : SessionAwareActivity() {

    /**
     * Set by the inject call in onCreate; because it is lateinit, reading it before that call
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: StudyToolViewModelFactory

    /**
     * The delegate is lazy, so the factory lambda runs on first access. In onCreate that access
     * comes only after injection and setPageContent, so the factory already holds the page data.
     */
    private val viewModel: StudyToolViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 and up use the typed getParcelableExtra overload, and older versions use the
        // deprecated untyped one, both under the same key. If the intent or extra is null,
        // onCreate returns right after super, so nothing is injected or composed.
        val pageData = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                intent?.getParcelableExtra(
                    "STUDY_TOOLS_RESOURCE_DATA",
                    StudyToolsResourceData::class.java
                )
            }

            else -> @Suppress("DEPRECATION") intent?.getParcelableExtra<StudyToolsResourceData>(
                "STUDY_TOOLS_RESOURCE_DATA"
            )
        } ?: return
        val darkModeEnabled = pageData.darkMode

        THApplication.appComponent.sessionComponent()
            .studyToolComponentFactory()
            .create(this)
            .inject(this)

        viewModelFactory.setPageContent(pageData)
        // Applies the page's dark mode code to the activity delegate before any content is set.
        delegate.localNightMode = darkModeEnabled.code
        viewModel.loadStudyTools()

        // Only an event equal to true finishes the activity, and other values are ignored.
        // Collection runs in lifecycleScope, so it ends when the activity is destroyed.
        viewModel.eventsFlow
            .onEach { event ->
                if (event == true) finish()
            }
            .launchIn(lifecycleScope)

        setContent {
            // A system-default setting follows the device theme and is re-read on recomposition.
            // Otherwise the explicit page setting decides.
            val isDarkMode = if (darkModeEnabled.isSystemDefault) {
                isSystemInDarkTheme()
            } else {
                darkModeEnabled.isDarkMode
            }

            ContentContainer(isDarkMode) {
                // Each of these flows is collected only while the lifecycle is at least STARTED.
                val state by viewModel.state.collectAsStateWithLifecycle()
                val practiceTabBadge by viewModel.practiceTabBadge.collectAsStateWithLifecycle()

                val isLoading by viewModel.loading.collectAsStateWithLifecycle()
                val questionCount by viewModel.questionCount.collectAsStateWithLifecycle()
                // The target is the activity's single view model, and the content lambda's
                // viewModel parameter shadows the outer property.
                AnimatedContent(
                    targetState = viewModel,
                    transitionSpec = {
                        (fadeIn() + slideIntoContainer(
                            AnimatedContentTransitionScope.SlideDirection.Up,
                            tween(400)
                        )) togetherWith fadeOut(tween(200))
                    },
                    label = stringResource(R.string.practice_session)

                ) { viewModel ->

                    StudyToolScreen(
                        state = state,
                        practiceTabBadge = practiceTabBadge,
                        isLoading = isLoading,
                        httpVersionSuffix = viewModel.httpVersionSuffix,
                        retryOnError = {
                            viewModel.loadStudyTools()
                        },
                        confirmStop = {
                            finish()
                        },
                        batteryOptimizationsDenied = {
                            onBackPressedDispatcher.onBackPressed()
                        },
                        questionCount = questionCount,
                        hintEligible = viewModel.hintsEnabled,
                        addPracticeQuestions = viewModel::onAnsweredQuestion,
                        addQuestion = viewModel::onContinue,
                        requestFeedback = { feedbackInput ->
                            if (viewModel.isReviewConcepts) {
                                // isReviewConcepts selects between the personalized and the ace
                                // feedback request for the same input.
                                viewModel.requestPersonalizedFeedback(feedbackInput)
                            } else {
                                viewModel.requestAceFeedback(feedbackInput)
                            }
                        },

                        onCloseAttempt = { place ->
                            viewModel.onCloseAttempt(place)
                        }
                    )
                }
            }
        }
    }


    /**
     * The two page-backed variants share BaseCourseData's page id, lineage id and content, while
     * ReviewConcepts carries only recommendations. Every variant exposes darkMode, which onCreate
     * reads.
     */
    sealed class StudyToolsResourceData : Parcelable {

        abstract val darkMode: PageDarkModeType

        /**
         * Open, with open properties, so ReviewCourse and PageLevel can override its fields while
         * passing them up to this constructor.
         */
        @Parcelize
        open class BaseCourseData(
            open val pageId: String,
            open val lineageId: String,
            open val pageContent: String,
            override val darkMode: PageDarkModeType,
        ) : StudyToolsResourceData()

        /**
         * Resource data for reviewing a course.
         */
        @Parcelize
        data class ReviewCourse(
            override val pageId: String,
            override val lineageId: String,
            override val pageContent: String,
            override val darkMode: PageDarkModeType,
        ) : BaseCourseData(
            pageId = pageId,
            lineageId = lineageId,
            pageContent = pageContent,
            darkMode = darkMode
        )

        /**
         * Resource data for a single page.
         */
        @Parcelize
        data class PageLevel(
            override val pageId: String,
            override val lineageId: String,
            override val pageContent: String,
            override val darkMode: PageDarkModeType,
        ) : BaseCourseData(
            pageId = pageId,
            lineageId = lineageId,
            pageContent = pageContent,
            darkMode = darkMode
        )


        /**
         * Resource data for practicing recommendations
         * without a related page.
         */
        @Parcelize
        data class ReviewConcepts(
            val recommendations: List<Recommendation>,
            override val darkMode: PageDarkModeType = PageDarkModeType.default()
        ) : StudyToolsResourceData()
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, studyToolsResourceData: StudyToolsResourceData) =
            Intent(context, StudyToolActivity::class.java).apply {
                // This key must match the one read in onCreate, or the activity returns without
                // content.
                putExtra("STUDY_TOOLS_RESOURCE_DATA", studyToolsResourceData)
            }

        /** createIntent under the name the practice tab calls it by. */
        fun newIntent(context: Context, studyToolsResourceData: StudyToolsResourceData) =
            createIntent(context, studyToolsResourceData)
    }
}
