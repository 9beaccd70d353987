package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** The button under an error: what it does and what it shows. */
class ErrorAction(val onClick: () -> Unit, val content: @Composable RowScope.() -> Unit) {
    /** A button in one of the app's error styles, labelled "Try again". */
    constructor(onClick: () -> Unit, style: ErrorActionStyle) : this(onClick, { Text(stringResource(R.string.try_again)) })
}

enum class ErrorActionStyle { Default }

/** An error screen: a picture, a title, a message and, when given, a button to try again. */
@Composable
fun ErrorContent(
    painter: Painter,
    contentDescription: String?,
    title: String?,
    message: String?,
    modifier: Modifier = Modifier,
    action: ErrorAction? = null,
    onAction: ErrorAction? = action,
) {
    Column(
        modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter, contentDescription)
        title?.let { Text(it, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center) }
        message?.let { Text(it, textAlign = TextAlign.Center) }
        onAction?.let { Button(onClick = it.onClick, content = it.content) }
    }
}
