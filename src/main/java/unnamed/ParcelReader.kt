/*
 * Reads text style attributes from a Base64-encoded Parcel. The constructor decodes and unmarshals
 * the bytes into one parcel whose read position all methods share. Each read therefore consumes
 * bytes in sequence, and calls must follow the encoded order. readAnnotatedText loops over
 * one-byte tags, decodes each tag's payload with the small readers, and returns the SpanStyle
 * built from the collected values.
 */
package unnamed

import android.os.Parcel
import android.util.Base64
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

internal class ParcelReader(encodedParcel: String) {
    /**
     * The position is reset to 0 so that reading starts at the first unmarshalled byte. Malformed
     * Base64 makes Base64.decode throw IllegalArgumentException.
     */
    private val parcel = Parcel.obtain().apply {
        val bytes = Base64.decode(encodedParcel, Base64.DEFAULT)
        unmarshall(bytes, 0, bytes.size)
        setDataPosition(0)
    }

    private fun bytesAvailable() = parcel.dataAvail()

    private fun readString() = parcel.readString()
    private fun readDimensionValue() = BaselineShift(readFloat())
    private fun readByte() = parcel.readByte()
    private fun readFloat() = parcel.readFloat()
    private fun readInt() = parcel.readInt()
    /**
     * The signed 64-bit pattern is kept unchanged as unsigned, which Color takes as its packed
     * value.
     */
    private fun readUnsignedLong() = parcel.readLong().toULong()

    /**
     * Each decoration is tested by its own mask bit. Both bits combine into one decoration,
     * neither gives None, and any other bits are ignored.
     */
    private fun readFlags(): TextDecoration {
        val encoded = readInt()
        val underline = (TextDecoration.Underline.mask and encoded) != 0
        val lineThrough = (encoded and TextDecoration.LineThrough.mask) != 0

        return when {
            underline && lineThrough -> {
                TextDecoration.combine(
                    listOf(TextDecoration.Underline, TextDecoration.LineThrough)
                )
            }

            underline -> TextDecoration.Underline
            lineThrough -> TextDecoration.LineThrough
            else -> TextDecoration.None
        }
    }

    private fun readPoint(): TextGeometricTransform =
        TextGeometricTransform(readFloat(), readFloat())

    /**
     * This consumes 20 bytes: an 8-byte color, two 4-byte offset floats and a 4-byte blur radius,
     * which matches the guard for tag 12.
     */
    private fun readSpan(): Shadow =
        Shadow(readLongValue(), Offset(readFloat(), readFloat()), readFloat())

    /**
     * Byte 1 means Sp and byte 2 means Em, and each is followed by a float, so [1, 14f] gives
     * 14.sp. Any other byte consumes only itself and returns Unspecified.
     */
    fun readTextUnit(): TextUnit {
        val type = when (readByte()) {
            1.toByte() -> TextUnitType.Sp
            2.toByte() -> TextUnitType.Em
            else -> TextUnitType.Unspecified
        }

        return if (type == TextUnitType.Unspecified) {
            TextUnit.Unspecified
        } else {
            TextUnit(readFloat(), type)
        }
    }

    fun readLongValue() = Color(value = readUnsignedLong())
    /**
     * This reads a 4-byte int as a FontWeight value.
     */
    fun readColor() = FontWeight(readInt())
    fun readAlignment() = readByte().let {
        when (it) {
            0.toByte() -> FontStyle.Normal
            1.toByte() -> FontStyle.Italic
            else -> FontStyle.Normal
        }
    }

    /**
     * The mapping is 0 to None, 1 to All, 2 to Weight and 3 to Style, and any other byte gives
     * None.
     */
    fun readDecoration() = readByte().let {
        when (it) {
            0.toByte() -> FontSynthesis.None
            1.toByte() -> FontSynthesis.All
            3.toByte() -> FontSynthesis.Style
            2.toByte() -> FontSynthesis.Weight
            else -> FontSynthesis.None
        }
    }

    // Reads tagged span attributes until the data runs out; stops early when a tag's payload is incomplete.
    fun readAnnotatedText(): SpanStyle {

        val result = SpanStyleBuilder()

        // The loop requires more than one byte, so a lone trailing byte is never read as a tag. A
        // tag with no branch consumes only its own byte, and reading continues with the next one.
        while (parcel.dataAvail() > 1) {
            when (readByte()) {
                1.toByte() -> {
                    // Each guard checks that the bytes left after the tag cover its payload.
                    // Otherwise the loop stops, and the attributes read so far are still returned.
                    if (bytesAvailable() >= 8) {
                        result.apply { setColor(readLongValue()) }
                    } else break
                }

                2.toByte() -> {
                    // Five bytes cover the type byte plus the float, although an unspecified type
                    // reads only the one byte.
                    if (bytesAvailable() >= 5) {
                        result.apply { setFontSize(readTextUnit()) }
                    } else break
                }

                3.toByte() -> {
                    if (bytesAvailable() >= 4) {
                        result.apply { setFontWeight(readColor()) }
                    } else break
                }

                4.toByte() -> {
                    if (bytesAvailable() >= 1) {
                        result.apply { setFontStyle(readAlignment()) }
                    } else break
                }

                5.toByte() -> {
                    if (bytesAvailable() >= 1) {
                        result.apply { setFontSynthesis(readDecoration()) }
                    } else break
                }

                6.toByte() -> {
                    result.apply { setFontFeatureSettings(readString()) }
                }

                7.toByte() -> {
                    if (bytesAvailable() >= 5) {
                        result.apply { setLetterSpacing(readTextUnit()) }
                    } else break
                }

                8.toByte() -> {
                    if (bytesAvailable() >= 4) {
                        result.apply { setBaselineShift(readDimensionValue()) }
                    } else break
                }

                9.toByte() -> {
                    // This covers two 4-byte floats, for scale and then skew.
                    if (bytesAvailable() >= 8) {
                        result.apply { setTextGeometricTransform(readPoint()) }
                    } else break
                }

                10.toByte() -> {
                    if (bytesAvailable() >= 8) {
                        result.apply { setBackground(readLongValue()) }
                    } else break
                }

                11.toByte() -> {
                    if (bytesAvailable() >= 4) {
                        result.apply { setTextDecoration(readFlags()) }
                    } else break
                }

                12.toByte() -> {
                    if (bytesAvailable() >= 20) {
                        result.apply { setShadow(readSpan()) }
                    } else break
                }
            }
        }

        // The result holds only the attributes whose tags appeared, and later repeats of a tag are
        // set again.
        return result.build()
    }
}
