/*
 * Shows a personal information section with four tappable rows, first name, last name, phone
 * number and email, and each row calls its own callback. The column is unmasked for session
 * replay, but each value text is masked with fsMask. Labels can therefore be recorded while the
 * user's details are not. Dividers separate the title and every row.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fullstory.compose.fsMask
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.session.user.models.UserBaseDetails

@Composable
public fun PersonalInformation(
    baseDetails: UserBaseDetails,
    phoneNumber: String?,
    onFirstName: (() -> Unit),
    onLastName: (() -> Unit),
    onPhone: (() -> Unit),
    onEmail: (() -> Unit),
) {
    // In the case of PII on a case-by-case basis, we want to allow the UI to display PII, but not record it
    // in session replays
    Column( modifier = Modifier.fillMaxWidth().fsUnmask()) {
        // The dividers frame the title and each row, and one closing divider follows the email
        // row.
        Divider()
        SectionTitle(ComposeResources.string(StringIds.root_preferences_personal_info))
        Divider()
        // All four rows share the same edit click label, so for accessibility services only the
        // headline tells the rows apart.
        ListItem(
            modifier = Modifier.clickable(
                onClickLabel = ComposeResources.string(StringIds.root_preferences_accessibility_edit),
                onClick = { onFirstName() }
            ),
            headlineContent = { Text(ComposeResources.string(StringIds.root_preferences_first_name), ) },
            // No supporting content at all when the first name is missing
            supportingContent = baseDetails.firstName?.let { firstName ->
                { Text(firstName, modifier = Modifier.fsMask()) }
            },
            trailingContent = {
            }
        )
        Divider()
        // This row mirrors the first-name row but calls onLastName and reads lastName.
        ListItem(
            modifier = Modifier.clickable(
                onClickLabel = ComposeResources.string(StringIds.root_preferences_accessibility_edit),
                onClick = { onLastName() }
            ),
            headlineContent = { Text(ComposeResources.string(StringIds.root_preferences_last_name), ) },
            // No supporting content at all when the last name is missing
            supportingContent = baseDetails.lastName?.let { lastName ->
                { Text(lastName, modifier = Modifier.fsMask()) }
            },
            trailingContent = {
            }
        )
        Divider()
        // Unlike the name rows, this row always has supporting text and falls back to a resource
        // string when phoneNumber is null.
        ListItem(
            modifier = Modifier.clickable(
                onClickLabel = ComposeResources.string(StringIds.root_preferences_accessibility_edit),
                onClick = { onPhone() }
            ),
            headlineContent = { Text(ComposeResources.string(StringIds.root_preferences_phone_number)) },
            supportingContent = {
                Text(
                    phoneNumber ?: ComposeResources.string(StringIds.root_preferences_phone_number_unset), modifier = Modifier.fsMask())
            }
        )
        Divider()

        // The email goes straight to Text with no fallback string, so this row always shows
        // supporting text.
        ListItem(
            modifier = Modifier.clickable(
                onClickLabel = ComposeResources.string(StringIds.root_preferences_accessibility_edit),
                onClick = { onEmail() }
            ),
            headlineContent = { Text(ComposeResources.string(StringIds.root_preferences_email)) },
            supportingContent = {
                Text(baseDetails.email, modifier = Modifier.fsMask())
            }
        )
        Divider()
    }
}
