/*
 * Builds the account settings screen's objects from the app graph, the server address and the
 * session's user store. One OkHttp client puts the active session's token on each request and
 * turns any unsuccessful response into an ApiException. That client backs two Retrofit services:
 * one whose Gson handles the user payload and user batch formats, and one whose Gson reads
 * organization search responses. Each factory builds a fresh set of flows and controllers for one
 * screen and exposes them through an anonymous object, and the field controllers report success on
 * shared per-field flows that are handed to PreferenceSuccessHandler with the route and email
 * flows. The one-field factory picks its editor from currentRoute, so the route must already have
 * been emitted and collected by the running route tracker when that factory is invoked.
 */
package com.belrelor.android.app.preferences

import android.content.Context
import android.telephony.PhoneNumberUtils
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.preferences.main.PreferenceLink
import com.belrelor.android.app.session.user.deserializers.CourseMemberUserSubscriptionDetailsDeserializer
import com.belrelor.android.app.session.user.deserializers.CourseOwnerUserSubscriptionDetailsDeserializer
import com.belrelor.android.app.session.user.deserializers.UserBaseDetailsDeserializer
import com.belrelor.android.app.session.user.deserializers.UserBatchDeserializer
import com.belrelor.android.app.session.user.deserializers.UserDeserializer
import com.belrelor.android.app.session.user.deserializers.UserOrganizationDetailsDeserializer
import com.belrelor.android.app.session.user.models.UserBatch
import com.belrelor.android.app.account.updating.network.serializers.UpdateUserPayloadSerializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.time.ZonedDateTime
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import androidx.navigation.NavController
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AnalyticsLogger
import unnamed.AnnouncementHelper
import unnamed.ApiException
import unnamed.ApiResponse
import unnamed.OrgSearchAndCourseJwtApi
import unnamed.ChangePasswordEvent
import unnamed.CurrentUserRepository
import unnamed.DerivedState
import unnamed.DialogFactory
import unnamed.ErrorHandler
import unnamed.FeatureHost
import unnamed.FeatureSession
import unnamed.DevModeUnlocker
import unnamed.DevSettingsVisibleState
import unnamed.FeatureSet
import unnamed.FieldStyleProvider
import unnamed.FirstNameFormFactory
import unnamed.FirstNameUpdater
import unnamed.IoDispatcher
import unnamed.JwtInterceptor
import unnamed.LogoutController
import unnamed.MutableValue
import com.belrelor.android.app.organization.search.network.deserializers.OrganizationSearchResponseDeserializer
import unnamed.OrganizationSearchResult
import com.belrelor.android.app.organization.search.network.deserializers.OrganizationSearchResultDeserializer
import unnamed.OrganizationSubmitFlow
import unnamed.OrganizationUpdater
import unnamed.PasswordChangeController
import unnamed.PasswordResetController
import unnamed.PermissionLastAskedState
import unnamed.PhoneNumberTapTracker
import unnamed.PreferenceLinkHandler
import unnamed.Requester
import unnamed.ResourceProvider
import unnamed.SchoolSearch
import unnamed.SessionManager
import unnamed.SharedPreferencesModule
import unnamed.StringIds
import unnamed.SuspendingStartable
import unnamed.StudentIdUpdater
import unnamed.StudentIdChangeController
import unnamed.UpdateUserPayload
import unnamed.UserApi
import unnamed.UserFieldUpdater
import unnamed.UserNameFlow
import unnamed.UserNameUpdater
import unnamed.UserPasswordUpdater
import unnamed.UserRepository
import unnamed.UserSession
import unnamed.UserSessionStore
import unnamed.JwtRefreshManager
import unnamed.userSessionStore

/** Whether a back step is left: the start destination has none. */
fun NavController.canGoBack(): Boolean = previousBackStackEntry != null

/** Starts the account settings' features, under the name the activity calls. */
suspend fun FeatureSet.loadFeatures() = start()

/** The main account screen's name for the account settings' state. */
typealias PreferencesActivityComponent = AccountSettingsState

/**
 * The account settings' objects for one opening of the screen, over the session's user store: the
 * user's calls at the session's server (read the user, update a field, move to another school,
 * change the password, request a reset link), each screen's component with its features, and the
 * shared success handler that returns to the main list with the field's message.
 */
