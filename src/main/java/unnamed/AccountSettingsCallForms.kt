package unnamed

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import com.belrelor.android.app.preferences.AccountSettingsState
import com.belrelor.android.app.session.user.models.User
import com.belrelor.android.app.session.user.models.UserBaseDetails
import com.belrelor.android.app.session.user.models.UserOrganizationDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await as rxAwait
import kotlinx.coroutines.flow.collect as collectAll
import kotlinx.coroutines.flow.collectLatest as collectLatestOf
import kotlinx.coroutines.flow.retry as retryOf

// The names and call forms that the account settings screens, their features and the account
// updaters use for Compose, kotlinx flows, Retrofit's Rx types and the session's user.

typealias CoroutineController = SuspendingStartable
typealias ChangePasswordComponent = FeatureSession

fun <T> merge(vararg flows: Flow<T>): Flow<T> = kotlinx.coroutines.flow.merge(*flows)

suspend fun <T> Flow<T>.collectLatest(action: suspend (T) -> Unit) = collectLatestOf(action)

fun <T> Flow<T>.retry(predicate: suspend (Throwable) -> Boolean): Flow<T> =
    retryOf(Long.MAX_VALUE, predicate)

suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.withTimeout(timeMillis, block)

suspend fun io.reactivex.Completable.await() = rxAwait()

suspend fun <T : Any> io.reactivex.Single<T>.await(): T = rxAwait()

fun <T> mutableValueOf(value: T): MutableValue<T> = MutableValue(value)

@Composable
fun string(@StringRes id: Int): String = stringResource(id)

@Composable
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) =
    androidx.compose.runtime.LaunchedEffect(key1, block)

/** The password update in PasswordChangeController's call form. */
suspend operator fun UserPasswordUpdater.invoke(newPassword: String, currentPassword: String) =
    updatePassword(newPassword, currentPassword)

fun UserApi.updateUser(userId: String, payload: UpdateUserPayload) = updateUser(userId, updatedUserPayload = payload)

// The session's tokens under the names the password update reads them by.
val UserSession.authentication: ServerConfig get() = serverConfig
val ServerConfig.authToken: AuthToken? get() = jwt
val AuthToken.credentials: RefreshRequest get() = refreshRequest ?: RefreshRequest("")
val RefreshRequest.token: String get() = literal

/** A click that launches [action] in [scope] (the preference screen's call forms). */
fun CallbackHelpers.launchAction(scope: CoroutineScope, action: suspend () -> Unit): () -> Unit =
    { scope.launch { action() } }

/** A dialog's button that answers its pending request. */
fun CallbackHelpers.requestCallback(scope: CoroutineScope, request: Requester.Request<Unit, Any>): () -> Unit =
    { scope.launch { request.respond(Unit) } }

fun launchAction(scope: CoroutineScope, action: suspend () -> Unit): () -> Unit = { scope.launch { action() } }

@JvmName("launchActionIn")
fun CoroutineScope.launchAction(action: suspend () -> Unit): () -> Unit = { launch { action() } }

fun <T> CoroutineScope.emitAction(flow: MutableSharedFlow<T>): (T) -> Unit = { value -> launch { flow.emit(value) } }

fun <T> CoroutineScope.invokeAction(flow: MutableSharedFlow<Any>): (T) -> Unit = { value -> launch { flow.emit(value as Any) } }

// The user under the names the account screens and updaters read it by.
val User.base_details: UserBaseDetails get() = baseDetails
val User.details: UserBaseDetails get() = baseDetails
fun User.account(): UserBaseDetails = baseDetails
val UserOrganizationDetails.studentId: String? get() = userId

fun UserSessionStore.getUserFlow(): StateFlow<User> = userFlow
val UserSessionStore.user: StateFlow<User> get() = userFlow

val UserRepository.userFlow: StateFlow<User> get() = loadUsers()
fun UserRepository.state(): StateFlow<User> = loadUsers()
fun UserRepository.currentUser(): StateFlow<User> = loadUsers()

fun AccountSettingsState.getAccountInfo(): UserRepository = accountInfo
fun AccountSettingsState.getTitle(): MutableValue<String> = title

/** The password screen's session states, under the names the screen reads them by. */
fun FeatureSession.currentPasswordHasFocus(): StateFlow<Boolean> = isLoading
fun FeatureSession.hasNewPasswordError(): StateFlow<Boolean> = hasError
fun FeatureSession.canSubmit(): StateFlow<Boolean> = canSave

@Composable
fun AnalyticsLogger.asState(): State<Boolean> = enabled.collectAsState()

@Composable
fun AnalyticsLogger.animateErrorState(): State<Boolean> = enabled.collectAsState()

/** A search result as the organisation list shows it. */
val <I, O> Requester<I, O>.pendingRequest: StateFlow<Requester.Request<I, O>?> get() = requests
val <I, O> Requester.Request<I, O>.message: I get() = input
suspend fun <I, O> Requester.Request<I, O>.complete(output: O) = respond(output)

// UpdateUser's logging forms.
object ClassNameHolder { const val simpleClassName = "FirstNameUpdater" }
object SimpleClassName { fun simpleName() = "UserNameUpdater" }
object StudentLogTags { fun getTag() = "StudentIdUpdater" }
const val organizationLogTag = "OrganizationUpdater"
fun LogTags.userPasswordUpdater() = "UserPasswordUpdater"

suspend fun <T> CoroutineLauncher.runOnDispatcher(dispatcher: IoDispatcher, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.withContext(dispatcher, block)

/** Runs [block], abandoned after [millis] (UserFieldUpdater's form of withTimeout). */
suspend fun <T> runWithDelay(millis: Long, block: suspend CoroutineScope.() -> T): T = withTimeout(millis, block)

suspend fun Flow<*>.collect() = collectAll()

fun JwtRefreshManager.logout() = logout2()

val ApiResponse.data: List<OrganizationSearchResult> get() = organizations

fun OrgSearchAndCourseJwtApi.searchOrganizations(region: String?, query: String, limit: Int, offset: Int) =
    searchOrganizations(subdomain = region, query = query, limit = limit, offset = offset)

fun Analytics.Companion.getInstance(): Analytics = shared()

fun Analytics.trackEvent(name: String) = logPreferenceCenterEvent(name)

fun PermissionLastAskedState.PermissionLastAskedStateBuilder.create(text: MutableStateFlow<String>) = withText(text)

/** The phone alert's form of the app's alert: one button, which dismissing also runs. */
@Composable
fun THAlertDialog.showAlert(
    onDismissRequest: () -> Unit,
    confirmText: String,
    onConfirm: () -> Unit,
    title: String,
    dialogContent: @Composable () -> Unit,
) = THAlertDialog(onCancel = onDismissRequest, confirmText = confirmText, onConfirm = onConfirm, title = title, text = dialogContent)

/** The style of an alert's confirm button. */
enum class AlertButtonType { Primary }

/** The log-out confirmation's form of the app's alert: a confirm and a dismiss button. */
@Composable
fun AppAlertDialog.showAlert(
    onDismiss: () -> Unit,
    title: String,
    onConfirm: () -> Unit,
    confirmBtnText: String,
    dismissBtnText: String,
    confirmBtnType: AlertButtonType,
) = THAlertDialog(onCancel = onDismiss, confirmText = confirmBtnText, onConfirm = onConfirm, dismissText = dismissBtnText, title = title)
