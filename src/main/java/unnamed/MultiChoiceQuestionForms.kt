package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

// Helpers the practice question and its options call.

/** Lets the answer's announcement and the hint card's appearance settle before focus moves. */
suspend fun waitBeforeFocus() = delay(50)

/** Shows the content for a present value; an absent one leaves only the modifier's space. */
@Composable
fun <T : Any> OptionalContent(value: T?, modifier: Modifier = Modifier, content: @Composable (T) -> Unit) {
    if (value != null) content(value) else Spacer(modifier)
}
