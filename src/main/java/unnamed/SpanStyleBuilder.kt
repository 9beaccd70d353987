/*
 * Collects text-style attributes in mutable fields, seeded from constructor arguments that default
 * to Unspecified or null, and turns them into a SpanStyle in build(). Setters only overwrite one
 * field, so they may be called in any order and the last call wins; build() reads the fields at
 * call time and may be called repeatedly. fontFamily and localeList have no setter and keep their
 * constructor values.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit

internal class SpanStyleBuilder(
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    fontSynthesis: FontSynthesis? = null,
    fontFamily: FontFamily? = null,
    fontFeatureSettings: String? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    baselineShift: BaselineShift? = null,
    textGeometricTransform: TextGeometricTransform? = null,
    localeList: LocaleList? = null,
    background: Color = Color.Unspecified,
    textDecoration: TextDecoration? = null,
    shadow: Shadow? = null
) {
    /**
     * color and background share one type, as do fontSize and letterSpacing, so the compiler cannot
     * catch one being assigned or passed in place of the other.
     */
    private var color: Color
    /**
     * Holds whatever TextUnit is given, sp or em; nothing here converts or checks units.
     */
    private var fontSize: TextUnit
    private var background: Color
    private var textDecoration: TextDecoration?
    private var shadow: Shadow?
    private var fontWeight: FontWeight?
    private var fontStyle: FontStyle?
    private var fontSynthesis: FontSynthesis?
    private var fontFamily: FontFamily?
    private var fontFeatureSettings: String?
    private var letterSpacing: TextUnit
    private var baselineShift: BaselineShift?
    private var textGeometricTransform: TextGeometricTransform?
    private var localeList: LocaleList?

    init {
        // Constructor parameters shadow these fields, so the this. prefix is what makes each
        // assignment reach the field rather than the parameter.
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

    /**
     * Setters accept any value without checks; passing Color.Unspecified or null puts an attribute
     * back to its unset default.
     */
    fun setColor(color: Color) {
        this.color = color
    }

    fun setFontSize(fontSize: TextUnit) {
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

    /**
     * The settings string is stored as given and is not parsed or validated here.
     */
    fun setFontFeatureSettings(fontFeatureSettings: String?) {
        this.fontFeatureSettings = fontFeatureSettings
    }

    fun setLetterSpacing(letterSpacing: TextUnit) {
        this.letterSpacing = letterSpacing
    }

    fun setBaselineShift(baselineShift: BaselineShift?) {
        this.baselineShift = baselineShift
    }

    fun setTextGeometricTransform(textGeometricTransform: TextGeometricTransform?) {
        this.textGeometricTransform = textGeometricTransform
    }

    fun setBackground(background: Color) {
        this.background = background
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        this.textDecoration = textDecoration
    }

    fun setShadow(shadow: Shadow?) {
        this.shadow = shadow
    }

    /**
     * Each call makes a new SpanStyle from the current fields, so later setter calls do not change
     * styles already built.
     */
    fun build(): SpanStyle {
        // Arguments are positional and must stay in SpanStyle's constructor order. Swapping two of
        // the same-typed fields still compiles but mixes up color, size, spacing or background.
        return SpanStyle(
            color, fontSize, fontWeight,
            fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing,
            baselineShift, textGeometricTransform, localeList, background,
            textDecoration, shadow
        )
    }
}
