/*
 * writeSpan appends one span's tagged attributes to the current parcel, and marshall turns every
 * byte written so far into Base64. reset recycles that parcel and obtains a new one. Each span
 * therefore takes writeSpan, then marshall, then reset; without the reset, the next span's bytes
 * follow this one's in the same parcel.
 */
package unnamed

import android.os.Parcel
import android.util.Base64
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Encodes a SpanStyle into a Parcel as ParcelReader.readAnnotatedText decodes it: one tag byte per
 * set attribute, then its value; marshall gives the parcel as Base64 text.
 */
internal class ParcelWriter {
    private var parcel = Parcel.obtain()

    /** Drops what was written, so the next span starts an empty parcel. */
    fun reset() {
        parcel.recycle()
        parcel = Parcel.obtain()
    }

    fun marshall(): String = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT)

    /** Unset attributes (Unspecified or null) are left out. */
    fun writeSpan(spanStyle: SpanStyle) {
        if (spanStyle.color != Color.Unspecified) {
            parcel.writeByte(1)
            // The color's packed ULong bits go out unchanged as a Long.
            parcel.writeLong(spanStyle.color.value.toLong())
        }
        if (spanStyle.fontSize != TextUnit.Unspecified) {
            parcel.writeByte(2)
            writeTextUnit(spanStyle.fontSize)
        }
        spanStyle.fontWeight?.let {
            parcel.writeByte(3)
            parcel.writeInt(it.weight)
        }
        spanStyle.fontStyle?.let {
            parcel.writeByte(4)
            // Only Italic writes 1; any other style, Normal included, writes 0.
            parcel.writeByte(if (it == FontStyle.Italic) 1 else 0)
        }
        spanStyle.fontSynthesis?.let {
            parcel.writeByte(5)
            // The value byte maps All to 1, Weight to 2 and Style to 3; any other value, such as
            // None, writes 0.
            parcel.writeByte(
                when (it) {
                    FontSynthesis.All -> 1
                    FontSynthesis.Weight -> 2
                    FontSynthesis.Style -> 3
                    else -> 0
                }
            )
        }
        spanStyle.fontFeatureSettings?.let {
            parcel.writeByte(6)
            parcel.writeString(it)
        }
        if (spanStyle.letterSpacing != TextUnit.Unspecified) {
            parcel.writeByte(7)
            writeTextUnit(spanStyle.letterSpacing)
        }
        spanStyle.baselineShift?.let {
            parcel.writeByte(8)
            parcel.writeFloat(it.multiplier)
        }
        spanStyle.textGeometricTransform?.let {
            parcel.writeByte(9)
            parcel.writeFloat(it.scaleX)
            parcel.writeFloat(it.skewX)
        }
        if (spanStyle.background != Color.Unspecified) {
            parcel.writeByte(10)
            parcel.writeLong(spanStyle.background.value.toLong())
        }
        spanStyle.textDecoration?.let {
            parcel.writeByte(11)
            parcel.writeInt(it.mask)
        }
        spanStyle.shadow?.let {
            parcel.writeByte(12)
            // A shadow is four values in a row: the color bits, offset x, offset y, then the blur
            // radius.
            parcel.writeLong(it.color.value.toLong())
            parcel.writeFloat(it.offset.x)
            parcel.writeFloat(it.offset.y)
            parcel.writeFloat(it.blurRadius)
        }
    }

    /**
     * A unit is a type byte (1 for sp, 2 for em) followed by its float value, so 16.sp writes 1
     * and then 16.0f. Any other type writes only the 0 byte and returns early, so no float follows
     * a 0.
     */
    private fun writeTextUnit(unit: TextUnit) {
        when (unit.type) {
            TextUnitType.Sp -> parcel.writeByte(1)
            TextUnitType.Em -> parcel.writeByte(2)
            else -> {
                parcel.writeByte(0)
                return
            }
        }
        parcel.writeFloat(unit.value)
    }
}
