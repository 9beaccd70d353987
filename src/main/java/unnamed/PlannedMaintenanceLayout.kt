/*
 * Renders a full-width maintenance notice on an fsUnmask outage surface: an icon, a title, a
 * centered body sentence with the start and end times in bold, and a button that calls
 * onButtonClick.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import unnamed.ComposeResources.string
import unnamed.ComposeResources.stringWithArgs

@Composable
internal fun PlannedMaintenanceLayout(
    start: String,
    end: String,
    onButtonClick: () -> Unit,
) {
    OutageSurface(
        modifier = Modifier.fsUnmask(),
        color = AppTheme.colors.background,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription leaves the icon without a spoken label.
            OutageIcon(
                painter = painterResource(DrawableIds.maintenance),
                contentDescription = null,
                modifier = Modifier.padding(bottom = 32.dp),
            )
            Text(
                text = string(StringIds.maintenance_title),
                modifier = Modifier.padding(bottom = 8.dp),
                style = AppTheme.typography.title,
            )
            // The times phrase is formatted on its own first and then embedded in the body, so the
            // exact same text can be searched for to place the bold span.
            val timesString = stringWithArgs(StringIds.maintenance_body_times, start, end)
            val bodyText = stringWithArgs(StringIds.maintenance_body_format, timesString)
            // The bold range covers the first occurrence of timesString, end exclusive: for the
            // body "Closed 9-5 today" with times "9-5", the range is 7 to 10.
            val boldRangeStartIndex = bodyText.indexOf(timesString)
            val boldRangeEndIndex = boldRangeStartIndex + timesString.length
            val styledBodyText = AnnotatedString(
                bodyText,
                listOf(
                    AnnotatedString.Range(
                        SpanStyle(fontWeight = FontWeight.Bold),
                        boldRangeStartIndex,
                        boldRangeEndIndex,
                    ),
                ),
            )
            Text(
                text = styledBodyText,
                modifier = Modifier.padding(bottom = 32.dp),
                textAlign = TextAlign.Center,
            )
            OutageButton(
                onClick = onButtonClick,
                content = ButtonIcons.none,
            )
        }
    }
}