class AccountSettingsStateImpl(
    private val graph: AppComponentImpl,
    private val context: Context,
    private val serverAddress: ServerAddress,
    private val store: UserSessionStore,
    private val jwtManager: JwtRefreshManager,
    override val title: MutableValue<String>,
) : AccountSettingsState {

    /**
     * A getter, so every read goes back to the graph rather than keeping the manager that existed
     * when this object was built.
     */
    private val sessionManager: SessionManager get() = graph.sessionManager
    private val resources = ResourceProvider(context)
    /**
     * The same IO dispatcher is handed to every repository, updater and controller built below.
     */
    private val io = IoDispatcher.of(Dispatchers.IO)

    /** The session's token on each call; a refused call fails with ApiException and the server's message. */
    private val client = OkHttpClient.Builder()
        .addInterceptor(JwtInterceptor { sessionManager.getActiveSession()?.token?.authRequest?.token })
        .addInterceptor { chain ->
            val response = chain.proceed(chain.request())
            // A successful response passes through untouched with its body unread, so the Retrofit
            // converter can still read it.
            if (response.isSuccessful) return@addInterceptor response
            // Reading the body consumes it, which is why the exception below carries the text
            // itself; a missing body becomes an empty string.
            val body = response.body?.string().orEmpty()
            // Any failure (a body that is not JSON, not an object, or an "error" that is not a
            // string) yields a null message instead of throwing. For example, a body of
            // {"error":"Taken"} gives "Taken", while an HTML error page gives null.
            val message = runCatching { JsonParser.parseString(body).asJsonObject.get("error")?.asString }.getOrNull()
            // Thrown inside the interceptor, this reaches whoever made the call, carrying the
            // status code, the request url, the raw body and the parsed message.
            throw ApiException(response.code, chain.request().url.toString(), body, message)
        }
        .build()

    /**
     * Both services share the client and base url; only the Gson configuration differs between
     * them.
     */
    private fun retrofit(gson: GsonBuilder) = Retrofit.Builder()
        .baseUrl(serverAddress.getBaseUrl())
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson.create()))
        .build()

    /**
     * The user service's Gson writes update payloads with their own serializer and reads user
     * batches through a nested chain of deserializers for the base, organization and subscription
     * details.
     */
    private val userApi = retrofit(
        GsonBuilder()
            .registerTypeAdapter(UpdateUserPayload::class.java, UpdateUserPayloadSerializer())
            .registerTypeAdapter(UserBatch::class.java, UserBatchDeserializer(UserDeserializer(
                UserBaseDetailsDeserializer(),
                UserOrganizationDetailsDeserializer(),
                CourseMemberUserSubscriptionDetailsDeserializer(),
                CourseOwnerUserSubscriptionDetailsDeserializer(),
            )))
    ).create(UserApi::class.java)

    /**
     * The organization service reads every ApiResponse through the search deserializer, whose
     * result deserializer is given the development manager and crash reporting.
     */
    private val organizationApi = retrofit(
        GsonBuilder().registerTypeAdapter(
            ApiResponse::class.java,
            OrganizationSearchResponseDeserializer(OrganizationSearchResultDeserializer(graph.developmentManager, graph.getCrashlytics())),
        )
    ).create(OrgSearchAndCourseJwtApi::class.java)

    /**
     * This uses the same service and store as the updaters below and is handed to each of them.
     */
    private val fetch = CurrentUserRepository(userApi, store, io)

    override val accountInfo = UserRepository(store)
    /**
     * The logger is given a state flow fixed at true.
     */
    override val analytics = AnalyticsLogger(MutableStateFlow(true))
    /**
     * The buffer of 8 lets emitters continue without waiting for a slow collector, until eight
     * values are pending. The flow is shared by the error handler and the success handler.
     */
    override val email = MutableSharedFlow<String>(extraBufferCapacity = 8)
    /**
     * Without a buffer or replay, emit waits until every current subscriber has taken the route.
     * If nobody is subscribed, the route is dropped, and a subscriber that starts late never sees
     * earlier routes.
     */
    override val accountState = MutableSharedFlow<PreferenceRoute>()
    /**
     * The single buffer slot lets the non-suspending tryEmit in the session callbacks succeed with
     * a collector present. A second signal arriving before the first is collected is refused, and
     * with no collector the signal is simply dropped.
     */
    override val finishSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Fixed once, when this object is built.
     */
    override val lastSync: ZonedDateTime = ZonedDateTime.now()

    /**
     * The error handler is given the email flow as well as resources.
     */
    private val errorHandler = ErrorHandler(resources, email)
    /**
     * These success flows have no buffer, so a controller's emit waits until the success handler
     * has received it.
     */
    private val onFirstNameSuccess = MutableSharedFlow<Any>()
    private val onLastNameSuccess = MutableSharedFlow<Any>()
    private val onEmailSuccess = MutableSharedFlow<Any>()
    private val onOrganizationSuccess = MutableSharedFlow<Any>()
    private val onStudentIdSuccess = MutableSharedFlow<Any>()
    private val onPasswordSuccess = MutableSharedFlow<Any>()
    private val onPhoneSuccess = MutableSharedFlow<Any>()

    /** The route last opened: a one-field screen edits the field of its route. */
    @Volatile
    private var currentRoute: PreferenceRoute = PreferenceRoute.Main

    /**
     * currentRoute changes only while this collector runs, meaning between starting the features
     * and cancelling them.
     */
    private val routeTracker = object : SuspendingStartable {
        override suspend fun start() = accountState.collect { currentRoute = it }
    }

    /** Logging out (here or anywhere) closes the screen. */
    private val logoutWatcher = object : SuspendingStartable {
        // The listener turns both kinds of session end into a finish signal.
        override suspend fun start() {
            val listener = object : SessionManager.SessionListener {
                override fun onLogout() {
                    finishSignal.tryEmit(Unit)
                }

                override fun onSessionChanged(session: UserSession?) {
                    // A change to no session is treated the same as a logout.
                    if (session == null) finishSignal.tryEmit(Unit)
                }
            }
            // Registered only while this feature runs.
            sessionManager.addListener(listener)
            try {
                // Suspends until the feature's scope is cancelled; the finally block then
                // unregisters the listener, so the manager no longer calls into a closed screen.
                awaitCancellation()
            } finally {
                sessionManager.removeListener(listener)
            }
        }
    }

    /**
     * These are the three long-running features that loadFeatures starts for the whole settings
     * screen, as opposed to the per-screen sets built by the factories below.
     */
    private val features = FeatureSet(
        routeTracker,
        logoutWatcher,
        PreferenceSuccessHandler(
            resources, onFirstNameSuccess, onLastNameSuccess, onEmailSuccess, onOrganizationSuccess,
            onStudentIdSuccess, onPasswordSuccess, onPhoneSuccess, accountState, email,
        ),
    )

    override fun features() = features

    /** A one-field edit for the open route: first name, last name or student id. */
    override val preferenceFactory = FieldStyleProvider.Factory {
        // These flows are fresh for each editor the factory creates, so two editors never share
        // input, loading or error state.
        val submissions = MutableSharedFlow<String>()
        val loading = MutableStateFlow(false)
        val error = MutableStateFlow<String?>(null)
        // The route is read once, when the editor is created. Any route other than StudentId or
        // LastName, including Main, gets the first-name editor.
        val feature: SuspendingStartable = when (currentRoute) {
            PreferenceRoute.StudentId -> {
                // The student id controller uses an empty string to mean no error. The mirror
                // copies this into the shared error flow with empty turned into null, so ""
                // becomes null while "Too long" stays "Too long".
                val studentIdError = MutableStateFlow("")
                val mirror = object : SuspendingStartable {
                    override suspend fun start() = studentIdError.collect { error.value = it.ifEmpty { null } }
                }
                // Both the controller and the mirror run together under the editor's feature set.
                FeatureSet(
                    StudentIdChangeController(
                        StudentIdUpdater(userApi, fetch, store, io), accountInfo, errorHandler,
                        submissions, loading, studentIdError, onStudentIdSuccess,
                    ),
                    mirror,
                )
            }
            // The parameters are: the message ids for an empty value and for an unchanged value, a
            // reader of the current last name (empty when there is none), the update call, and the
            // success flow.
            PreferenceRoute.LastName -> UserFieldUpdater(
                accountInfo, errorHandler, submissions, loading, error,
                UserFieldUpdater.UpdateParams(
                    StringIds.change_last_name_empty, StringIds.change_last_name_no_difference,
                    { lastName.orEmpty() }, UserNameUpdater(userApi, fetch, store, io)::updateLastName, onLastNameSuccess,
                ),
            )
            else -> UserFieldUpdater(
                accountInfo, errorHandler, submissions, loading, error,
                FirstNameFormFactory().createFirstNameForm(FirstNameUpdater(userApi, fetch, store, io), onFirstNameSuccess),
            )
        }
        // hasError follows error being non-null, and canSave is false while a save is loading.
        object : FieldStyleProvider {
            private val set = FeatureSet(feature)
            override fun features() = set
            override val submissions = submissions
            override val isLoading = loading
            override val error = error
            override val hasError = DerivedState(error) { error.value != null }
            override val canSave = DerivedState(loading) { !loading.value }
        }
    }

    /** The main list: its links, the phone alert, and log out with its confirmation. */
    override val dialogFactory = DialogFactory.Factory {
        // Link taps arrive as nullable routes; the forwarder drops nulls and re-emits the rest on
        // accountState, waiting until route subscribers take them.
        val navigate = MutableSharedFlow<PreferenceRoute?>()
        val onPhone = MutableSharedFlow<Any>()
        val onLogOut = MutableSharedFlow<Any>()
        val onBackDoor = MutableSharedFlow<Any>()
        val forward = object : SuspendingStartable {
            override suspend fun start() = navigate.filterNotNull().collect { accountState.emit(it) }
        }
        object : DialogFactory {
            override val linkEvents = MutableSharedFlow<PreferenceLink>()
            override val phoneAlertRequest = Requester<Unit, Any>()
            override val errorRequest = Requester<Unit, Any>()
            override val logOutRequest = Requester<Unit, Boolean>()
            /**
             * True unless the current user's base details mark them as an SSO user, and recomputed
             * from the store's user flow.
             */
            override val oldPasswordUsed = DerivedState(store.userFlow) { !store.userFlow.value.baseDetails.isSSOUser }
            override val toggle = DevSettingsVisibleState(graph.developmentManager)
            override val toastMessages = MutableSharedFlow<String>()
            private val phone = DerivedState(store.userFlow) {
                // Formatted for the default locale's country; if formatting returns null the raw
                // number is shown, and a user with no number gives null.
                store.userFlow.value.baseDetails.phoneNumber?.let { PhoneNumberUtils.formatNumber(it, Locale.getDefault().country) ?: it }
            }
            private val set = FeatureSet(
                PreferenceLinkHandler(graph.metricManager, linkEvents, navigate),
                forward,
                PhoneNumberTapTracker(graph.metricManager, onPhone, phoneAlertRequest),
                LogoutController(
                    jwtManager, graph.metricManager, sessionManager, onLogOut, logOutRequest,
                    SharedPreferencesModule().let { it.createRecentCoursesStore(it.getRecentCoursesPreferences(context)) }, io,
                ),
                DevModeUnlocker(graph.metricManager, graph.developmentManager, onBackDoor, toastMessages),
            )
            override fun features() = set
            override fun formattedPhoneFlow() = phone
            /**
             * Enabled only while the session manager has an active session.
             */
            override fun isEnabled() = sessionManager.getActiveSession() != null
            /**
             * Read from the store's current user at call time, not cached.
             */
            override fun userId() = store.userFlow.value.baseDetails.id
            /**
             * The phone row's tap goes to PhoneNumberTapTracker through onPhone; the tracker also
             * holds the phone alert requester.
             */
            override fun shareAction(): suspend () -> Unit = { onPhone.emit(Unit) }
            // The list shows no row for unsynced data.
            override fun clearAction(): suspend () -> Unit = {}
            // The version row's taps: every third one unlocks developer mode.
            override fun deleteAccountAction(): suspend () -> Unit = { onBackDoor.emit(Unit) }
            /**
             * The tap goes to LogoutController, which holds the Boolean logOutRequest used for the
             * confirmation.
             */
            override fun signOutAction(): suspend () -> Unit = { onLogOut.emit(Unit) }
        }
    }

    /** The password change: the form's submission is checked, then sent with the session's refresh token. */
    override val selectionFactory = object : FeatureSession.Factory {
        // Each call builds fresh field state, so reopening the screen starts with empty fields and
        // no loading.
        override fun create(): FeatureSession {
            val loading = MutableValue(false)
            val current = MutableValue<String?>(null)
            val new = MutableValue<String?>(null)
            val confirm = MutableValue<String?>(null)
            val submissions = MutableSharedFlow<PasswordChangeController.Submission>()
            val events = MutableSharedFlow<ChangePasswordEvent.Submission>()
            // Converts each form event into the controller's own submission type field by field,
            // waiting until the controller takes it.
            val forward = object : SuspendingStartable {
                override suspend fun start() = events.collect {
                    submissions.emit(PasswordChangeController.Submission(it.currentPassword, it.newPassword, it.confirmNewPassword))
                }
            }
            // The updater is given the session manager together with the user service and store.
            val controller = PasswordChangeController(
                UserPasswordUpdater(userApi, sessionManager, store, io), errorHandler, submissions, loading,
                current, new, confirm, onPasswordSuccess,
            )
            return object : FeatureSession {
                private val set = FeatureSet(controller, forward)
                override fun features() = set
                override val title = MutableSharedFlow<String?>()
                override val subtitle = MutableSharedFlow<String?>()
                override val footer = MutableStateFlow<String?>(null)
                override val hint = new
                override val inputText = confirm
                override val buttonLabel = current
                override val events = events
                override val isLoading = loading
                override val error = current
                // Recomputed from all three field values: true as soon as any one of them is
                // non-null.
                override val hasError = DerivedState(current, new, confirm) { listOf(current, new, confirm).any { it.value != null } }
                override val canSave = DerivedState(loading) { !loading.value }
            }
        }
    }

    /** The password reset from settings: a reset link to the account's email. */
    override val timeFactory = FeatureHost.Factory {
        val onSubmit = MutableSharedFlow<Any>()
        // An empty string means no error. The host sees null and false for "", and the message
        // itself with true otherwise.
        val error = MutableStateFlow("")
        val loading = MutableStateFlow(false)
        // The reset controller uses an auth service built for the same server address, and is also
        // given accountState and the account info.
        val controller = PasswordResetController(
            graph.authService(serverAddress), errorHandler, AnnouncementHelper(context), resources, accountInfo,
            onSubmit, error, loading, accountState, io,
        )
        object : FeatureHost {
            private val set = FeatureSet(controller)
            override fun getStateFlow() = onSubmit
            override fun getSettings() = UserNameFlow(accountInfo)
            override fun features() = set
            override val isLoading = loading
            override val error = DerivedState(error) { error.value.ifEmpty { null } }
            override val hasError = DerivedState(error) { error.value.isNotEmpty() }
            override val canSave = DerivedState(loading) { !loading.value }
        }
    }

    /** Moving to another school: the search, a page at a time, then the confirmed move. */
    override val searchFactory = object : PermissionLastAskedState.PermissionLastAskedStateBuilder {
        override fun withText(text: MutableStateFlow<String>): PermissionLastAskedState {
            // Each emit on nextPage is handed to SchoolSearch along with the results, loading and
            // loading-error values it fills.
            val nextPage = MutableSharedFlow<Any>()
            val results = MutableValue<List<OrganizationSearchResult>>(emptyList())
            val loading = MutableValue(false)
            val loadingError = MutableValue(false)
            val submitting = MutableStateFlow<String?>(null)
            val onSubmit = MutableSharedFlow<OrganizationSearchResult>()
            val confirm = Requester<String, Boolean>()
            // The caller's query flow is passed in as a MutableValue, so the search and the screen
            // read and write the same text.
            val search = SchoolSearch(organizationApi, AnnouncementHelper(context), resources, text.asMutableValue(), nextPage, results, loading, loadingError, io)
            // Selected results arrive on onSubmit and are confirmed through the Boolean requester;
            // submitting is passed as a nullable string, and success goes to the shared
            // organization flow.
            val submit = OrganizationSubmitFlow(
                OrganizationUpdater(userApi, fetch, store, io), errorHandler, onSubmit, confirm, submitting,
                @Suppress("UNCHECKED_CAST") (onOrganizationSuccess as MutableSharedFlow<Unit>),
            )
            // The search and the submit flow run together under this screen's feature set.
            return object : PermissionLastAskedState {
                private val set = FeatureSet(search, submit)
                override fun features() = set
                override val result = confirm
                override val value = nextPage
                override val icon = errorHandler.failed
                override val primaryActions = onSubmit
                override val items = results
                override val isOptionEnabled = loading
                override val subtitle = text
                override val title = submitting
                override val isLoading = loading
                override val isRefreshing = loadingError
            }
        }
    }

    /** The query as SchoolSearch reads and writes it. */
    private fun MutableStateFlow<String>.asMutableValue(): MutableValue<String> =
        this as? MutableValue<String> ?: object : MutableValue<String>, kotlinx.coroutines.flow.MutableStateFlow<String> by this {}
}
