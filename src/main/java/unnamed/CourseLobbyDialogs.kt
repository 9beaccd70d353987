package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belrelor.android.app.feature.app_rater.responses.ContactSupportAppResponse
import com.belrelor.android.app.feature.app_rater.responses.RateOurAppResponse
import com.belrelor.android.app.ui.compose.components.dialog.WarningType

/** The course lobby's dialogs under the names the lobby screen shows them by. */
@Composable
fun ContactSupportDialog(onResult: (ContactSupportAppResponse) -> Unit) = THAlertDialog(
    onCancel = { onResult(ContactSupportAppResponse.NO) },
    confirmText = stringResource(StringIds.support),
    onConfirm = { onResult(ContactSupportAppResponse.YES) },
    dismissText = stringResource(StringIds.cancel),
    title = stringResource(StringIds.rate_banner_title),
)

@Composable
fun RateOurAppDialog(onResult: (RateOurAppResponse) -> Unit) = THAlertDialog(
    onCancel = { onResult(RateOurAppResponse.NO) },
    confirmText = stringResource(StringIds.app_rater_rate_now),
    onConfirm = { onResult(RateOurAppResponse.YES) },
    dismissText = stringResource(StringIds.cancel),
    title = stringResource(StringIds.rate_banner_title),
)

/** Asks for the course's password; null when cancelled. */
@Composable
fun TextInputDialog(onResult: (String?) -> Unit) = CourseLobbyPasswordDialog(onResult)

@Composable
fun WarningDialog(warningType: WarningType, onDismiss: () -> Unit) = SubscriptionDialog(warningType, onDismiss)

/** Asks to confirm removing the named course. */
@Composable
fun MessageConfirmDialog(courseName: String, onResult: (Boolean) -> Unit) = THAlertDialog(
    onCancel = { onResult(false) },
    confirmText = stringResource(StringIds.remove),
    onConfirm = { onResult(true) },
    dismissText = stringResource(StringIds.cancel),
    title = courseName,
)

@Composable
fun DownloadPromptDialog(onResult: (Boolean) -> Unit) = CourseLobbyDownloadDialog(onResult)

/** Tells that the device's storage is low; both buttons answer false (nothing is downloaded). */
@Composable
fun StoragePromptDialog(onResult: (Boolean) -> Unit) = THAlertDialog(
    onCancel = { onResult(false) },
    confirmText = stringResource(StringIds.ok),
    onConfirm = { onResult(false) },
    title = stringResource(StringIds.dialog_title_storage_low),
)

/** Asks to confirm deleting a downloaded course or e-text. */
@Composable
fun DeletePromptDialog(onResult: (Boolean) -> Unit) = THAlertDialog(
    onCancel = { onResult(false) },
    confirmText = stringResource(StringIds.delete),
    onConfirm = { onResult(true) },
    dismissText = stringResource(StringIds.cancel),
)

/** The what's-new sheet of a section; nothing while [section] is null. */
@Composable
fun DetailsSheet(section: TutorialSection?, onDismiss: () -> Unit) = CourseLobbyWhatsNewBottomSheet(section, onDismiss)

/** The alert dialog in the call form of the lobby's password dialog: a title, a submit and a dismiss button, and content. */
@Composable
fun THAlertDialog(
    titleText: String,
    submitText: String,
    onSubmitClick: () -> Unit,
    dismissText: String,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) = THAlertDialog(
    onCancel = onDismiss,
    confirmText = submitText,
    onConfirm = onSubmitClick,
    dismissText = dismissText,
    title = titleText,
    text = content,
)
