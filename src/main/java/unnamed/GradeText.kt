/*
 * Renders grade text and gives it a spoken description when the text has the form x/y. Both
 * overloads pass their text through the same private modifier. That modifier splits the text on
 * the slash and sets the content description through semantics.
 */
package unnamed

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/**
 * AnnotatedString version of GradeText
 */
@Composable
fun GradeText(
    gradeString: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current
) = Text(
    text = gradeString,
    modifier = modifier.accessibleGradeModifier(gradeString),
    color = color,
    style = style,
)

/**
 * String version of GradeText
 */
@Composable
fun GradeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current
) = Text(
    text = text,
    modifier = modifier.accessibleGradeModifier(text),
    color = color,
    style = style,
)

/**
 * Applies an accessible contentDescription to grade text of the form "x/y"
 */
private fun Modifier.accessibleGradeModifier(gradeString: CharSequence): Modifier = composed {
    var contentDescription: String? = null
    if (gradeString.contains("/")) {
        // For "85/100" this yields ["85", "100"]; with more slashes, as in "1/2/3", only the first
        // two parts are used.
        val values = gradeString.split("/")
        contentDescription = ComposeResources.stringWithArgs(
            R.string.gradebook_accessibility_grade_format,
            values[0],
            values[1]
        )
    }
    // The lambda is keyed on the description, so it is rebuilt only when the description changes;
    // remember is why the modifier uses composed.
    val properties: SemanticsPropertyReceiver.() -> Unit = remember(contentDescription) {
        {
            // Text without a slash leaves the description null, so nothing is set.
            contentDescription?.let { this.contentDescription = it }
        }
    }
    semantics(properties = properties)
}
