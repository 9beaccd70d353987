/*
 * Composable helper that turns an InteractionSource's focus events into a State<Boolean> that is
 * true while focused.
 */
package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

object FocusStateCollector {
    @JvmStatic
    @Composable
    fun collectIsFocusedAsState(interactionSource: InteractionSource): State<Boolean> {
        // remember keeps the same state object across recompositions, so readers keep observing
        // it.
        val isFocused = remember { mutableStateOf(false) }
        // Keyed on interactionSource: a new source cancels the old collection and starts a new
        // one.
        LaunchedEffect(interactionSource) {
            // Created inside the effect, so each source starts with an empty list.
            val interactions = mutableListOf<FocusInteraction.Focus>()
            interactionSource.interactions.collect(FocusInteractionCollector(interactions, isFocused))
        }
        return isFocused
    }
}
