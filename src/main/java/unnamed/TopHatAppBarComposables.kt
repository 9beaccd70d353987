/*
 * Wraps the Material 3 medium top app bar with default colors based on the background, and keeps
 * composable lambdas that assemble a simple scaffold with a titled top bar and a back arrow.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.fullstory.compose.fsUnmask

/**
 * Every parameter passes straight to MediumTopAppBar. The default colors use background for both
 * the container and its scrolled state, and onBackground for the navigation icon, title and
 * actions. fsUnmask() is appended to whatever modifier the caller supplies.
 */
@Composable
fun TopHatAppBarMedium(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.mediumTopAppBarColors(
        MaterialTheme.colorScheme.background,
        MaterialTheme.colorScheme.background,
        MaterialTheme.colorScheme.onBackground,
        titleContentColor = MaterialTheme.colorScheme.onBackground,
        actionIconContentColor = MaterialTheme.colorScheme.onBackground,
    ),
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    MediumTopAppBar(title = title,
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = windowInsets,
        colors = colors,
        scrollBehavior = scrollBehavior,
        modifier = modifier.fsUnmask())
}

/**
 * Holding the composable pieces as values means the same lambda instances are reused wherever they
 * are referenced.
 */
object TopHatAppBarComposables {
    val emptyLambda = @Composable {}
    val navigationIconLambda: @Composable RowScope.() -> Unit = {}
    /**
     * This ignores everything except the scaffold's inner padding, which it applies to an empty
     * Box.
     */
    val contentLambda = @Composable { paddingValues: PaddingValues ->
        Box(modifier = Modifier.padding(paddingValues))
    }
    val navigationButtonLambda = @Composable {
        BackArrow(onClick = {})
    }

    val titleLambda = @Composable {
        Text(
            "An App Activity"
        )
    }
    /**
     * This refers to titleLambda and navigationButtonLambda, so it must stay declared after them;
     * otherwise object initialization would read them as null.
     */
    val topBarLambda = @Composable {
        TopAppBar(title = titleLambda, navigationIcon = navigationButtonLambda)
    }
    private val scaffoldLambda = @Composable {
        Scaffold(
            topBar = topBarLambda,
            content = contentLambda
        )
    }
}
