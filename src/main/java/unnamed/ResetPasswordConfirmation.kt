/*
 * Draws the screen shown after a password reset request. It has a thumbs-up image, a heading and
 * description, an info card about the request for the given email, and a button back to login. The
 * button and the first inline link both call onBackClicked. The second link sends an ACTION_SENDTO
 * mailto intent to a support address. The Context is taken once from LocalContext during
 * composition, so the click lambda can start that intent later. All text comes through str or
 * str(email).
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.fullstory.compose.fsUnmask

/**
 * Keeps no state of its own apart from the scroll position. Everything it shows depends on email
 * and onBackClicked.
 */
@Composable
internal fun ResetPasswordConfirmationScreen(
    email: String, onBackClicked: () -> Unit
) {
    // LocalContext can only be read during composition, so the Context is captured here for the
    // later click handler.
    val context = LocalContext.current
    ContentContainer {
        // fsUnmask lets FullStory record this whole subtree. verticalScroll keeps content
        // reachable on short screens. spacedBy with CenterVertically puts 20dp gaps between
        // children and centres the group when it fits.
        Column(
            modifier = Modifier
                .fsUnmask()
                .padding(horizontal = 16.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = tophat_ic_thumbs_up),
                contentDescription = "thumbs up",
                modifier = Modifier.size(180.dp),
            )
            // A nested column, so the heading and description sit 4dp apart instead of the outer
            // 20dp.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = reset_password_request_received.str,
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline,
                )
                Text(
                    text = reset_password_request_received_description.str,
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )
            }
            // Modifier order matters here. The background is applied before the padding, so the
            // 16dp padding falls inside the rounded 8dp surface. wrapContentSize lets the card
            // shrink to fit its text.
            Column(
                modifier = Modifier
                    .background(
                        color = AppTheme.colors.surface, shape = RoundedCornerShape(8.dp)
                    )
                    .wrapContentSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The info icon and label are vertically centred on one line, with a 4dp start
                // padding on the label.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = "info",
                        colorFilter = ColorFilter.tint(AppTheme.colors.iconPrimary),
                    )
                    Text(
                        text = reset_password_info_label.str,
                        modifier = Modifier.padding(start = 4.dp),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.label,
                    )
                }
                // This is the only place the email is shown, formatted into the first info
                // paragraph.
                Text(
                    text = reset_password_info_p1.str(email),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.caption,
                )
                Text(
                    text = reset_password_info_p2.str,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.caption,
                )
                // Each ClickableLink pairs a link string with its handler. The first handler does
                // the same as the bottom button, and the second opens the support email.
                LinkedText(
                    text = reset_password_info_p3.str,
                    style = AppTheme.typography.caption,
                    spanStyle = SpanStyle(color = AppTheme.colors.textPrimary),
                    linkSpanStyle = SpanStyle(
                        color = AppTheme.customColors.link,
                        textDecoration = TextDecoration.Underline,
                    ),
                    links = listOf(
                        ClickableLink(reset_password_info_p3_link1.str, onClick = {
                            onBackClicked()
                        }),
                        ClickableLink(reset_password_info_p3_link2.str, onClick = {
                            openSupportEmail(context)
                        }),
                    ),
                )
            }
            // The full-width button calls onBackClicked directly, the same callback as the first
            // inline link.
            Button(onClick = onBackClicked, modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = reset_password_back_login.str
                )
            }
        }
    }
}

/**
 * The mailto URI with ACTION_SENDTO limits the match to email apps. If no app can handle it, the
 * ActivityNotFoundException is swallowed, so the tap does nothing instead of crashing.
 */
private fun openSupportEmail(context: Context) {
    val support = "support@helpdesk.example"
    val sendSampleEmailIntent = Intent(Intent.ACTION_SENDTO).apply {
        setData(Uri.parse("mailto:$support"))
    }
    try {
        // Passes null as the options Bundle, so no launch options are applied.
        ContextCompat.startActivity(context, sendSampleEmailIntent, null)
    } catch (e: ActivityNotFoundException) {
        // Nothing can open the link, so the tap is ignored.
    }
}
