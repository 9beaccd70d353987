/*
 * Shows a slide-in symbol keyboard that appends math, Greek or miscellaneous symbols to the
 * focused text field. SymbolKeyboardSheet reads visibility and focus from the component and closes
 * the panel through closeSymbolKeyboardEvents. The layout hosts a classic View built once by
 * createSymbolView. That View keeps its SymbolsAdapter in the view tag, so each update can rebind
 * clicks to the current field. The tab helpers keep one tab selected and swap the adapter's items.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.activity.compose.BackHandler
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.ui.compose.utils.Keyboard
import kotlinx.coroutines.launch

@Suppress("ktlint:standard:function-naming")
@Composable
internal fun SymbolKeyboardSheet(component: NativePageComponent) {
    val scope = rememberCoroutineScope()
    val keyboard by keyboardAsState()
    val showSymbolKeyboard by component.showSymbolKeyboard.collectAsState()
    val focusedInput by component.focusedInput.collectAsState()
    // Hide the symbol keyboard once the system keyboard opens.
    LaunchedEffect(keyboard) {
        // Keyed on keyboard, this reruns on every keyboard state change, including the first
        // composition if the keyboard is already open.
        if (keyboard == Keyboard.Opened) {
            component.closeSymbolKeyboardEvents.emit(Unit)
        }
    }
    // Both slides use the full width, so new content enters from the right edge while old content
    // leaves toward it.
    AnimatedContent(
        targetState = showSymbolKeyboard,
        modifier = Modifier.fsUnmask(),
        transitionSpec = {
            slideInHorizontally { it } togetherWith slideOutHorizontally { it }
        },
    ) { visible ->
        if (visible) {
            // Registered only while visible, so back closes the panel. The emit is launched
            // because this callback is not a coroutine.
            BackHandler {
                scope.launch {
                    component.closeSymbolKeyboardEvents.emit(Unit)
                }
            }
            // The close button gets a callback built from the same scope and event flow that back
            // uses.
            SymbolKeyboardLayout(focusedInput, emitAction(scope, component.closeSymbolKeyboardEvents))
        } else {
            // A zero-height, full-width Spacer gives the hidden state something to slide to.
            Spacer(modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun SymbolKeyboardLayout(editText: EditTextHolder?, onClose: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        elevation = 3.dp,
        content = {
            AndroidView(
                factory = { context ->
                    createSymbolView(onClose, context)
                },
                update = { view ->
                    val adapter = view.tag as SymbolsAdapter
                    adapter.setSymbolClickListener(
                        object : SymbolsAdapter.OnSymbolClickListener {
                            override fun onSymbolClick(text: String) {
                                // A null holder, or one without an EditText, drops the tap.
                                if (editText?.editText != null) {
                                    // Appends at the end of the text, not at the cursor.
                                    editText.editText.editableText.append(text)
                                }
                            }
                        },
                    )
                },
            )
        },
    )
}

private fun createSymbolView(onClose: () -> Unit, context: Context): View {
    val view =
        LayoutInflater
            .from(context)
            .inflate(LayoutIds.question_input_symbols_view, null)
    val close = view.findViewById<Button>(AppViewIds.close_sliding_panel)
    val math = view.findViewById<TextView>(AppViewIds.math_symbols)
    val greek = view.findViewById<TextView>(AppViewIds.greek_symbols)
    val misc = view.findViewById<TextView>(AppViewIds.misc_symbols)
    val adapter = SymbolsAdapter(context)
    // Math is the initial tab, matching the selection flags set below.
    adapter.setItems(SymbolsAdapter.math())
    val recyclerview: RecyclerView = view.findViewById(AppViewIds.symbolsGridView)
    // Five symbols per grid row.
    recyclerview.layoutManager = GridLayoutManager(context, 5)
    recyclerview.adapter = adapter
    math.isSelected = true
    greek.isSelected = false
    misc.isSelected = false
    math.setOnClickListener {
        showMathSymbols(math, greek, misc, adapter)
    }
    greek.setOnClickListener {
        showGreekSymbols(math, greek, misc, adapter)
    }
    misc.setOnClickListener {
        showMiscSymbols(math, greek, misc, adapter)
    }
    close.setOnClickListener { onClose() }
    // Must be set before returning, because update reads the adapter back from tag.
    view.tag = adapter
    return view
}

/**
 * Marks math as the only selected tab, then loads the math symbols into the shared adapter.
 */
private fun showMathSymbols(
    math: TextView,
    greek: TextView,
    misc: TextView,
    adapter: SymbolsAdapter,
) {
    math.isSelected = true
    greek.isSelected = false
    misc.isSelected = false
    adapter.setItems(SymbolsAdapter.math())
}

private fun showGreekSymbols(
    math: TextView,
    greek: TextView,
    misc: TextView,
    adapter: SymbolsAdapter,
) {
    math.isSelected = false
    greek.isSelected = true
    misc.isSelected = false
    adapter.setItems(SymbolsAdapter.greek())
}

private fun showMiscSymbols(
    math: TextView,
    greek: TextView,
    misc: TextView,
    adapter: SymbolsAdapter,
) {
    math.isSelected = false
    greek.isSelected = false
    misc.isSelected = true
    adapter.setItems(SymbolsAdapter.misc())
}
