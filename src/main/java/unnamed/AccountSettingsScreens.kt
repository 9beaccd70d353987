/*
 * Compose screens for account settings: a frame with a back button and title over a NavHost, a
 * one-field edit screen shared by the first-name and student-id screens, a password-reset request,
 * a web page, the main preference list, the password form, the organisation search list and two
 * dialogs. Screens take their state from components built by AccountSettingsState's factories and
 * collect their StateFlows with collectAsState. The edit, reset and web screens write their title
 * into AccountSettingsState.title when they enter composition. Input leaves through shared flows
 * (submissions, getStateFlow()) or through callbacks the caller passes in, so these composables
 * keep only text state of their own.
 */
package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.preferences.canGoBack
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.belrelor.android.app.preferences.AccountSettingsState
import com.belrelor.android.app.session.user.models.User
import com.belrelor.android.app.util.BuildUtils
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// The account settings screens and parts that the settings activity, its navigation graph and its
// screens call and that no file holds: the frame with its title and back button, the one-field
// edits (first name, last name, student id), the password reset request, the legal pages, the
// main list's layout and the dialogs.

/** The frame of the account settings: a bar with the back button and the current title, over the open screen. */
@Composable
fun AccountSettingsScreen(
    screenTitle: String,
    navController: NavHostController,
    navigationHost: NavGraph,
    onBack: () -> Unit,
) {
    // Back pops the nav stack while canGoBack() reports an entry to pop, and otherwise hands
    // control to onBack. Both the bar's button and system back use this one path.
    val back = { if (navController.canGoBack()) navController.popBackStack() else onBack() }
    // System back takes the same path as the bar's arrow, so both behave alike on the first and on
    // a nested screen.
    BackHandler { back() }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { back() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
            }
            Text(screenTitle, style = AppTheme.typography.headline)
        }
        // weight(1f) gives the NavHost all the height left under the title row.
        NavHost(navController, navigationHost, Modifier.weight(1f))
    }
}

/** Edits one text field of the account: the field, its error and the save button (which submits). */
@Composable
fun NameScreen(
    activityComponent: AccountSettingsState,
    component: NameComponent,
    title: String,
    value: String,
    label: String,
    saveLabel: String,
) {
    val scope = rememberCoroutineScope()
    // The field starts from value only once. It keeps the user's edits across recreation, and a
    // later change to value does not reset it.
    var text by rememberSaveable { mutableStateOf(value) }
    val error by component.error.collectAsState()
    val loading by component.isLoading.collectAsState()
    val canSave by component.canSave.collectAsState()
    // Keyed on activityComponent, the title is set once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(activityComponent) { activityComponent.title.value = title }
    // load() runs once per component. Callers remember the component, so recomposition does not
    // call it again.
    LaunchedEffect(component) { component.features().load() }
    Column(Modifier.padding(16.dp)) {
        // An empty error counts as no error: "" shows nothing, while "Too long" turns the field
        // red and shows under it. The field is locked while isLoading is true.
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            label = { Text(label) },
            isError = !error.isNullOrEmpty(),
            supportingText = error?.takeIf { it.isNotEmpty() }?.let { { Text(it) } },
            enabled = !loading,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // emit is a suspend call, so the click launches it in the screen's scope; the component
        // decides what the submitted text does. The button follows canSave only, not isLoading.
        Button(onClick = { scope.launch { component.submissions.emit(text) } }, enabled = canSave) {
            Text(saveLabel)
        }
    }
}

/**
 * Edit screen for the first name. A null first name starts the field empty, and the dialog title
 * string also serves as the save button's label.
 */
@Composable
fun FirstNameScreen(activityComponent: AccountSettingsState) {
    // remember keeps one component from preferenceFactory for this composition, so its flows and
    // its load() are not rebuilt on recomposition.
    val component = remember { activityComponent.preferenceFactory.create() }
    // The start value is read once from the user flow's current value and is not collected, so a
    // later user update does not refill the field.
    NameScreen(
        activityComponent,
        component,
        string(StringIds.change_first_name_dialog_title),
        activityComponent.accountInfo.userFlow.value.base_details.firstName ?: "",
        string(StringIds.change_first_name_dialog_first_name),
        string(StringIds.change_first_name_dialog_title),
    )
}

