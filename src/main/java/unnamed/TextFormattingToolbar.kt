/*
 * Embeds a view-based text formatting toolbar in Compose through AndroidView. The factory inflates
 * the layout once, sets tooltips and the symbols click, and stores the binding in the root's tag;
 * update then reads that tag on each run to show bold and italics only for long-answer questions
 * and to hand the buttons to the RichEditText.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.questions.TextFormattingStyle
import com.belrelor.android.app.questions.models.QuestionType
import com.belrelor.android.app.questions.ui.text_styles.RichEditText

@Composable
fun TextFormattingToolbar(
    editText: EditTextHolder,
    onSymbolsClicked: () -> Unit
) {
    val modifier = Modifier
        .fillMaxWidth()
        .fsUnmask()

    AndroidView(
        factory = { context ->
            createToolbar(onSymbolsClicked, context)
        },
        update = {
            bindToolbar(editText, it)
        },
        modifier = modifier
    )
}

private fun createToolbar(onSymbolsClicked: () -> Unit, context: Context): ConstraintLayout {
    // Inflated with no parent; AndroidView attaches the returned root itself.
    val binding = TextFormattingToolBarBinding.inflate(LayoutInflater.from(context))
    binding.boldButton.apply {
        TooltipCompat.setTooltipText(this, context.getString(TextFormattingStyle.BOLD.title))
    }
    binding.italicsButton.apply {
        TooltipCompat.setTooltipText(this, context.getString(TextFormattingStyle.ITALICS.title))
    }
    binding.symbolsButton.apply {
        TooltipCompat.setTooltipText(this, context.getString(TextFormattingStyle.SYMBOLS.title))
        // Captures the onSymbolsClicked of the first composition, since the factory runs once per
        // view.
        setOnClickListener {
            onSymbolsClicked()
        }
    }

    binding.subscriptButton.apply {
        TooltipCompat.setTooltipText(this, context.getString(TextFormattingStyle.SUBSCRIPT.title))
    }
    binding.superscriptButton.apply {
        TooltipCompat.setTooltipText(this, context.getString(TextFormattingStyle.SUPERSCRIPT.title))
    }

    // bindToolbar casts this tag back to the binding, so it must be set before update runs.
    binding.root.tag = binding
    return binding.root
}

private fun bindToolbar(editText: EditTextHolder, view: ConstraintLayout) {
    val toolbar = view.tag as TextFormattingToolBarBinding
    // Throws ClassCastException if the holder's editText is not a RichEditText.
    val textView = editText.editText as RichEditText
    toolbar.boldButton.isVisible = editText.questionType == QuestionType.LONG_ANSWER
    toolbar.italicsButton.isVisible =
        editText.questionType == QuestionType.LONG_ANSWER
    // Runs on every update call, passing the same button views to the text view again.
    textView.setBoldButton(toolbar.boldButton)
    textView.setItalicsButton(toolbar.italicsButton)
    textView.setSubscriptButton(toolbar.subscriptButton)
    textView.setSuperscriptButton(toolbar.superscriptButton)
}
