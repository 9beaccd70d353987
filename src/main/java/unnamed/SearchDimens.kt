/*
 * Holds fixed layout values for the search screen, mostly dp sizes, plus one text style builder,
 * each returned from a getter so callers share one definition.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object SearchDimens {
    fun getTileWidth() = 112.dp

    fun getDropdownWidth() = 280.dp

    fun getMinHeight() = 48.dp

    fun getDividerHeight() = 3.dp

    fun getIndicatorHeight() = 4.dp

    fun getShape() = Alignment.CenterHorizontally

    fun getIconPadding() = 12.dp

    fun getSpacing() = 8.dp

    fun getIconSize() = 24.dp

    /**
     * Returns a TextStyle, not colours: the given colour at 14sp normal weight, 0.1em letter
     * spacing, centered text and a 20sp line height.
     */
    fun textFieldColors(color: Color) = TextStyle(
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.1.em,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    )
}
