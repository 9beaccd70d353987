/*
 * Turns paragraph text into a CharSequence for layout. The text may first be replaced by the
 * result of androidx.emoji2.text.e processing. It comes back unchanged when no span styles,
 * placeholders or style-driven spans are needed. Otherwise it is wrapped in a Spannable, and the
 * LR2 style helpers are applied before the l62 placeholder spans.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.CharacterStyle
import androidx.compose.ui.text.AnnotatedString
import kotlin.jvm.functions.Function4

/**
 * A span whose updateDrawState leaves the paint untouched, so attaching it changes no drawing.
 */
private val noOpStyle =
    object : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint?) {
            /* NO-OP */
        }
    }

fun buildStyledText(
    text: String,
    contextFontSize: Float,
    contextTextStyle: vc3,
    spanStyles: List<AnnotatedString.c<AR2>>,
    placeholders: List<AnnotatedString.c<k62>>,
    density: wi0,
    resolveTypeface: Function4<DI0?, iJ0?, dJ0?, eJ0?, Typeface>,
    useEmojiCompat: Boolean
): CharSequence {
    val baseText =
        if (useEmojiCompat &&
            androidx.emoji2.text.e.k()
        ) {
            // Flag is 1 only when the paragraph asks for the default emoji support match
            val matchFlag =
                contextTextStyle
                    .w()
                    ?.a()
                    ?.let { Ou0.d(it.b()) }
                    ?.let { Ou0.g(it.j(), Ou0.b.a()) }
                    ?: false

            // Any null along the style chain leaves the flag false, so 0 is passed; the !! throws
            // if the call returns null.
            androidx.emoji2.text.e
                .c()
                .u(text, 0, text.length, Integer.MAX_VALUE, if (matchFlag) 1 else 0)!!
        } else {
            text
        }

    // When every condition holds, the text goes back without any span or Spannable copy.
    if (spanStyles.isEmpty() &&
        placeholders.isEmpty() &&
        contextTextStyle.D() == jb3.c.a() &&
        Mc3.g(contextTextStyle.s())
    ) {
        return baseText
    }

    // Text that is already Spannable is reused, so spans land on that object rather than on a
    // copy.
    val spannable =
        baseText as? Spannable
            ?: SpannableString(baseText)

    if (contextTextStyle.A() == ca3.b.d()) {
        LR2.u(spannable, noOpStyle, 0, text.length)
    }

    if (contextTextStyle.hasFontFeature() && contextTextStyle.t() == null) {
        LR2.r(spannable, contextTextStyle.s(), contextFontSize, density)
    } else {
        LR2.q(
            spannable,
            contextTextStyle.s(),
            contextFontSize,
            density,
            contextTextStyle.t() ?: Zi1.c.a()
        )
    }

    LR2.y(spannable, contextTextStyle.D(), contextFontSize, density)

    LR2.w(spannable, contextTextStyle, spanStyles, density, resolveTypeface)

    l62.d(spannable, placeholders, density)

    return spannable
}

fun vc3.hasFontFeature(): Boolean =
    w()
        ?.a()
        ?.c() ?: false