/**
 * Edit screen for the student id. A missing id starts the field empty, and unlike the first-name
 * screen it has a save label of its own.
 */
@Composable
fun StudentIdScreen(activityComponent: AccountSettingsState) {
    val component = remember { activityComponent.preferenceFactory.create() }
    NameScreen(
        activityComponent,
        component,
        string(StringIds.change_student_id_dialog_title),
        activityComponent.accountInfo.userFlow.value.organizationDetails.studentId ?: "",
        string(StringIds.change_student_id_dialog_student_id),
        string(StringIds.change_student_id_dialog_save),
    )
}

/** Asks the server to mail a password-reset link to the account's email. */
@Composable
fun ResetPasswordScreen(activityComponent: AccountSettingsState) {
    val scope = rememberCoroutineScope()
    val host = remember { activityComponent.timeFactory.create() }
    // remember keeps the flow from getSettings(), so collectAsState does not subscribe to a fresh
    // flow on each recomposition.
    val email by remember { host.getSettings() }.collectAsState()
    val error by host.error.collectAsState()
    val loading by host.isLoading.collectAsState()
    val title = string(StringIds.reset_password_title)
    LaunchedEffect(activityComponent) { activityComponent.title.value = title }
    LaunchedEffect(host) { host.features().load() }
    Column(Modifier.padding(16.dp)) {
        Text(string(StringIds.reset_password_heading), style = AppTheme.typography.headline)
        Text(email)
        // A null or empty error shows no line at all.
        error?.takeIf { it.isNotEmpty() }?.let { Text(it) }
        // The tap emits Unit into the host's flow to ask for the reset. The button is disabled
        // while isLoading is true.
        Button(onClick = { scope.launch { host.getStateFlow().emit(Unit) } }, enabled = !loading) {
            Text(string(StringIds.reset_password_save))
        }
    }
}

