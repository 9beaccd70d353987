/*
 * Shows a long-text dialog in a ComposeView and feeds it LiveData events whose text is not blank.
 * Each event is passed to a remembered Requester. Its requests state is collected and given to the
 * dialog as its handler, so the dialog always receives the latest value.
 */
@file:JvmName("StudentQuestionScreenKt")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@Composable
internal fun StudentQuestionScreen(
    longTextData: LiveData<LongTextEvent>
) {

    val scope = rememberCoroutineScope()
    val requester = remember { Requester<LongTextEvent, Any>() }

    val state by requester.requests.collectAsState()

    LaunchedEffect(Unit) {
        scope.launch {
            // collectLatest cancels a request call that is still suspended when a newer event
            // arrives.
            longTextData.asFlow()
                .filter { it.text.isNotBlank() }
                .collectLatest { event ->
                    requester.request(event)
                }
        }
    }

    ContentContainer {
        LongTextDescriptionDialog(
            false,
            handler = state
        )
    }
}

fun ComposeView.showStudentQuestionScreen(
    longTextData: LiveData<LongTextEvent>
) {
    setContent {
        StudentQuestionScreen(longTextData = longTextData)
    }
}
