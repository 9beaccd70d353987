package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction

// Interaction that refers to a [FocusInteraction]
class FocusInteractionWrapper(val focus: FocusInteraction) : Interaction
