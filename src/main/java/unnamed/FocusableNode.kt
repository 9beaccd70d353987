package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.focus.FocusState
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.focus.FocusEventNode

/**
 * Node that implements focus
 */
internal class FocusableNode(
    interactionSource: InteractionSource?
) : FocusModifierBase(), FocusEventNode, SemanticsModifier, InteractionNode, FocusStateNode {
    private var focused = false
    private var focusState: FocusState? = null

    /**
     * Delegate that receives the interaction source and focus changes.
     */
    private val interactionHandler = delegate(
        FocusableInteractionNode(interactionSource as? MutableInteractionSource)
    )

    /**
     * Delegate notified of focus changes.
     */
    private val focusedHandler = delegate(FocusRequesterNode())

    /**
     * Delegate that receives the layout coordinates and focus changes.
     */
    private val layoutHandler = delegate(LayoutHandler())

    init {
        // The focus target is delegated to without keeping a reference to it.
        delegate(createFocusTargetNode())
    }

    /**
     * Updates the interaction source of the interaction delegate.
     */
    fun setInteractionSource(interactionSource: InteractionSource) {
        interactionHandler.updateInteractionSource(interactionSource as? MutableInteractionSource)
    }

    override fun applySemantics(writer: SemanticsPropertyWriter) = with(writer) {
        // Reports not focused until a first focus state arrives.
        focused(focusState?.isFocused == true)
        requestFocus { androidx.compose.ui.focus.q.a(this@FocusableNode) }
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        layoutHandler.onGloballyPositioned(coordinates)
    }

    override fun onFocusStateChanged(newState: FocusState) {
        // A repeated identical state is ignored, so the steps below run only on a real change.
        if (focusState == newState) return
        val isFocused = newState.isFocused
        // Only gaining focus brings the node into view; it runs in a coroutine, so this method
        // does not wait for it.
        if (isFocused) coroutineScope.launch { bringIntoView() }
        // Semantics are invalidated only while attached.
        if (isAttached()) {
            SemanticsInvalidator.invalidateSemantics(this@FocusableNode)
        }
        interactionHandler.onFocusChanged(isFocused)
        layoutHandler.onFocusChanged(isFocused)
        focusedHandler.setFocused(isFocused)
        // Stored last, so the early return compares against the last fully handled state.
        focusState = newState
    }

    override fun shouldAutoInvalidate(): Boolean = focused
}
