/*
 * Shows the empty state for a course lobby with no textbooks, choosing a horizontal or vertical
 * layout from the device orientation. Both layouts show the same empty-library drawable and
 * no-textbooks message. They differ in arrangement and padding, and in whether the image has an
 * accessibility description. The outer box applies the FullStory library's fsUnmask to the
 * caller's modifier, so both layouts are covered by it.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask

@Composable
internal fun CourseLobbyTextbookEmptyState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fsUnmask()
    ) {
        // Pick the layout that fits the current orientation
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            CourseLobbyTextbookEmptyStateLandscape()
        } else {
            CourseLobbyTextbookEmptyStatePortrait()
        }
    }
}

@Composable
private fun CourseLobbyTextbookEmptyStateLandscape() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes after size, so it eats into the 120dp box: the drawable is drawn in 104dp
        // of width plus a 16dp gap before the text.
        Image(
            modifier = Modifier
                .size(120.dp)
                .padding(end = 16.dp),
            painter = painterResource(R.drawable.ic_library_empty),
            contentDescription = stringResource(R.string.question_load_failure_image_description)
        )
        // The column holds only the message, so the centre alignment only centres the text within
        // the column's own width.
        Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.message_no_textbooks),
                modifier = Modifier.padding(bottom = 8.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun CourseLobbyTextbookEmptyStatePortrait() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unlike the landscape image, this one has a null content description, so accessibility
        // services treat it as decorative and only the text below is announced.
        Image(
            painter = painterResource(R.drawable.ic_library_empty),
            contentDescription = null,
            modifier = Modifier.padding(
                bottom = dimensionResource(id = R.dimen.question_image_load_failed_bottom_margin)
            )
        )
        Text(
            text = stringResource(R.string.message_no_textbooks),
            modifier = Modifier.padding(16.dp),
            textAlign = TextAlign.Center
        )
    }
}
