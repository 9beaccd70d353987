/*
 * Shows a what's-new page as one full-width column with the picture first, then the title, then
 * the body. The string-resource helper wraps plain resource text in the AnnotatedString that the
 * card takes.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

/** A string resource as annotated text, as the what's-new pages pass their titles and bodies. */
@Composable
fun annotatedStringResource(@StringRes id: Int): AnnotatedString = AnnotatedString(stringResource(id))

/** One what's-new page: its picture, title and body. */
@Composable
fun NewSectionCard(image: Painter, title: AnnotatedString, body: AnnotatedString) {
    // The 16dp padding applies on every side, inside the full width.
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // With a null description, accessibility services skip the picture and read only the title
        // and body.
        Image(image, contentDescription = null, modifier = Modifier.fillMaxWidth())
        // The top padding spaces each text from the element above it: 16dp after the picture here,
        // and 8dp after the title below.
        Text(title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(top = 16.dp))
        Text(body, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 8.dp))
    }
}
