/*
 * Tracks focus for a Compose modifier node and reports it to an optional interaction source as
 * Focus and Unfocus interactions. Each Focus stays open in focusInteraction until a matching
 * Unfocus that references it is sent. While the node is attached, emission goes through the node's
 * coroutine scope; otherwise it uses tryEmit. Changing the interaction source first closes any
 * open Focus on the old source.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource

class FocusableInteractionNode(
    private var interactionSource: MutableInteractionSource?
) : Modifier.Node() {
    private var focused = false

    override val shouldAutoInvalidate: Boolean
        get() = focused

    private var focusInteraction: FocusInteraction.Focus? = null

    private fun releaseFocusInteraction() {
        val currentInteractionSource = interactionSource
        val interaction = focusInteraction
        if (currentInteractionSource != null && interaction != null) {
            // Uses the non-suspending tryEmit and ignores its Boolean result, so this Unfocus is
            // not retried if the source rejects it.
            currentInteractionSource.tryEmit(
                FocusInteraction.Unfocus(interaction)
            )
        }
        // Cleared even when there is no source, so a later source never gets an Unfocus for a
        // Focus it never saw.
        focusInteraction = null
    }

    // When attached, emits from the node's scope and falls back to tryEmit if the job completes first;
    // otherwise emits synchronously.
    private fun emitInteraction(interactionSource: MutableInteractionSource, interaction: Interaction) {
        if (isAttached) {
            val job = coroutineScope.coroutineContext[Job]
            // If the scope's job completes before the launched emit finishes, this handler still
            // delivers the interaction through tryEmit.
            val disposableHandle = job?.invokeOnCompletion {
                interactionSource.tryEmit(interaction)
            }
            coroutineScope.launch {
                interactionSource.emit(interaction)
                // After a successful emit the fallback handler is removed, so the interaction is
                // not sent a second time.
                disposableHandle?.dispose()
            }
        } else {
            interactionSource.tryEmit(interaction)
        }
    }

    fun onFocusChanged(isFocused: Boolean) {
        val interactionSource = interactionSource
        if (interactionSource != null) {
            // A repeated focused call closes the previous Focus before opening a new one, so at
            // most one Focus is open at any time.
            if (isFocused) {
                val interaction = focusInteraction
                if (interaction != null) {
                    emitInteraction(
                        interactionSource,
                        FocusInteraction.Unfocus(interaction)
                    )
                    focusInteraction = null
                }
                val focusInteraction = FocusInteraction.Focus()
                emitInteraction(interactionSource, focusInteraction)
                this.focusInteraction = focusInteraction
            } else {
                val interaction = focusInteraction
                if (interaction != null) {
                    emitInteraction(
                        interactionSource,
                        FocusInteraction.Unfocus(interaction)
                    )
                    focusInteraction = null
                }
            }
        }
    }

    fun updateInteractionSource(interactionSource: MutableInteractionSource?) {
        // If the same source is passed again, nothing changes and the open Focus is kept.
        if (this.interactionSource != interactionSource) {
            releaseFocusInteraction()
            this.interactionSource = interactionSource
        }
    }
}
