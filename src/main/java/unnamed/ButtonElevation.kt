/*
 * Collects hover, focus and press interactions from an interaction source and hands the most
 * recent one that is still active to an ElevationController, whose elevationFlow becomes the
 * returned state. A separate effect pushes the four configured elevations into that controller.
 * Because equals compares the four Dp values, Compose restarts that effect only when one of them
 * actually changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Elevation of a floating action button that animates between [defaultElevation],
 * [pressedElevation], [hoveredElevation] and [focusedElevation] depending on the latest
 * interaction of the interaction source.
 */
internal class ButtonElevation(
    private val defaultElevation: Dp,
    private val pressedElevation: Dp,
    private val hoveredElevation: Dp,
    private val focusedElevation: Dp
) : Elevation {
    @Composable
    override fun animateElevation(interactionSource: MutableInteractionSource): State<Dp> {
        // Keyed on the interaction source only, so a new source gets a fresh controller. Changed
        // elevation values reach the existing controller through the effect below instead.
        val tg = remember(interactionSource) {
            ElevationController(defaultElevation, pressedElevation, hoveredElevation, focusedElevation)
        }

        // Compose compares the key with equals, so a new ButtonElevation with the same four values
        // does not rerun this. A different value reruns it and updates the existing controller's
        // targets.
        LaunchedEffect(this) {
            tg.updateElevations(
                defaultElevation,
                pressedElevation,
                hoveredElevation,
                focusedElevation
            )
        }

        LaunchedEffect(interactionSource) {
            // Holds the interactions that are still in progress. Each end event removes its
            // matching start, so the last element is the newest active one. For example, after
            // hover enter and then press, the last element is the press; after release, it falls
            // back to the hover enter.
            val interactions = mutableListOf<Interaction>()
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is HoverInteraction.Enter -> {
                        interactions.add(interaction)
                    }
                    is HoverInteraction.Exit -> {
                        interactions.remove(interaction.enter)
                    }
                    is FocusInteraction.Focus -> {
                        interactions.add(interaction)
                    }
                    is FocusInteraction.Unfocus -> {
                        interactions.remove(interaction.focus)
                    }
                    is PressInteraction.Press -> {
                        interactions.add(interaction)
                    }
                    is PressInteraction.Cancel -> {
                        interactions.remove(interaction.press)
                    }
                    is PressInteraction.Release -> {
                        interactions.remove(interaction.press)
                    }
                }
                // Receives null once every interaction has ended. Runs in a child coroutine so the
                // collector keeps receiving interactions while the controller handles this one.
                launch { tg.handleInteraction(interactions.lastOrNull()) }
            }
        }

        return tg.elevationFlow
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonElevation) return false

        if (defaultElevation != other.defaultElevation) return false
        if (pressedElevation != other.pressedElevation) return false
        if (hoveredElevation != other.hoveredElevation) return false
        if (focusedElevation != other.focusedElevation) return false

        return true
    }

    /**
     * Combines the same four values that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = defaultElevation.hashCode()
        result = 31 * result + pressedElevation.hashCode()
        result = 31 * result + hoveredElevation.hashCode()
        result = 31 * result + focusedElevation.hashCode()
        return result
    }
}
