package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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

fun AppIcons.defaultSet(): FilledIcons = Icons.Default

object IconPainters {
    @Composable
    fun settingsIcon(set: FilledIcons): Painter = rememberVectorPainter(set.Settings)
}

@Composable
fun ActionButton(onClick: () -> Unit, content: @Composable () -> Unit) = IconButton(onClick = onClick, content = content)

@Composable
fun BackButton(onBackPressed: () -> Unit) = IconButton(onClick = onBackPressed) {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
}

/** One chip a filter option, every group in one scrolling row; a tap selects the option. */
@Composable
fun FilterOptionsRow(filterOptions: List<List<String>>, onSelectFilter: (String) -> Unit) =
    Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (option in filterOptions.flatten()) {
            FilterChip(selected = false, onClick = { onSelectFilter(option) }, label = { Text(option) })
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
