/*
 * Tracks one active text input session over a platform input service. Starting or restarting input
 * replaces the recorded session, and showing the keyboard needs a recorded session. Disposing a
 * session stops input only if it is still the recorded one.
 */
package unnamed

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import java.util.concurrent.atomic.AtomicReference
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.PlatformTextInputService
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession

@Deprecated(message = "Use PlatformTextInputModifierNode instead.")
open class LegacyTextInputSession(
    private val platformTextInputService: PlatformTextInputService
) {
    private val _currentSession = AtomicReference<TextInputSession?>(null)

    val currentSession: TextInputSession?
        get() {
            val session = _currentSession.get()
            return session
        }

    @Deprecated(
        message = "Use SoftwareKeyboardController.hide or TextInputSession.hideSoftwareKeyboard instead.",
        replaceWith = ReplaceWith(expression = "textInputSession.hideSoftwareKeyboard()")
    )
    fun hideSoftwareKeyboard() = platformTextInputService.hideSoftwareKeyboard()

    @Deprecated(
        message = "Use SoftwareKeyboardController.show or TextInputSession.showSoftwareKeyboard instead.",
        replaceWith = ReplaceWith(expression = "textInputSession.showSoftwareKeyboard()")
    )
    fun showSoftwareKeyboard() {
        // Only show the software keyboard while there is an ongoing input session.
        currentSession ?: return
        platformTextInputService.showSoftwareKeyboard()
    }

    internal open fun startInputSession(
        value: TextFieldValue,
        imeOptions: ImeOptions,
        onEditCommand: (List<EditCommand>) -> Unit,
        onImeActionPerformed: (ImeAction) -> Unit
    ): TextInputSession {
        platformTextInputService.startInput(
            value,
            imeOptions,
            onEditCommand,
            onImeActionPerformed
        )
        val session = TextInputSession(this, platformTextInputService)
        // Any earlier session is overwritten here without being stopped. The platform call above
        // has already started the new input.
        _currentSession.set(session)
        return session
    }

    /**
     * Restarts platform input and records a fresh session that is not returned to the caller.
     */
    internal fun restartInputSession() {
        platformTextInputService.restartInput()
        val session = TextInputSession(this, platformTextInputService)
        _currentSession.set(session)
    }

    /**
     * Stops platform input but leaves the recorded session in place, so currentSession and
     * showSoftwareKeyboard still see it afterwards.
     */
    fun stopInput() {
        platformTextInputService.stopInput()
    }

    internal open fun disposeSession(session: TextInputSession) {
        // compareAndSet turns disposal of a stale session into a no-op. If session A was replaced
        // by B, disposing A stops nothing, while disposing B clears it and stops input.
        if (_currentSession.compareAndSet(session, null)) {
            platformTextInputService.stopInput()
        }
    }
}
