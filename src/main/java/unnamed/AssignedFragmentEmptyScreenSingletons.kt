package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambda instances for the loading and empty states of the assigned screen.
 */
object AssignedFragmentEmptyScreenSingletons {
    /** The object itself, under the name the screen's binders reach it by. */
    val instance get() = this

    /**
     * Each instance's integer key matches the key its lambda passes when tracing; change the pairs
     * together.
     */
    val loadingScreenLambda: @Composable () -> Unit = { AssignedLoadingScreen() }

    val emptyScreenLambda: @Composable () -> Unit = { EmptyScreen(StringIds.no_items_assigned, StringIds.check_back_soon) }
}

/**
 * The assigned screen while its items load (the source form of LoadingScreenLambda, the compiled
 * copy): a progress indicator over the bold loading title and the centred description.
 */
@Composable
private fun AssignedLoadingScreen() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(Modifier.padding(8.dp))
        Text(stringResource(StringIds.loading_screen_title), color = AppTheme.colors.onSurface, fontWeight = FontWeight.Bold)
        Text(stringResource(StringIds.loading_screen_description), color = AppTheme.colors.onSurface, textAlign = TextAlign.Center)
    }
}
