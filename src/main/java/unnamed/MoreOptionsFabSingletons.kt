/*
 * Holds five composable lambdas as fixed object fields, each drawing one ActionFab with a
 * localized label and the theme's primary color. Because they are fields, callers reuse the same
 * lambda instances on every composition instead of creating new ones.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

public object MoreOptionsFabSingletons {
    /**
     * Only the close button has no padding; the other four pad their ActionFab by 20.dp.
     */
    public val closeLambda: @Composable () -> Unit = {
        ActionFab.fromIcon(AppIcons.Default.Close, stringResource(R.string.close), color = AppTheme.colors.primary)
    }
    public val readingSettingsLambda: @Composable () -> Unit = {
        ActionFab.fromIcon(AppIcons.Default.FontSize, stringResource(R.string.reading_settings), Modifier.padding(20.dp), color = AppTheme.colors.primary)
    }
    /**
     * Threads, notes and audio book load drawables through painterResource and fromResource, while
     * close and reading settings use AppIcons vectors through fromIcon.
     */
    public val threadsLambda: @Composable () -> Unit = {
        ActionFab.fromResource(painterResource(R.drawable.ic_threads), stringResource(R.string.class_threads), Modifier.padding(20.dp), color = AppTheme.colors.primary)
    }
    public val notesLambda: @Composable () -> Unit = {
        ActionFab.fromResource(painterResource(R.drawable.ic_note_large), stringResource(R.string.notes), Modifier.padding(20.dp), color = AppTheme.colors.primary)
    }
    public val audioBookLambda: @Composable () -> Unit = {
        ActionFab.fromResource(painterResource(R.drawable.ic_sound), stringResource(R.string.audio_book), Modifier.padding(20.dp), color = AppTheme.colors.primary)
    }
}
