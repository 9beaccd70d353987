/*
 * Converts a text field's content into the ExtractedText an input method reads, always reporting
 * the whole text rather than a changed range.
 */
package unnamed

import android.view.inputmethod.ExtractedText

fun toExtractedText(value: TextFieldContent): ExtractedText = buildExtractedText(value)

private fun buildExtractedText(
  textFieldValue: TextFieldContent
) =
  ExtractedText().apply {
    text = textFieldValue.text
    startOffset = 0
    partialEndOffset = textFieldValue.text.length
    // A partialStartOffset of -1 marks the content as the full text rather than a partial change.
    partialStartOffset = -1
    selectionStart = textFieldValue.selection.min
    selectionEnd = textFieldValue.selection.max
    // Text holding any newline is reported as multi-line; otherwise the single-line flag is set.
    flags =
      if ('\n' in textFieldValue.text) 0 else ExtractedText.FLAG_SINGLE_LINE
  }
