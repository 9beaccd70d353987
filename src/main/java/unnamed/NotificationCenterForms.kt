package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The notification centre's forms of the screens' emitters (RequesterComposeForms). */
fun emitterOf(scope: CoroutineScope, flow: MutableSharedFlow<in Unit>): () -> Unit = { scope.launch { flow.emit(Unit) } }

fun <T> valueEmitterOf(scope: CoroutineScope, flow: MutableSharedFlow<T>): (T) -> Unit = scope.valueEmitter(flow)

/** Runs [block]; a failure other than cancellation goes to [onFailure]. */
suspend fun runSuspendCatching(block: suspend () -> Unit, onFailure: (Throwable) -> Unit) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        onFailure(t)
    }
}

/** The day a message was sent: messages of one day sort by their due dates. */
fun ZonedDateTime.toSortableDate(): LocalDate = toLocalDate()

/** Starts the screens posted to it (the notification centre's settings button) from the app's context. */
class RefreshCoordinator private constructor(private val context: Context) {
    fun post(target: Intent) = context.startActivity(Intent(target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    companion object {
        @JvmStatic
        fun getInstance() = RefreshCoordinator(com.belrelor.android.app.THApplication.getAppComponent().getContext())
    }
}

fun AppIcons.defaultSet(): Icons.Filled = Icons.Default

object IconPainters {
    @Composable
    fun settingsIcon(set: Icons.Filled): Painter = rememberVectorPainter(set.Settings)
}

@Composable
fun ActionButton(onClick: () -> Unit, content: @Composable () -> Unit) = IconButton(onClick = onClick, content = content)

@Composable
fun BackButton(onBackPressed: () -> Unit) = IconButton(onClick = onBackPressed) {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
}

/**
 * The filter list menu (the header draws the chosen options as its chips): its button opens the
 * options, one item each, a divider between groups; a tap selects the option.
 */
@Composable
fun FilterOptionsRow(filterOptions: List<List<String>>, onSelectFilter: (String) -> Unit) = Box {
    var expanded by remember { mutableStateOf(false) }
    ActionButton(onClick = { expanded = true }) { ActionFab(AppIcons.Default.FilterList, stringResource(StringIds.filter_list)) }
    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
        filterOptions.forEachIndexed { index, group ->
            if (index > 0) HorizontalDivider()
            for (option in group) DropdownMenuItem(text = { Text(option) }, onClick = { expanded = false; onSelectFilter(option) })
        }
    }
}

@Composable
fun SectionHeader(title: String) = Text(
    title,
    style = AppTheme.typography.labelLarge,
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
)

/** A card that offers something: its title and text, a button, and a close button. */
@Composable
fun PromoBanner(
    title: String,
    subtitle: String,
    modifier: Modifier,
    closeContentDescription: String,
    buttonText: String,
    onPrimary: () -> Unit,
    onDismiss: () -> Unit,
) = Card(modifier.fillMaxWidth()) {
    Row(verticalAlignment = Alignment.Top) {
        Column(Modifier.weight(1f).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = AppTheme.typography.title)
            Text(subtitle, style = AppTheme.typography.body)
            Button(onClick = onPrimary) { Text(buttonText) }
        }
        IconButton(onClick = onDismiss) { Icon(AppIcons.Default.Close, contentDescription = closeContentDescription) }
    }
}

/** Collects the flow, under the name the filter controller calls. */
suspend fun <T> kotlinx.coroutines.flow.Flow<T>.collectEach(action: suspend (T) -> Unit) = collect(action)
