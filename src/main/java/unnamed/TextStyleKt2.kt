package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.Density
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.foundation.background

fun TextPaintWrapper.applyTextStyle(
    style: SpanStyle,
    resolveTypeface: (fontFamily: Family?, fontWeight: FontWeight?, fontStyle: FontStyle?, fontSynthesis: FontSynthesis?) -> Typeface?,
    density: Density,
    requiresLetterSpacing: Boolean,
): SpanStyle? {
    // Only override the font size when it is given in sp or em.
    when(style.fontSize.type) {
        TextUnitType.Sp -> {
            textSize = with(density) { style.fontSize.toPx() }
        }
        // If we're in units relative to the existing text size, just scale it.
        TextUnitType.Em -> {
            // Scales whatever size the paint already holds, so an em size compounds with the size
            // set before this call; 1.5em on a 20px paint gives 30px.
            textSize *= style.fontSize.value
        }
    }

    // A font synthesis setting alone does not trigger resolution; the typeface is replaced only
    // when family, weight or style is given.
    if (hasFontOverrides(style)) {
        // A null font weight falls back to normal.
        val fontWeight = style.fontWeight ?: FontWeight.Normal

        // A null font style falls back to normal.
        val fontStyle = style.fontStyle ?: FontStyle.Normal

        // A null font synthesis falls back to All.
        val fontSynthesis = style.fontSynthesis ?: FontSynthesis.All

        typeface = resolveTypeface(style.fontFamily, fontWeight, fontStyle, fontSynthesis)
    }

    style.localeList?.let { localeList ->
        if (localeList != LocaleList2.Current) {
            LocaleListMapper.instance.setTextLocales(this, localeList)
        }
    }

    style.fontFeatureSettings?.let { settings ->
        if (settings != "") {
            fontFeatureSettings = settings
        }
    }

    // if textGeometricTransform is specified, multiply its scale into the text scale and add
    // its skew to the text skew.
    style.textGeometricTransform?.let { transform ->
        if (transform != TextGeometricTransform.None) {
            // Multiplies and adds onto the paint's current values, so applying the same style
            // twice compounds the scale and skew.
            textScaleX *= transform.scaleX
            textSkewX += transform.skewX
        }
    }

    setColor(style.color)

    setBrush(style.brush, Offset.Unspecified, style.alpha)
    setShadow(style.shadow)

    setTextDecoration(style.textDecoration)

    setDrawStyle(style.drawStyle)

    when {
        // Must run after the text size and scale above are set, since sp spacing is turned into
        // ems of the scaled size. For example, 4px of spacing on a 16px size with scaleX 2 gives 4
        // / 32 = 0.125em. A zero value leaves the paint's spacing untouched.
        style.letterSpacing.type == TextUnitType.Sp && style.letterSpacing.value != 0f -> {
            // Translate the sp spacing to Pixels, then calculate how many ems that is.
            val textSizePx = textSize * textScaleX
            val letterSpacingPx = with(density) { style.letterSpacing.toPx() }
            // textSize can be zero, do not divide by zero.
            if (textSizePx != 0f) {
                letterSpacing = letterSpacingPx / textSizePx
            }
        }
        style.letterSpacing.type == TextUnitType.Em -> {
            letterSpacing = style.letterSpacing.value
        }
    }

    // Returns the parts the paint itself does not apply, or null when none of them take effect.
    return buildSpanStyle(
        letterSpacing = style.letterSpacing,
        requiresLetterSpacing = requiresLetterSpacing,
        background = style.background,
        baselineShift = style.baselineShift,
    )
}

// Replaces a zero blur radius with the smallest non-zero value.
fun nonZeroBlurRadius(blurRadius: Float) =
    if (blurRadius == 0f) Float.MIN_VALUE else blurRadius

private fun buildSpanStyle(
    letterSpacing: TextUnit,
    requiresLetterSpacing: Boolean,
    background: Color3,
    baselineShift: BaselineShift?
): SpanStyle? {
    var composedSpanStyle: SpanStyle? = null

    // Sp letter spacing is returned only when the caller asks for it, even though the paint
    // already received it as ems.
    val applyLetterSpacing = requiresLetterSpacing &&
            letterSpacing.type == TextUnitType.Sp &&
            letterSpacing.value != 0f

    // Unspecified and transparent backgrounds are both treated as "no background".
    val applyBackground = background != Color3.Unspecified &&
            background != Color3.Transparent

    val applyBaselineShift = baselineShift != null && baselineShift != BaselineShift.None

    if (applyLetterSpacing || applyBackground || applyBaselineShift) {
        val opLetterSpacing = if (applyLetterSpacing) letterSpacing else TextUnit.Unspecified
        val opBackground = if (applyBackground) background else Color3.Unspecified
        val opBaseline = if (applyBaselineShift) baselineShift else null

        composedSpanStyle = SpanStyle(
            background = opBackground,
            letterSpacing = opLetterSpacing,
            baselineShift = opBaseline
        )
    }
    return composedSpanStyle
}

fun hasFontOverrides(style: SpanStyle): Boolean =
    style.fontFamily != null || style.fontWeight != null || style.fontStyle != null

fun TextPaintWrapper.applyTextMotion(textMotion: TextMotion?) {
    // A null motion is treated as Static.
    val newTextMotion = textMotion ?: TextMotion.Static
    flags = if (newTextMotion.subpixel) {
        flags or Paint.SUBPIXEL_TEXT_FLAG
    } else {
        flags and Paint.SUBPIXEL_TEXT_FLAG.inv()
    }
    when (newTextMotion.linearity) {
        TextMotion.Linearity.Linear -> {
            // The other branches clear the linear flag, so it does not stay set from an earlier
            // Linear call.
            flags = flags or Paint.LINEAR_TEXT_FLAG
            hinting = Paint.HINTING_OFF
        }
        TextMotion.Linearity.FontHinting -> {
            flags = flags and Paint.LINEAR_TEXT_FLAG.inv()
            hinting = Paint.HINTING_ON
        }
        TextMotion.Linearity.None -> {
            flags = flags and Paint.LINEAR_TEXT_FLAG.inv()
            hinting = Paint.HINTING_OFF
        }
    }
}
