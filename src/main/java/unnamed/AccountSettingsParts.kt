package unnamed

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.compositionLocalOf
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.session.user.models.User
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** A screen component's save in progress. */
interface EventSource {
    val isLoading: StateFlow<Boolean>
}

/** A screen component's field error (null while there is none), and whether it may save now. */
interface SavedStateSource {
    val error: StateFlow<String?>
    val hasError: StateFlow<Boolean>
    val canSave: StateFlow<Boolean>
}

/** A one-field edit (a name, the student id): the text the user submits, and its save's state. */
interface NameComponent : SavedStateSource, EventSource {
    fun features(): FeatureSet
    val submissions: MutableSharedFlow<String>
}

/** The password screen's submission, as typed. */
class ChangePasswordEvent {
    data class Submission(val currentPassword: String, val newPassword: String, val confirmNewPassword: String)
}

/** The password form's listener, told when the form leaves the screen (none is provided here). */
typealias PasswordChangeFacadeListener = ListenerCallbacks

val LocalPasswordChangeListener = compositionLocalOf<PasswordChangeFacadeListener?> { null }

/** The account screens' edit state: editing needs a connection to the server. */
class AnalyticsLogger(val enabled: StateFlow<Boolean>)

/** The account's settings screen's views of the user: the main list's state and its requests. */
interface DialogFactory {
    fun features(): FeatureSet
    val linkEvents: MutableSharedFlow<com.belrelor.android.app.preferences.main.PreferenceLink>
    val phoneAlertRequest: Requester<Unit, Any>
    val errorRequest: Requester<Unit, Any>
    val logOutRequest: Requester<Unit, Boolean>
    val oldPasswordUsed: StateFlow<Boolean>
    val toggle: AttemptsState<Boolean>
    val toastMessages: MutableSharedFlow<String>
    fun formattedPhoneFlow(): StateFlow<String?>
    fun isEnabled(): Boolean
    fun userId(): String
    fun shareAction(): suspend () -> Unit
    fun clearAction(): suspend () -> Unit
    fun signOutAction(): suspend () -> Unit
    fun deleteAccountAction(): suspend () -> Unit

    fun interface Factory {
        fun create(): DialogFactory
    }
}

/** The user's email, kept up to date with the session's user (the reset-password screens show it). */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class UserNameFlow(private val users: UserRepository) : StateFlow<String> {
    override val value: String get() = users.loadUsers().value.baseDetails.email
    override val replayCache: List<String> get() = listOf(value)
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>): Nothing {
        users.loadUsers().map { it.baseDetails.email }.distinctUntilChanged().collect(collector)
        awaitCancellation()
    }
}

/** A state computed from other states, recomputed whenever one of them changes. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class DerivedState<T>(private vararg val sources: StateFlow<*>, private val compute: () -> T) : StateFlow<T> {
    override val value: T get() = compute()
    override val replayCache: List<T> get() = listOf(value)
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<T>): Nothing {
        combine(sources.toList()) { compute() }.distinctUntilChanged().collect(collector)
        awaitCancellation()
    }
}

/** The organisation search's leading icon: shown while a search runs. */
typealias PermissionIcon = StateFlow<Boolean>

/** Reads out what the account screens are doing, for screen readers (while one is on). */
class AnnouncementHelper(private val context: Context) {
    fun announce(text: String) {
        val manager = context.getSystemService(AccessibilityManager::class.java) ?: return
        if (!manager.isEnabled) return
        manager.sendAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT).apply { this.text.add(text) })
    }

    fun announceForAccessibility(text: String) = announce(text)
}

/**
 * The account screens' errors: a field's own error text, or, for a failure no field shows, the
 * "unable to save" message as a snackbar and the failed flag (cleared by the next attempt).
 */
class ErrorHandler(private val resources: ResourceProvider, private val messages: MutableSharedFlow<String>) {
    val failed = MutableStateFlow(false)

    fun clearError() {
        failed.value = false
    }

    fun clearError(error: MutableStateFlow<String>) {
        error.value = ""
        clearError()
    }

    @JvmName("clearNullableError")
    fun clearError(error: MutableStateFlow<String?>) {
        error.value = null
        clearError()
    }

    fun clearErrors(vararg errors: MutableStateFlow<String?>) {
        errors.forEach { it.value = null }
        clearError()
    }

    fun showError(error: MutableStateFlow<String>, errorResId: Int) {
        error.value = resources.getString(errorResId)
    }

    @JvmName("showNullableError")
    fun showError(error: MutableStateFlow<String?>, errorResId: Int) {
        error.value = resources.getString(errorResId)
    }

    fun setErrorRes(error: MutableStateFlow<String?>, res: Int) {
        error.value = resources.getString(res)
    }

    fun setErrorText(error: MutableStateFlow<String?>, message: String) {
        error.value = message
    }

    fun handle(throwable: Throwable) {
        LogDispatcher.error("ErrorHandler", throwable)
        failed.value = true
        messages.tryEmit(resources.getString(StringIds.root_preferences_unable_to_save))
    }
}

/** The logged-in user's store for the account screens, as UserSessionStore's recaller reads it. */
fun interface Recaller<T> {
    fun recall(): T?
}

/** The account screens' user store, started from the session's user. */
fun userSessionStore(user: () -> User?): UserSessionStore =
    UserSessionStore(Recaller { user() }, object : ResultSink<User> {
        override fun accept(result: User) {}
        override fun clear() {}
    }, Recaller { ServerConfig(null, null) })
