package unnamed

import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit

/**
 * Mutable holder for SpanStyle fields; every field defaults to unspecified or null. fontFamily and
 * localeList have no setter, so only the constructor sets them.
 */
internal class SpanStyleBuilder(
    color: Long = Color2.Unspecified,
    fontSize: Long = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    fontSynthesis: FontSynthesis? = null,
    fontFamily: FontFamily? = null,
    fontFeatureSettings: String? = null,
    letterSpacing: Long = TextUnit.Unspecified,
    baselineShift: BaselineShift? = null,
    textGeometricTransform: TextGeometricTransform? = null,
    localeList: LocaleList2? = null,
    background: Long = Color2.Unspecified,
    textDecoration: TextDecoration? = null,
    shadow: Shadow? = null
) {
    /**
     * color, fontSize, letterSpacing and background are all raw Long, so the compiler cannot catch
     * one being assigned or passed in place of another.
     */
    private var color: Long
    private var fontSize: Long
    private var background: Long
    private var textDecoration: TextDecoration?
    private var shadow: Shadow?
    private var fontWeight: FontWeight?
    private var fontStyle: FontStyle?
    private var fontSynthesis: FontSynthesis?
    private var fontFamily: FontFamily?
    private var fontFeatureSettings: String?
    private var letterSpacing: Long
    private var baselineShift: BaselineShift?
    private var textGeometricTransform: TextGeometricTransform?
    private var localeList: LocaleList2?

    init {
        this.color = color
        this.fontSize = fontSize
        this.fontWeight = fontWeight
        this.fontStyle = fontStyle
        this.fontSynthesis = fontSynthesis
        this.fontFamily = fontFamily
        this.fontFeatureSettings = fontFeatureSettings
        this.letterSpacing = letterSpacing
        this.baselineShift = baselineShift
        this.textGeometricTransform = textGeometricTransform
        this.localeList = localeList
        this.background = background
        this.textDecoration = textDecoration
        this.shadow = shadow
    }

    fun setColor(color: Long) {
        this.color = color
    }

    fun setFontSize(fontSize: Long) {
        this.fontSize = fontSize
    }

    fun setFontWeight(fontWeight: FontWeight?) {
        this.fontWeight = fontWeight
    }

    fun setFontStyle(fontStyle: FontStyle?) {
        this.fontStyle = fontStyle
    }

    fun setFontSynthesis(fontSynthesis: FontSynthesis?) {
        this.fontSynthesis = fontSynthesis
    }

    fun setFontFeatureSettings(fontFeatureSettings: String?) {
        this.fontFeatureSettings = fontFeatureSettings
    }

    fun setLetterSpacing(letterSpacing: Long) {
        this.letterSpacing = letterSpacing
    }

    fun setBaselineShift(baselineShift: BaselineShift?) {
        this.baselineShift = baselineShift
    }

    fun setTextGeometricTransform(textGeometricTransform: TextGeometricTransform?) {
        this.textGeometricTransform = textGeometricTransform
    }

    fun setBackground(background: Long) {
        this.background = background
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        this.textDecoration = textDecoration
    }

    fun setShadow(shadow: Shadow?) {
        this.shadow = shadow
    }

    /**
     * Each call builds a new SpanStyle from the current values, so later setter calls do not
     * change styles already built.
     */
    fun build(): SpanStyle {
        // Arguments are positional and must stay in SpanStyle's constructor order. Swapping two of
        // the Long fields still compiles but mixes up color, size, spacing or background.
        return SpanStyle(
            color, fontSize, fontWeight,
            fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing,
            baselineShift, textGeometricTransform, localeList, background,
            textDecoration, shadow
        )
    }
}