/** A legal page (terms of service, accessibility), shown in a web view under its title. */
@Composable
fun WebScreen(accountSettingsState: AccountSettingsState, title: String, url: String) {
    // Keyed on the state, so the title is written once per entry into composition.
    LaunchedEffect(accountSettingsState) { accountSettingsState.title.value = title }
    // The factory runs once, so url is loaded only at creation; a later url passed to this
    // composable does not reload the page. Setting a WebViewClient keeps followed links inside
    // this view instead of handing them to another app.
    AndroidView(
        factory = { context -> WebView(context).apply { webViewClient = WebViewClient(); loadUrl(url) } },
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * The account's main list: personal info, school, security and legal links, the app's version (its
 * taps are the developer back door) and log out; once developer mode is on, the developer section.
 */
@Composable
fun PreferencesLayoutContent(
    userSession: User?,
    phone: String?,
    lastSync: ZonedDateTime,
    oldPasswordUsed: Boolean,
    unsyncedData: Boolean?,
    onDeveloperClick: () -> Unit,
    onFirstNameClick: () -> Unit,
    onLastNameClick: () -> Unit,
    onPhoneClick: () -> Unit,
    onUnsyncedDataClick: () -> Unit,
    onOrganizationClick: () -> Unit,
    onStudentIdClick: () -> Unit,
    onPasswordClick: () -> Unit,
    onTermsOfServiceClick: () -> Unit,
    onAccessibilityClick: () -> Unit,
    enableLogOut: Boolean,
    onTrack: () -> Unit,
    onLogOutClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // Without a user the composable returns early and draws nothing.
    val user = userSession ?: return
    Column(Modifier.verticalScroll(rememberScrollState())) {
        Text(string(StringIds.root_preferences_personal_info), Modifier.padding(16.dp))
        // A null name becomes empty, and PreferenceRow then omits the value line, so only the
        // label shows.
        PreferenceRow(string(StringIds.root_preferences_first_name), user.baseDetails.firstName.orEmpty(), true, onFirstNameClick)
        PreferenceRow(string(StringIds.root_preferences_last_name), user.baseDetails.lastName.orEmpty(), true, onLastNameClick)
        // The email row is disabled, so taps on it do nothing.
        PreferenceRow(string(StringIds.root_preferences_email), user.baseDetails.email, false) {}
        // With no phone, the row shows the "unset" text instead.
        PreferenceRow(string(StringIds.root_preferences_phone_number), phone ?: string(StringIds.root_preferences_phone_number_unset), true, onPhoneClick)
        PreferenceRow(string(StringIds.root_preferences_school), user.organizationDetails.name, true, onOrganizationClick)
        PreferenceRow(
            string(StringIds.root_preferences_student_id),
            user.organizationDetails.studentId ?: string(StringIds.root_preferences_student_id_unset),
            true,
            onStudentIdClick,
        )
        Text(string(StringIds.root_preferences_security_privacy_accessibility), Modifier.padding(16.dp))
        // The password row takes taps only while oldPasswordUsed is false.
        PreferenceRow(string(StringIds.root_preferences_password), string(StringIds.root_preferences_password_summary), !oldPasswordUsed, onPasswordClick)
        // The empty summary leaves these legal rows with a label only.
        PreferenceRow(string(StringIds.root_preferences_terms_of_service), "", true, onTermsOfServiceClick)
        PreferenceRow(string(StringIds.root_preferences_accessibility), "", true, onAccessibilityClick)
        Text(string(StringIds.root_preferences_app_details), Modifier.padding(16.dp))
        // Taps on the version row go to onDeleteClick. The version is shown through toString().
        PreferenceRow(string(StringIds.root_preferences_version), BuildUtils.getVersion().toString(), true, onDeleteClick)
        // The developer section appears only when unsyncedData is exactly true; null and false
        // both hide it.
        if (unsyncedData == true) DeveloperOptions(onDeveloperSettings = onDeveloperClick)
        // On each tap, onTrack runs before onLogOutClick. The button is disabled while
        // enableLogOut is false.
        TextButton(onClick = { onTrack(); onLogOutClick() }, enabled = enableLogOut, modifier = Modifier.padding(16.dp)) {
            Text(string(StringIds.root_preferences_log_out))
        }
    }
}

@Composable
private fun PreferenceRow(label: String, value: String, enabled: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row takes the tap. A disabled row is
    // still drawn but ignores taps.
    Column(Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(label)
        // An empty value skips the second line.
        if (value.isNotEmpty()) Text(value, style = AppTheme.typography.body)
    }
}

/** The password form in the screen's terms: its three fields, their errors, the reset link and the save button. */
@Composable
fun PasswordScreenLayoutContent(
    currentPassword: String,
    newPassword: String,
    confirmNewPassword: String,
    currentPasswordError: String?,
    newPasswordError: String?,
    confirmNewPasswordError: String?,
    hasNewPasswordError: Boolean,
    hasConfirmNewPasswordError: Boolean,
    currentPasswordHasFocus: Boolean,
    canSubmit: Boolean,
    animateError: Boolean,
    onCurrentPasswordChange: (String) -> Unit,
    onNewPasswordChange: (String) -> Unit,
    onConfirmNewPasswordChange: (String) -> Unit,
    onForgotCurrentPassword: () -> Unit,
    onSubmit: () -> Unit,
) {
    // The padding sits outside the scrolling area, so the content scrolls inside a fixed 16dp
    // margin.
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
        // All three fields are enabled only while currentPasswordHasFocus is false.
        PasswordField(currentPassword, string(StringIds.change_password_dialog_current_password), currentPasswordError, !currentPasswordHasFocus, onCurrentPasswordChange)
        TextButton(onClick = onForgotCurrentPassword) { Text(string(StringIds.change_password_forgot_password)) }
        PasswordField(newPassword, string(StringIds.change_password_dialog_password), newPasswordError, !currentPasswordHasFocus, onNewPasswordChange)
        PasswordField(confirmNewPassword, string(StringIds.change_password_dialog_confirm_password), confirmNewPasswordError, !currentPasswordHasFocus, onConfirmNewPasswordChange)
        // Save follows canSubmit alone.
        Button(onClick = onSubmit, enabled = canSubmit) { Text(string(StringIds.change_password_dialog_save)) }
    }
}

/**
 * Unlike NameScreen, this checks only for null: an empty error still marks the field as an error
 * and shows an empty supporting line. The masking changes only what is drawn; onChange receives
 * the real text.
 */
@Composable
private fun PasswordField(value: String, label: String, error: String?, enabled: Boolean, onChange: (String) -> Unit) = OutlinedTextField(
    value = value,
    onValueChange = onChange,
    label = { Text(label) },
    isError = error != null,
    supportingText = error?.let { { Text(it) } },
    enabled = enabled,
    singleLine = true,
    visualTransformation = PasswordVisualTransformation(),
    modifier = Modifier.fillMaxWidth(),
)

/** The organisation search in the screen's terms: the query, its results, and a tap on a school to move to it. */
@Composable
fun OrganizationScreenLayout(
    subtitle: String,
    organizationList: List<OrganizationSearchResult>,
    isOptionEnabled: Boolean,
    isLoading: Boolean,
    title: String?,
    leadingIconVisible: Boolean,
    isRefreshing: Boolean,
    isEditable: Boolean,
    onQueryChanged: (String) -> Unit,
    onOrganizationSelected: (Any) -> Unit,
    onClosed: (OrganizationSearchResult) -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // While leadingIconVisible is true, the unable-to-save message shows above the search
        // field.
        if (leadingIconVisible) Text(string(StringIds.root_preferences_unable_to_save), Modifier.padding(16.dp))
        // The field shows subtitle and reports each edit through onQueryChanged. The caller must
        // feed the new text back as subtitle, or typing will not appear.
        OutlinedTextField(
            value = subtitle,
            onValueChange = onQueryChanged,
            label = { Text(string(StringIds.change_organization_search)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        )
        LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
            // Items are keyed by org.id, and Compose rejects duplicate keys in one list. When the
            // last item is composed, onOrganizationSelected(Unit) runs. Example: with 20 results
            // it runs when item 19 enters composition, and it runs again only for a new last id or
            // when that item re-enters composition.
            itemsIndexed(organizationList, key = { _, org -> org.id }) { index, org ->
                if (index == organizationList.lastIndex) LaunchedEffect(org.id) { onOrganizationSelected(Unit) }
                // Rows take taps only while isEditable is true and title is null. The row whose
                // resourceUri equals title shows a progress indicator in place of a tap target.
                Row(Modifier.fillMaxWidth().clickable(enabled = isEditable && title == null) { onClosed(org) }.padding(16.dp)) {
                    Text(org.orgName, Modifier.weight(1f))
                    if (title == org.resourceUri) ProgressIndicator()
                }
            }
            // One trailing progress item is shown while either isOptionEnabled or isLoading is
            // true.
            if (isOptionEnabled || isLoading) item { ProgressIndicator(Modifier.padding(16.dp)) }
            // The loading-error text is added after the results while isRefreshing is true.
            if (isRefreshing) item { Text(string(StringIds.change_organization_loading_error), Modifier.padding(16.dp)) }
        }
    }
}

/** Asks to confirm [dialogState] (the organisation to move to). */
@Composable
fun ConfirmationDialog(dialogState: String, onConfirm: () -> Unit, onCancel: () -> Unit) = AlertDialog(
    onDismissRequest = onCancel,
    title = { Text(string(StringIds.change_organization_confirm_title)) },
    text = { Text(string(StringIds.change_organization_confirm_body) + "\n" + dialogState) },
    confirmButton = { TextButton(onClick = onConfirm) { Text(string(StringIds.ok)) } },
    dismissButton = { TextButton(onClick = onCancel) { Text(string(StringIds.cancel)) } },
)

/** Tells that the account's change could not be saved. */
@Composable
fun ErrorDialog(onConfirm: () -> Unit) = AlertDialog(
    onDismissRequest = onConfirm,
    text = { Text(string(StringIds.root_preferences_unable_to_save)) },
    confirmButton = { TextButton(onClick = onConfirm) { Text(string(StringIds.ok)) } },
)

/**
 * With no provider, readers get null. Because it is static, a new provided value recomposes the
 * whole subtree under the provider, not only its readers.
 */
val DefaultTextOperations = staticCompositionLocalOf<ListenerCallbacks?> { null }

/**
 * Builds a new flow holding text. QueryStateSaver uses it to restore the query state from its
 * saved string.
 */
fun queryStateOf(text: String): MutableStateFlow<String> = MutableStateFlow(text)

/** Keeps the organisation query's text across recreation. */
fun QueryStateSaver(): Saver<MutableStateFlow<String>, String> = Saver(save = { it.value }, restore = { queryStateOf(it) })
