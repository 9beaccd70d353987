/*
 * Connects a Compose text field to the Android input method. updateState stores the current value,
 * options, callbacks and node references. createInputConnection then fills EditorInfo from them
 * and opens an InputConnectionImpl, which is tracked by weak reference. Its listener sends key
 * events to a lazily made BaseInputConnection, cursor requests to CursorAnchorController, and edit
 * commands and IME actions to the stored callbacks. onValueChanged pushes each new value to the
 * live connections, then either updates the IME selection, restarts input or refreshes input
 * state.
 */
package unnamed

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.content.Context
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.a
import androidx.compose.ui.text.n
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextLayoutResult

internal class TextInputAdapter(
  val view: View,
  localToScreen: (FloatArrays2) -> Unit,
  private val inputMethodManager: InputConnectionListener,
) : PlatformTextInput {
  /**
   * These three references are replaced on every updateState and become null when it receives no
   * node config.
   */
  private var textInputNodeRef: TextInputNodeRef? = null
  private var textLayoutHolder: TextLayoutHolder? = null
  private var viewConfiguration: ViewConfiguration2? = null
  private var cursorRect: Rect? = null

  /**
   * Both callbacks are no-ops until updateState sets them, so IME events that arrive earlier are
   * dropped.
   */
  private var onEditCommand: (List<EditCommand>) -> Unit = {}

  private var onImeAction: (a) -> Unit = {}

  private var textFieldValue: TextFieldValue = TextFieldValue("", n.b.a())
  private var imeOptions: ImeOptions = ImeOptions.Default

  private val cursorAnchorController = CursorAnchorController(localToScreen, inputMethodManager)
  /**
   * Weak references let a connection the IME drops be collected. Cleared entries are skipped
   * through get()?.
   */
  private val connections = mutableListOf<WeakReference<InputConnectionImpl>>()

  /**
   * NONE mode does no locking, so the instance must be created and used from one thread. It is
   * built on the first key event.
   */
  private val inputConnectionLazy: Lazy<BaseInputConnection> =
    lazy(LazyThreadSafetyMode.NONE) { BaseInputConnection(view, false) }

  override fun createInputConnection(outAttributes: EditorInfo): InputConnectionImpl {
    // The attributes come from the latest stored value and options, so updateState has to run
    // first for them to be current.
    EditorInfoBuilder.configure(
      outAttributes,
      textFieldValue.text,
      textFieldValue.selection,
      imeOptions
    )
    EmojiEditorUtils.configureEditorInfo(outAttributes)

    return InputConnectionImpl(
      textFieldValue = textFieldValue,
      inputConnectionListener = object : InputConnectionListener2 {
        override fun sendKeyEvent(event: KeyEvent) {
          inputConnectionLazy.value.sendKeyEvent(event)
        }

        override fun requestCursorUpdate(
          immediate: Boolean,
          monitor: Boolean,
          includeInsertionMarker: Boolean,
          includeCharacterBounds: Boolean,
          includeEditorBounds: Boolean,
          includeLineBounds: Boolean,
        ) {
          cursorAnchorController.requestUpdate(
            immediate,
            monitor,
            includeInsertionMarker,
            includeCharacterBounds,
            includeEditorBounds,
            includeLineBounds
          )
        }

        override fun performImeAction(imeAction: Int) {
          onImeAction(a.j(imeAction))
        }

        override fun sendEditCommands(editCommands: List<EditCommand>) {
          onEditCommand(editCommands)
        }

        // Removes only the first entry whose referent matches.
        override fun removeConnection(inputConnection: InputConnectionImpl) {
          for (i in connections.indices) {
            if (connections[i].get() == inputConnection) {
              connections.removeAt(i)
              break
            }
          }
        }
      },
      singleLine = imeOptions.b(),
      textInputNodeRef = textInputNodeRef,
      textLayoutHolder = textLayoutHolder,
      viewConfiguration = viewConfiguration,
    ).also {
      // The connection is recorded so later value changes reach it.
      connections.add(WeakReference(it))
    }
  }

  fun updateCursorRect(rect: androidx.compose.ui.geometry.Rect) {
    // Float bounds are rounded to whole pixels, for example left 10.4 becomes 10 and right 10.5
    // becomes 11.
    cursorRect = Rect(
      rect.left.roundToInt(),
      rect.top.roundToInt(),
      rect.right.roundToInt(),
      rect.bottom.roundToInt()
    )
    // Scrolling to the cursor is requested only while no input connection is open. A copy of the
    // rect is passed.
    if (connections.isEmpty()) {
      cursorRect?.let {
        view.requestRectangleOnScreen(Rect(it))
      }
    }
  }

  fun updateState(
    value: TextFieldValue,
    textInputNode: TextInputModifierNode.TextInputNodeConfig?,
    imeOptions: ImeOptions,
    onEditCommand: (List<EditCommand>) -> Unit,
    onImeActionPerformed: (a) -> Unit,
  ) {
    this.textFieldValue = value
    this.imeOptions = imeOptions
    this.onEditCommand = onEditCommand
    this.onImeAction = onImeActionPerformed

    textInputNodeRef = textInputNode?.textInputNodeRef()
    textLayoutHolder = textInputNode?.textLayoutHolder()
    viewConfiguration = textInputNode?.viewConfiguration
  }

  fun onValueChanged(oldValue: TextFieldValue?, newValue: TextFieldValue) {
    // This compares the stored value with the new one, so it must run before textFieldValue is
    // overwritten below.
    val selectionChanged =
      !(n.g(
        textFieldValue.selection,
        newValue.selection
      ) && textFieldValue.composition == newValue.composition)

    textFieldValue = newValue

    for (i in 0 until connections.size) {
      connections[i].get()?.updateTextFieldValue(newValue)
    }

    cursorAnchorController.reset()

    // Equal old and new values trigger at most a selection update: the IME gets selection bounds,
    // with -1 for both composition ends when there is no composition. The method then returns.
    if (oldValue == newValue) {
      if (selectionChanged) {
        val composition = newValue.composition
        inputMethodManager.updateSelection2(
          n.l(newValue.selection),
          n.k(newValue.selection),
          composition?.let { n.l(it.r()) } ?: -1,
          composition?.let { n.k(it.r()) } ?: -1,
        )
      }
      return
    }

    // Restart input when the text changed, or when only the composition changed;
    // otherwise push the new state to the open connections.
    if (oldValue != null &&
      (oldValue.text != newValue.text ||
        n.g(oldValue.selection, newValue.selection) && oldValue.composition != newValue.composition)
    ) {
      // For example, text changing from "ab" to "abc" restarts input. A null oldValue never
      // restarts and takes the else branch.
      restartInput()
    } else {
      for (i in 0 until connections.size) {
        connections[i].get()?.updateInputState(textFieldValue, inputMethodManager)
      }
    }
  }

  fun onLayoutChanged(
    textFieldValue: TextFieldValue,
    offsetMapping: OffsetMapping,
    textLayoutResult: TextLayoutResult,
    innerTextFieldBounds: androidx.compose.ui.geometry.Rect,
    decorationBoxBounds: androidx.compose.ui.geometry.Rect,
  ) {
    cursorAnchorController.onLayoutChanged(
      textFieldValue,
      offsetMapping,
      textLayoutResult,
      innerTextFieldBounds,
      decorationBoxBounds
    )
  }

  private fun restartInput() {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
      ?.restartInput(view)
  }
}
