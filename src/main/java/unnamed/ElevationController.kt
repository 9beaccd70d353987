/*
 * Animates one Dp elevation toward the value tied to the latest interaction and exposes it as
 * state. handleInteraction switches to a new interaction. updateElevations swaps in the four
 * elevations, then re-targets the current interaction. Both paths skip animating when the target
 * already matches. Both record the handled interaction as lastInteraction, even if the animation
 * is cancelled.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction

/**
 * The ElevationController runs an elevation-based [Animatable2] for the current [Interaction].
 */
internal class ElevationController(
    // The four possible [Dp] elevations
    private var defaultElevation: Dp,
    private var pressedElevation: Dp,
    private var hoveredElevation: Dp,
    private var focusedElevation: Dp,
) {
    // The last [Interaction] handled by this ElevationController
    private var lastInteraction: Interaction? = null

    // The current [Interaction] that this ElevationController is handling
    private var currentInteraction: Interaction? = null

    /**
     * Starts at the default elevation, so nothing animates before the first interaction.
     */
    private val elevationAnimatable = Animatable2(defaultElevation, AnimationSpecs.vectorConverter(Dp.Companion))

    val elevationFlow: State<Dp>
        get() = elevationAnimatable.asState()

    private fun elevationFor(interaction: Interaction?): Dp {
        // Only presses, hover and focus interactions get their own elevation. Null and any other
        // interaction fall back to the default.
        return when (interaction) {
            is PressInteraction.Press -> pressedElevation
            is HoverInteraction -> hoveredElevation
            is FocusInteraction -> focusedElevation
            // Moves to the default elevation
            else -> defaultElevation
        }
    }

    private suspend fun updateElevation() {
        val targetElevation = elevationFor(currentInteraction)
        if (elevationAnimatable.targetValue == targetElevation) return
        try {
            elevationAnimatable.animateTo(targetElevation)

        } finally {
            // This sits in finally, so a cancelled animation still leaves lastInteraction in step
            // with the interaction the target came from.
            lastInteraction = currentInteraction
        }
    }

    suspend fun handleInteraction(to: Interaction) {
        val targetElevation = elevationFor(to)
        // Set before animating, so a later updateElevations re-targets this interaction even if
        // this call is suspended or cancelled.
        currentInteraction = to
        try {
            if (elevationAnimatable.targetValue != targetElevation) {
                // The previous interaction comes from lastInteraction, which still holds the
                // interaction handled before this one.
                ElevationAnimations.animateElevation(elevationAnimatable, targetElevation, lastInteraction, to)
            }
        } finally {
            lastInteraction = to
        }
    }

    suspend fun updateElevations(
        defaultElevation: Dp,
        pressedElevation: Dp,
        hoveredElevation: Dp,
        focusedElevation: Dp,
    ) {
        this.defaultElevation = defaultElevation
        this.pressedElevation = pressedElevation
        this.hoveredElevation = hoveredElevation
        this.focusedElevation = focusedElevation
        // Re-evaluates the target with the new values. If the current interaction's elevation is
        // unchanged, nothing animates.
        updateElevation()
    }
}
