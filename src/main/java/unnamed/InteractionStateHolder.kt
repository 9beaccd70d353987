/*
 * Tracks which focus, hover and press interactions from a MutableInteractionSource are still
 * active and exposes them as three Boolean getters backed by one Compose int state.
 * collectInteractions must be running for the getters to change: it suspends for as long as the
 * source's flow is collected, and after each event it rebuilds the flags from the active list.
 */
package unnamed

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource

class InteractionStateHolder {
    /**
     * Each flag is a separate power of two, so flags can be ORed together and tested with a mask.
     */
    private val focusBit = 0b00000001
    private val hoverBit = 0b00000010
    private val pressBit = 0b00000100

    /**
     * Being Compose state, reads of isFocused, isHovered or isPressed are observed, so a change in
     * flags is seen by those readers.
     */
    private val flags = mutableIntStateOf(0)
    suspend fun collectInteractions(interactionSource: MutableInteractionSource) {
        // Holds only start interactions; each end event removes the start it refers to, so the
        // list is what is active now.
        val interactions = GrowableList<Interaction>()
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is HoverInteraction.Enter,
                is FocusInteraction.Focus,
                is PressInteraction.Press -> {
                    interactions.append(interaction)
                }
                is HoverExitInteraction -> {
                    interactions.removeElement(interaction.enter)
                }
                is UnfocusInteraction -> {
                    interactions.removeElement(interaction.focus)
                }
                is PressInteraction.Release -> {
                    interactions.removeElement(interaction.press)
                }
                is PressInteraction.Cancel -> {
                    interactions.removeElement(interaction.press)
                }
            }

            // Combine the bits of all interactions that are still active
            this.flags.intValue = (0 until interactions.size).fold(0) { acc, index ->
                when (interactions.elements[index] as Interaction) {
                    is HoverInteraction -> acc or hoverBit
                    is FocusInteraction -> acc or focusBit
                    is PressInteraction.Press -> acc or pressBit
                    else -> acc
                }
            }
        }
    }

    val isFocused: Boolean get() = (flags.intValue and focusBit) != 0

    val isHovered: Boolean get() = (flags.intValue and hoverBit) != 0

    val isPressed: Boolean get() = (flags.intValue and pressBit) != 0
}
