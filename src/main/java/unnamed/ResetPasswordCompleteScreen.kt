/*
 * Shows the screen that confirms a password reset. The composable builds a UserNameFlow from the
 * account info and collects it as state to get the email. It also clears the screen title once,
 * then passes the email to a stateless layout. That layout draws an icon, a headline and a detail
 * line that holds the email.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsMask
import com.belrelor.android.app.preferences.AccountSettingsState

/**
 * Renders a screen for when user completes the password reset flow and has successfully updated their password.
 */
@Composable
fun ResetPasswordCompleteScreen(activityComponent: AccountSettingsState) {
    // remember keeps one flow across recompositions, so a new flow is not built and collected each
    // time.
    val email = remember {
        UserNameFlow(activityComponent.getAccountInfo())
    }.collectAsState()

    // Keyed on activityComponent, so the title is cleared once per component rather than on every
    // recomposition.
    LaunchedEffect(activityComponent) {
        activityComponent.getTitle().value = ""
    }

    ResetPasswordCompleteScreenLayout(email.value)
}

@Composable
private fun ResetPasswordCompleteScreenLayout(email: String) {
    Column(
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.tophat_ic_thumbs_up),
            contentDescription = null
        )
        Text(
            text = stringResource(R.string.reset_password_success),
            style = AppTheme.typography.headline,
            modifier = Modifier.semantics {
                // A polite live region has screen readers announce the success message without
                // cutting off speech already in progress.
                liveRegion = LiveRegionMode.Polite
            }
        )
        // fsMask masks this text from FullStory capture, because it contains the email.
        Text(
            text = stringResource(R.string.reset_password_success_detail, email),
            modifier = Modifier.fsMask(),
            textAlign = TextAlign.Start
        )
    }
}
