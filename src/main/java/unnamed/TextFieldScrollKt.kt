/*
 * Provides text field scrolling modifiers. scrollableTextField clips the field and attaches a
 * vertical or horizontal scroll layout modifier, chosen from scrollerPosition.f().
 * textFieldScrollable installs a scroll gesture whose deltas are clamped before being written back
 * through scrollerPosition.h(). ScrollableStateWrapper links the two by reporting its scroll
 * limits from the same scroller position. getCursorRect places the cursor and mirrors it for
 * right-to-left text.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.foundation.text.HorizontalScrollLayoutModifier
import androidx.compose.foundation.text.VerticalScrollLayoutModifier

/** Computes the cursor rectangle, mirrored horizontally for right-to-left text. */
fun Density.getCursorRect(
    cursorOffset: Int,
    transformedText: TransformedText,
    textLayoutResult: TextLayoutResult?,
    rtl: Boolean,
    textFieldWidth: Int
): Rect = computeCursorRect(cursorOffset, transformedText, textLayoutResult, rtl, textFieldWidth)

/**
 * Maps cursorOffset into the transformed text and takes its rectangle from the layout, or
 * Rect.Zero if there is no layout yet. It then sets the width to the cursor width. For example, in
 * RTL with field width 100, left 10 and cursor width 2, the result spans from 88 to 90.
 */
private fun Density.computeCursorRect(
    cursorOffset: Int,
    transformedText: TransformedText,
    textLayoutResult: TextLayoutResult?,
    rtl: Boolean,
    textFieldWidth: Int
): Rect {
    val cursorRect = textLayoutResult?.getCursorRect(
        transformedText.offsetMapping.originalToTransformed(cursorOffset)
    ) ?: Rect.Zero

    // roundToPx converts DefaultCursorWidth through this Density, so the cursor width is a whole
    // number of pixels.
    val cursorWidth = roundToPx(DefaultCursorWidth)
    // Read once so that both new edges are derived from the original left edge.
    val left = cursorRect.left
    return cursorRect.copy(
        left = if (rtl) textFieldWidth - left - cursorWidth else left,
        right = if (rtl) textFieldWidth - left else left + cursorWidth
    )
}

fun Modifier.scrollableTextField(
    scrollerPosition: TextFieldScrollerPosition,
    textFieldValue: TextFieldValue,
    visualTransformation: AnnotatedStringMapper,
    textLayoutResultProvider: () -> TextFieldSelectionMapper
): Modifier {
    // The same f() value also sets the gesture orientation in textFieldScrollable, so the layout
    // and the gesture stay on one axis.
    val orientation = scrollerPosition.f()
    val cursorOffset = scrollerPosition.e(textFieldValue.selection)
    scrollerPosition.i(textFieldValue.selection)
    val transformedText = visualTransformation.transformText(textFieldValue.text)
    // Both Orientation values are covered, so the when needs no else branch.
    val layout = when (orientation) {
        Orientation.Vertical -> VerticalScrollLayoutModifier(
            scrollerPosition,
            cursorOffset,
            transformedText,
            textLayoutResultProvider
        )

        Orientation.Horizontal -> HorizontalScrollLayoutModifier(
            scrollerPosition,
            cursorOffset,
            transformedText,
            textLayoutResultProvider
        )
    }
    return BorderKt.clipped(this).then(layout)
}

/**
 * Makes the text field scrollable along the orientation of [scrollerPosition],
 * keeping the offset between zero and the maximum.
 */
fun Modifier.textFieldScrollable(
    scrollerPosition: TextFieldScrollerPosition,
    interactionSource: InteractionSource,
    enabled: Boolean
): Modifier = composed(
    inspectorInfo = when {
        // Inspector details are built only when debug inspector info is enabled; otherwise
        // NoInspectorInfo is passed.
        isDebugInspectorInfoEnabled -> {
            {
                name = "textFieldScrollable"
                properties["scrollerPosition"] = scrollerPosition
                properties["interactionSource"] = interactionSource
                properties["enabled"] = enabled
            }
        }
        else -> NoInspectorInfo
    }
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The direction is reversed for vertical fields and for left-to-right horizontal ones, so only
    // right-to-left horizontal fields keep the gesture direction as it is.
    val reverseDirection =
        scrollerPosition.f() == Orientation.Vertical || !isRtl
    // Clamps each delta so that d() plus the delta stays between 0 and c(), writes the sum through
    // h(), and returns the applied amount so any leftover counts as unconsumed. For example, with
    // d() at 40, c() at 50 and a delta of 25, the distance becomes 10 and h(50) is called.
    val scrollableState = rememberScrollableState { delta ->
        var distance = delta

        when {
            // scroll forward
            (scrollerPosition.d() + distance) > scrollerPosition.c() -> {
                distance = scrollerPosition.c() - scrollerPosition.d()
            }

            // scroll backward
            (scrollerPosition.d() + distance) < 0f -> {
                distance = -scrollerPosition.d()
            }
        }
        scrollerPosition.h(scrollerPosition.d() + distance)

        // return value of applied distance
        distance
    }

    // Keyed on both inputs, so a new wrapper is created only when the state or the scroller
    // position changes.
    val scrollable = remember(scrollableState, scrollerPosition) {
        ScrollableStateWrapper(scrollableState, scrollerPosition)
    }

    // The gesture is disabled whenever c() is zero, even if enabled is true.
    Modifier.scrollable(
        state = scrollable,
        orientation = scrollerPosition.f(),
        enabled = enabled && scrollerPosition.c() != 0f,
        reverseDirection = reverseDirection,
        interactionSource = interactionSource
    )
}
