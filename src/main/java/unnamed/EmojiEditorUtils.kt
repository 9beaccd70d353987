/*
 * Supplies a replaceable view-to-InputConnectionListener factory, a new InputHandlerImpl per call,
 * and EmojiCompat setup for EditorInfo.
 */
package unnamed

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.emoji2.text.EmojiCompat

private var viewFactory: (View) -> InputConnectionListener = ::InputMethodBridge

fun configureEditorInfo(info: EditorInfo) {
    updateEditorInfo(info)
}

fun getViewFactory(): (View) -> InputConnectionListener {
    return viewFactory
}

fun createInputHandler(): InputHandler {
    return InputHandlerImpl()
}

private fun updateEditorInfo(info: EditorInfo) {
    // When EmojiCompat has no configured instance, the EditorInfo is left unchanged.
    if (!EmojiCompat.isConfigured()) return

    val compat = EmojiCompat.get()
    compat.updateEditorInfo(info)
}
