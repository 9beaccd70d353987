package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course.tree.models.ContentItemType

@Composable
private fun ColoredCircle(
    modifier: Modifier = Modifier,
    sizeDp: Dp = 8.dp,
    color: Color = AppTheme.colors.accent
) {
    Box(
        modifier = modifier
            .size(sizeDp)
            .background(color, CircleShape)
    )
}

@Composable
fun MessageItem(
    item: MessageCenterItem,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padded area also responds to taps.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ContentScale.Inside shrinks an oversized icon to fit but never enlarges a small one.
        Image(
            painter = painterResource(id = ContentItemType.getModuleTypeIconResId(item.moduleType)),
            contentDescription = item.moduleType.name,
            contentScale = ContentScale.Inside
        )
        // The weight takes the width left over after the icon and dot, so long text is ellipsized
        // instead of pushing the unread dot out of the row.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.title
            )
            // The message may take two lines, while the title and details are cut to one.
            Text(
                text = item.message,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.body
            )
            Text(
                text = item.details,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.caption
            )
        }
        // The dot is shown only for unread items. The test tag lets tests find it.
        if (!item.isRead) {
            ColoredCircle(modifier = Modifier.testTag("UnreadMessageIndicator"))
        }
    }
}
