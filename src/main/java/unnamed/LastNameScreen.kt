/*
 * Shows the shared name-editing screen for the last name. It is seeded with the account's current
 * last name, or an empty string when that is null.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belrelor.android.app.preferences.AccountSettingsState

@Composable
fun LastNameScreen(
    activityComponent: AccountSettingsState,
) {
    // remember keeps one created preference instance across recompositions.
    val preferenceFactory = remember { activityComponent.preferenceFactory.create() }
    NameScreen(
        activityComponent,
        preferenceFactory,
        string(StringIds.change_last_name_dialog_title),
        activityComponent.accountInfo.userFlow.value.base_details.lastName ?: "",
        string(StringIds.change_last_name_dialog_last_name),
        string(StringIds.change_last_name_dialog_title)
    )
}
