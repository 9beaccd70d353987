/*
 * Builds the measured text layout for one paragraph and reports its minimum and maximum intrinsic
 * widths. Construction runs in a fixed order: the paint is set up, the base style is turned into
 * an optional span covering the whole text, all spans are merged into a styled CharSequence, and a
 * TextLayoutMeasure is made from that text and the paint. Typeface lookups for both the base style
 * and the spans go through one lambda. That lambda records every non-synchronous font result in a
 * linked list, which hasStaleResolvedFonts checks later.
 */
package unnamed

import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Typeface
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.TypefaceResult

internal class AndroidParagraphIntrinsics(
    private val text: String,
    val style: ContentColor,
    private val spanStyles: List<AnnotatedString.Range<SpanStyle>>,
    private val placeholders: List<AnnotatedString.Range<Placeholder2>>,
    val fontFamilyResolver: FontFamily.Resolver,
    private val density: Density,
) : ParagraphIntrinsics {

    /**
     * True when the newest recorded typeface node reports isStillValid, or when fallback was not
     * eligible at construction but the same check passes now, because the flag is read again
     * through .value on each call.
     */
    override val hasStaleResolvedFonts: Boolean
        get() = fallbackTypeface?.isStillValid ?: false ||
                (!fallbackMatcherEnabled && (StyleFlags.isFallbackEligible(style) &&
                        FeatureFlags.fallbackEnabled.value))

    override val minIntrinsicWidth: Float
        get() = paragraph.width

    override val maxIntrinsicWidth: Float
        get() = paragraph.intrinsicWidth

    /**
     * Captured once at construction, so hasStaleResolvedFonts can notice a later change in the
     * flag.
     */
    private val fallbackMatcherEnabled = StyleFlags.isFallbackEligible(style) &&
            FeatureFlags.fallbackEnabled.value

    val textPaint = TextPaintWrapper(ANTI_ALIAS_FLAG, density.density).apply {
        setTextMotion(style.textMotion)
    }

    val layoutFlags: Int =
        StyleFlags.resolveLayoutFlags(style.textDirection, style.localeList)

    /**
     * Head of a newest-first list of non-synchronous typeface results, and null until the first
     * such result.
     */
    private var fallbackTypeface: ResolvedTypefaceNode? = null

    private val resolveTypeface: (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Typeface =
        spanResolveTypeface@{ fontFamily, fontWeight, fontStyle, fontSynthesis ->
            val typefaceResult =
                fontFamilyResolver.resolve(
                    fontFamily = fontFamily,
                    weight = fontWeight,
                    style = fontStyle,
                    synthesis = fontSynthesis
                )

            // Each non-synchronous result is pushed onto the list and its node's typeface is used
            // immediately; a synchronous result is cast straight to Typeface.
            if (typefaceResult !is TypefaceResult.SyncResult) {
                val newHead = ResolvedTypefaceNode(
                    resolvedTypeface = typefaceResult,
                    next = fallbackTypeface
                )
                fallbackTypeface = newHead
                newHead.typeface
            } else {
                typefaceResult.value as Typeface
            }
        }

    val charSequence: CharSequence
    val paragraph: TextLayoutMeasure

    init {
        // May return null, in which case only the given span styles are used.
        val styleSpans = textPaint.applyTextMotion(
            style.toSpanStyle(),
            resolveTypeface,
            density,
            spanStyles.isNotEmpty()
        )

        // Puts the whole-text style first, so later spans come after it in the list. For example,
        // text "abc" with two spans gives [style 0..3, span1, span2].
        val fullStyleSpans = styleSpans?.let { textMotionStyleSpan ->
            buildList<AnnotatedString.Range<SpanStyle>>(spanStyles.size + 1) {
                for (i in 0 until spanStyles.size + 1) {
                    if (i == 0) {
                        add(AnnotatedString.Range(textMotionStyleSpan, 0, text.length))
                    } else {
                        add(spanStyles[i - 1])
                    }
                }
            }
        } ?: spanStyles

        // Reads textPaint.textSize, so it must run after applyTextMotion has configured the paint.
        charSequence = SpannedTextBuilder.buildStyledText(
            text = text,
            fontSize = textPaint.textSize,
            style = style,
            spanStyles = fullStyleSpans,
            placeholders = placeholders,
            density = density,
            resolveTypeface = resolveTypeface,
            fallbackMatcherEnabled = fallbackMatcherEnabled
        )

        // Built last because it needs both the finished charSequence and textPaint.
        paragraph =
            TextLayoutMeasure(charSequence, textPaint, layoutFlags)
    }
}
