package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.interaction.Interaction

/**
 * An [Interaction] related to pressing a component.
 */
interface PressInteraction : Interaction {
    /**
     * An [Interaction] representing the start of a press on a component.
     *
     * @param pressPosition the position of the press
     */
    class Press(val pressPosition: Offset) : PressInteraction

    /**
     * An [Interaction] representing the end of a press on a component.
     *
     * @param press the [Press] interaction that this is finishing
     */
    class Release(val press: Press) : PressInteraction

    /**
     * An [Interaction] representing the cancellation of a press on a component.
     *
     * @param press the [Press] interaction that this relates to
     */
    class Cancel(val press: Press) : PressInteraction
}
