package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Gathers shared font choices: both shapes use the sans-serif family, and the bold, medium and
 * normal weights serve as title, body and label styles, with the title style private.
 */
public object DefaultStyles {
    public val primaryShape = FontFamily.SansSerif
    public val secondaryShape = FontFamily.SansSerif
    private val titleStyle = FontWeight.Bold
    public val bodyStyle = FontWeight.Medium
    public val labelStyle = FontWeight.Normal
}
