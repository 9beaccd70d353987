/*
 * Flow collector that keeps the list of open Focus interactions and sets a Compose state to true
 * while any remain.
 */
package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class FocusInteractionCollector<T>(
    private val interactions: MutableList<FocusInteraction.Focus>,
    private val focused: MutableState<Boolean>,
) : FlowCollector<T> {
    suspend fun collectInteraction(interaction: Interaction) {
        when (interaction) {
            is FocusInteraction.Focus -> interactions.add(interaction)
            is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
        }
        // Example: Focus A, Focus B, then Unfocus A leaves one entry, so focused stays true.
        focused.value = interactions.isNotEmpty()
    }

    override suspend fun emit(value: T) {
        // A value that isn't an Interaction throws ClassCastException here.
        collectInteraction(value as Interaction)
    }
}
