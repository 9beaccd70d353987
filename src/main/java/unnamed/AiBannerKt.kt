/*
 * Renders an AI feature banner in Compose. AIInteractiveBanner draws a rounded card whose body is
 * AIBannerContent, which stacks a logo-and-title row, a caption and a divider, then runs the
 * caller's content lambda in the same column. Here that content is an annotated message that opens
 * a support article through an ACTION_VIEW intent when tapped. A close icon pinned to the
 * top-right corner forwards taps to the caller's onClick. The contentColor argument tints only the
 * header, while the message and the close icon take their colors from AppTheme.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask

/**
 * The single color argument tints the icon, title, caption and divider together, and the 4.dp
 * spacing applies between all children, including those the content lambda adds.
 */
@Composable
fun AIBannerContent(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.extendedColorScheme.aiBanner,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ace_logo),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(20.dp),
                tint = color
            )
            Text(
                text = stringResource(R.string.study_tools_feature_preview),
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.subtitle
            )
        }
        Text(
            text = stringResource(R.string.study_tools_ace_powered),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.caption
        )
        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = color
        )
        // Invoked last with the column as receiver, so the caller's items follow the divider and
        // inherit the column's spacing and start alignment.
        content(this)
    }
}

/**
 * The contentDescription argument, which defaults to the close string, labels only the close icon,
 * and the caller's onClick is reached only through that icon.
 */
@Composable
fun AIInteractiveBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
    contentDescription: String = stringResource(R.string.close),
    backgroundColor: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface
) {
    val context = LocalContext.current
    // The first horizontal padding comes before background, so it leaves a 16.dp margin outside
    // the rounded fill. The second 16.dp padding insets the content inside the fill, and fsUnmask
    // applies to the whole box.
    Box(
        modifier = modifier
            .fsUnmask()
            .padding(horizontal = 16.dp)
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        AIBannerContent(color = contentColor) {
            AiGeneratedMessage(
                stringResource(R.string.ai_generated_question_subtitle_bold),
                stringResource(R.string.ai_generated_question_subtitle_default),
                stringResource(R.string.study_tools_learn_more)
            ) {
                openSupportLink(context)
            }
        }
        // Declared after the content so it draws on top at the top-end corner. Because clickable
        // precedes size, the tap target is the 24.dp icon itself.
        Icon(
            painter = painterResource(R.drawable.ic_close_black),
            contentDescription = contentDescription,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable(onClick = onClick)
                .size(24.dp),
            tint = AppTheme.colors.onSurface
        )
    }
}

@Composable
private fun AiGeneratedMessage(
    boldText: String,
    defaultText: String,
    linkText: String,
    onClick: () -> Unit
) {
    // Produces the bold text, a space, the plain text, another space, and then the link text,
    // which is underlined and drawn in the primary color.
    val message = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
            )
        ) {
            append(boldText)
        }
        append(" ")
        append(defaultText)
        append(" ")
        withStyle(
            style = SpanStyle(
                color = AppTheme.colors.primary,
                textDecoration = TextDecoration.Underline
            )
        ) {
            pushStringAnnotation(tag = "URL", annotation = linkText)
            append(linkText)
        }
    }
    // The click handler covers the whole Text, so a tap anywhere in the message, not only on the
    // link words, calls onClick.
    Text(
        text = message,
        modifier = Modifier.clickable(onClick = onClick),
        color = AppTheme.colors.onBackground,
        style = AppTheme.typography.body
    )
}

/**
 * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context. startActivity throws
 * ActivityNotFoundException if no app can handle the URI.
 */
private fun openSupportLink(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("https://support.example/s/article/Using-AI-Powered-Questions#FrequentlyAskedQuestions")
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
