/*
 * Holds composable lambdas that are created once: a row content that shows the localized skip
 * text, and a content that renders the NPS bottom navigation for the first question screen,
 * passing true and two empty callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composable singletons for the NPS bottom navigation.
 */
internal object NpsBottomNavigationSingletons {
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = ComposeResources.string(StringIds.skip)
        )
    }

    private val bottomNavContent: @Composable () -> Unit = {
        showNpsBottomNavigationContent(
            OnboardingScreen.Question1Screen,
            true,
            {},
            {}
        )
    }
}
