package unnamed

// Interaction that refers to a [FocusInteraction]
class FocusInteractionWrapper(val focus: FocusInteraction) : Interaction
