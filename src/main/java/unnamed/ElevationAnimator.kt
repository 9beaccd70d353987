package unnamed

import androidx.compose.foundation.interaction.FocusInteraction

/**
 * Moves an elevation towards the value that matches the latest interaction.
 */
internal class ElevationAnimator(
    private var defaultElevation: dr0,
    private var pressedElevation: dr0,
    private var hoveredElevation: dr0,
    private var focusedElevation: dr0
) {
    /**
     * The interaction the elevation was last set for; used as the 'from' state in the transition
     * when the target has changed.
     */
    private var currentInteraction: K51? = null

    /**
     * The pending interaction, updated before animations are set up, so that
     * [animateToPending] can recalculate the target when [setElevations] is called.
     */
    private var pendingInteraction: K51? = null

    private val animatable: wc<dr0, rd> = wc(defaultElevation, ro3.b(dr0.b))
    val elevation: ValueHolder<dr0>
        get() = animatable.g()

    suspend fun setElevations(
        defaultElevation: dr0,
        pressedElevation: dr0,
        hoveredElevation: dr0,
        focusedElevation: dr0
    ) {
        this.defaultElevation = defaultElevation
        this.pressedElevation = pressedElevation
        this.hoveredElevation = hoveredElevation
        this.focusedElevation = focusedElevation
        animateToPending()
    }

    /**
     * Animates towards the elevation for [interaction], unless that is already the target.
     *
     * @param interaction the interaction used to calculate the target elevation.
     */
    suspend fun updateInteraction(interaction: K51) {
        val target = elevationFor(interaction)
        // Recorded before animating so a setElevations call arriving mid-animation recalculates
        // from this interaction, not the previous one.
        pendingInteraction = interaction
        try {
            if (animatable.l() != target) {
                animateToTarget(animatable, target, currentInteraction, interaction)
            }
        } finally {
            // Runs even when the animation is cancelled or throws, so the next transition starts
            // from this interaction.
            currentInteraction = interaction
        }
    }

    /**
     * Move to the pending elevation, calculated from [pendingInteraction].
     */
    private suspend fun animateToPending() {
        // Before any updateInteraction, pendingInteraction is null and the default elevation is
        // the target.
        val target = elevationFor(pendingInteraction)
        if (animatable.l() == target) {
            return
        }
        try {
            animatable.u(target)
        } finally {
            currentInteraction = pendingInteraction
        }
    }

    /**
     * Return the elevation for this interaction.
     *
     * @param interaction the interaction used to calculate the target elevation.
     */
    private fun elevationFor(interaction: K51?): dr0 {
        // Null and any interaction other than these three fall back to the default elevation.
        return when (interaction) {
            is Dc2.b -> pressedElevation
            is HV0 -> hoveredElevation
            is FocusInteraction.Focus -> focusedElevation
            else -> defaultElevation
        }
    }
}
