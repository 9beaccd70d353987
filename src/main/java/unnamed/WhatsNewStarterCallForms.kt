package unnamed

import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag

// The forms the lobby's what's-new starter (WhatsNewStarter) calls.

/** The feature flags, under the name the starter reads the what's-new topic from. */
typealias FeatureFlagStore = FeatureFlagService

fun FeatureFlagService.getString(flag: FeatureFlag<String>): String = get(flag)

/** The topic the what's-new flag names a section by: its id. */
val TutorialSection.topic: String get() = sectionId

var TutorialSection.isShown: Boolean
    get() = hasShown
    set(shown) {
        hasShown = shown
    }

/** Asks and waits for the answer ([Requester.request]). */
suspend operator fun <I, O> Requester<I, O>.invoke(input: I): O = request(input)

/** A section's page, in the call form the what's-new screen (WhatsNewScreen) draws it. */
@androidx.compose.runtime.Composable
fun TutorialSection.Content(index: Int) = PageContent(index)

/** The app's colours, under the name the what's-new layout reads them from Material's theme. */
val androidx.compose.material3.MaterialTheme.customColors: AppColors
    @androidx.compose.runtime.Composable @androidx.compose.runtime.ReadOnlyComposable get() = AppTheme.customColors

/** The colour of a text button's label (the what's-new layout's next and got-it buttons). */
val AppColors.actionText: androidx.compose.ui.graphics.Color get() = primary
