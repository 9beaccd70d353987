/*
 * Builds the course lobby screen. It creates the screen's dependency graph once, turns that
 * graph's flows and the shared download state into Compose state, and draws the dialogs and the
 * main content from that state. One-off request flows are collected in LaunchedEffects and passed
 * to small action objects that start activities, ask for permissions or show toasts and snackbars.
 * User callbacks go the other way: they emit into the dependency flows through the composition's
 * coroutine scope. A lifecycle observer sends a signal on each resume and is removed when the
 * effect is disposed.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course_lobby.course_mapping.CourseMappingContract
import com.belrelor.android.app.course_lobby.ui.CourseLobbyTab
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.ui.compose.components.dialog.WarningType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun CourseLobbyScreen(loggedInComponent: LoggedInComponent) {
	val context = LocalContext.current
	// Scope bound to this composition; non-suspending UI callbacks emit events and dialog answers
	// through it, and those launches are cancelled when the screen leaves composition.
	val coroutineScope = rememberCoroutineScope()
	// Set when the appeared event arrives, cleared by the content's callback; kept across compositions
	val appeared = remember { Ref.BooleanRef() }
	// Compose-visible copy of the appeared flag, because writing the plain Ref does not trigger
	// recomposition.
	var appearedShown by remember { mutableStateOf(false) }

	// Saveable, so the chosen tab survives recreation; it stays null until the content reports a
	// tab.
	var selectedTab by rememberSaveable { mutableStateOf<CourseLobbyTab?>(null) }
	// Created once and remembered. The derivedStateOf lets the graph read the latest selectedTab
	// without being rebuilt. The context casts need the host to be an Activity that also
	// implements CourseLobbyHost; otherwise they throw ClassCastException.
	val dependencies = remember {
		loggedInComponent.courseLobbyFactory().create(
			context as Activity,
			derivedStateOf { selectedTab },
			CourseLobbyHostActions(context as CourseLobbyHost, coroutineScope)
		)
	}
	val state = remember { THApplication.appComponent().courseLobbyState() }
	val snackbarController = remember { SnackbarController() }

	// Remembering the flow means the same instance is collected on every recomposition.
	val uiState by remember { dependencies.uiState() }.collectAsState()
	val headerState by remember { dependencies.headerState() }.collectAsState()
	// Each pending flow holds the request that is waiting for an answer, or null when there is
	// none; a dialog below is drawn only while its request is non-null.
	val confirmDialog by dependencies.confirmDialog().pending().collectAsState()
	val contactSupportDialog by dependencies.contactSupportDialog().pending().collectAsState()
	val rateAppDialog by dependencies.rateAppDialog().pending().collectAsState()
	val showProgress by dependencies.showProgress().collectAsState()
	val textInputDialog by dependencies.textInputDialog().pending().collectAsState()
	val courseNotPurchasedDialog by dependencies.courseNotPurchasedDialog().pending().collectAsState()
	val messageConfirmDialog by dependencies.messageConfirmDialog().pending().collectAsState()
	val detailsRequest by dependencies.detailsRequest().pending().collectAsState()
	val downloadPrompt by state.downloadPrompt().pending().collectAsState()
	val storagePrompt by state.storagePrompt().pending().collectAsState()
	val deletePrompt by state.deletePrompt().pending().collectAsState()
	val deleteAllPrompt by state.deleteAllPrompt().pending().collectAsState()
	val currentTab by remember { dependencies.currentTab() }.collectAsState()
	val bannerState by remember { dependencies.bannerState() }.collectAsState()
	val downloadedCourseIds by remember { state.downloadedCourseIds() }.collectAsState()
	val downloadStates by remember { state.downloadStates() }.collectAsState()
	val displayText by remember { dependencies.displayText() }.collectAsState()
	// These initial values hold until the first emission; isOnline starts as true, so the content
	// is not treated as offline before connectivity reports.
	val isSyncing by remember { dependencies.isSyncing() }.collectAsState(initial = false)
	val isOnline by remember { dependencies.connectivity().isOnline() }.collectAsState(initial = true)

	// Only a non-null result replaces selectedCourse, so a chooser that returns null keeps the
	// previous selection.
	val courseChooserLauncher = rememberLauncherForActivityResult(CourseChooserContract()) { course ->
		if (course != null) {
			dependencies.selectedCourse().value = course
		}
	}
	val lookupLauncher = rememberLauncherForActivityResult(LookupContract()) { result ->
		dependencies.lookupHandler().handleResult(result)
	}
	// The mapping result is not handled here; it is emitted into courseMappingResults through the
	// scope.
	val courseMappingLauncher = rememberLauncherForActivityResult(
		CourseMappingContract(),
		coroutineScope.valueEmitter(dependencies.courseMappingResults())
	)
	val notificationPermissionDialog by dependencies.notificationPermissionDialog().pending().collectAsState()
	val notificationPermissionLauncher = rememberLauncherForActivityResult(
		ActivityResultContracts.RequestPermission(),
		coroutineScope.valueEmitter(dependencies.notificationPermissionResults())
	)
	val isDownloading by remember { dependencies.isDownloading() }.collectAsState(initial = false)
	val downloadProgress by remember { dependencies.downloadProgress() }.collectAsState(initial = null)

	// The key is the remembered graph, so this runs once. collectLatest cancels a request that is
	// still being handled when a newer one arrives.
	LaunchedEffect(dependencies) {
		val requester = NotificationPermissionRequester(notificationPermissionLauncher, dependencies)
		dependencies.notificationPermissionRequests().collectLatest { requester(it) }
	}

	// Refresh requests also come from the content's refresh callback, which emits into this same
	// flow.
	LaunchedEffect(dependencies) {
		val syncCourses = CourseStateSyncAction(state, dependencies)
		dependencies.refreshRequests().collectLatest { syncCourses(it) }
	}

	LaunchedEffect(Unit) {
		dependencies.features().load()
	}

	LaunchedEffect(Unit) {
		state.downloadWorker().start()
	}

	// coroutineScope makes every launchIn collector below a child of this effect, so all of them
	// run at the same time and are cancelled together. A plain collect would suspend on the first
	// flow and never reach the others.
	LaunchedEffect(Unit) {
		coroutineScope {
			val launchCourseChooser = CourseListCollector { courses -> courseChooserLauncher.launch(courses) }
			val launchLookup = CourseSelectionCollector { input -> lookupLauncher.launch(input) }
			val promptNotifications = NotificationPromptAction(dependencies)
			val openSupport = OpenLoggedInSupportAction(context)
			val openAccountSettings = OpenAccountSettingsAction(context)
			val openNotificationCenter = OpenNotificationCenterAction(context)
			val openCourse = OpenCourseActivityAction(context)
			val launchCourseMapping = TextbookSelectionCollector { textbook -> courseMappingLauncher.launch(textbook) }
			val markAppeared = MarkAppearedAction(appeared)

			dependencies.courseChooserRequests().onEach { launchCourseChooser(it) }.launchIn(this)
			dependencies.lookupHandler().launchRequests().onEach { launchLookup(it) }.launchIn(this)
			dependencies.notificationPromptRequests().onEach { promptNotifications(it) }.launchIn(this)
			dependencies.openSupportRequests().onEach { openSupport(it) }.launchIn(this)
			dependencies.openAccountSettingsRequests().onEach { openAccountSettings(it) }.launchIn(this)
			dependencies.openNotificationCenterRequests().onEach { openNotificationCenter(it) }.launchIn(this)
			dependencies.openCourseRequests().onEach { openCourse(it) }.launchIn(this)
			dependencies.courseMappingRequests().onEach { launchCourseMapping(it) }.launchIn(this)
			// The Ref is set first and then copied into Compose state, so the content sees true
			// when an appeared event arrives.
			dependencies.appearedEvents().onEach {
				markAppeared(it)
				appearedShown = appeared.element
			}.launchIn(this)
		}
	}

	LaunchedEffect(Unit) {
		val showToast = ToastMessageAction(context)
		dependencies.toastMessages().collectLatest { showToast(it) }
	}

	LaunchedEffect(Unit) {
		val showLongSnackbar = LongSnackbarMessageAction(snackbarController)
		dependencies.snackbarMessages().collectLatest { showLongSnackbar(it) }
	}

	LaunchedEffect(Unit) {
		// This uses collect rather than collectLatest, so successes are handled one at a time and
		// in order.
		state.downloadSuccesses().collect(EtextDownloadSuccessAction(snackbarController, context))
	}

	LaunchedEffect(Unit) {
		state.downloadFailures().collect(EtextDownloadFailAction(snackbarController, context))
	}

	LaunchedEffect(Unit) {
		val showServerWarning = ProductionServerSnackbarAction(snackbarController, context)
		dependencies.serverWarnings().collectLatest { showServerWarning(it) }
	}

	val lifecycleOwner = LocalLifecycleOwner.current

	// Keyed on the owner, so the observer is re-registered on the new lifecycle if the owner
	// changes.
	DisposableEffect(lifecycleOwner) {
		val observer = LifecycleEventObserver { _, event ->
			when (event) {
				// Only ON_RESUME is forwarded; every other event is ignored.
				Lifecycle.Event.ON_RESUME -> dependencies.resumeSignal().send(Unit)
				else -> Unit
			}
		}
		lifecycleOwner.lifecycle.addObserver(observer)

		// Returning this removes the observer when the effect is disposed or its key changes.
		LifecycleObserverDisposable(lifecycleOwner, observer)
	}

	if (contactSupportDialog != null) {
		// responder answers the pending request from a UI callback by launching on the scope.
		ContactSupportDialog(coroutineScope.responder(contactSupportDialog))
	}
	if (rateAppDialog != null) {
		RateOurAppDialog(coroutineScope.responder(rateAppDialog))
	}
	if (textInputDialog != null) {
		TextInputDialog(coroutineScope.responder(textInputDialog))
	}
	if (courseNotPurchasedDialog != null) {
		WarningDialog(
			WarningType.WarningTypeCourseNotPurchased,
			coroutineScope.unitResponder(courseNotPurchasedDialog)
		)
	}
	if (messageConfirmDialog != null) {
		// The !! is needed because a delegated property cannot be smart-cast after the null check;
		// the value is read again here.
		MessageConfirmDialog(messageConfirmDialog!!.payload(), coroutineScope.responder(messageConfirmDialog))
	}
	// Copying into a local val allows a smart cast, so no !! is needed below.
	val notificationPermission = notificationPermissionDialog
	if (notificationPermission != null) {
		NotificationPermissionDialog(dependencies, notificationPermission)
	}
	if (downloadPrompt != null) {
		DownloadPromptDialog(coroutineScope.responder(downloadPrompt))
	}
	if (storagePrompt != null) {
		StoragePromptDialog(coroutineScope.responder(storagePrompt))
	}
	if (deletePrompt != null) {
		DeletePromptDialog(coroutineScope.responder(deletePrompt))
	}
	if (deleteAllPrompt != null) {
		DeletePromptDialog(coroutineScope.responder(deleteAllPrompt))
	}

	Box(
		modifier = Modifier
			.fillMaxSize()
			.fsUnmask()
	) {
		// Arguments are positional, so their order must match CourseLobbyContent's parameter list;
		// the confirm dialog is passed only as a flag for whether its payload is non-null.
		CourseLobbyContent(
			uiState,
			headerState,
			currentTab,
			confirmDialog?.payload() != null,
			showProgress,
			snackbarController,
			bannerState,
			{ tab -> selectedTab = tab },
			coroutineScope.unitEmitter(dependencies.searchClicks()),
			displayText,
			isSyncing,
			isDownloading,
			coroutineScope.unitEmitter(dependencies.supportClicks()),
			coroutineScope.unitEmitter(dependencies.accountClicks()),
			coroutineScope.unitEmitter(dependencies.notificationClicks()),
			coroutineScope.unitEmitter(dependencies.refreshRequests()),
			coroutineScope.unitEmitter(dependencies.joinCourseClicks()),
			coroutineScope.responder(confirmDialog),
			coroutineScope.unitEmitter(dependencies.bannerClicks()),
			coroutineScope.valueEmitter(dependencies.courseClicks()),
			coroutineScope.valueEmitter(dependencies.etextClicks()),
			coroutineScope.valueEmitter(dependencies.resourceClicks()),
			coroutineScope.valueEmitter(state.downloadClicks()),
			coroutineScope.valueEmitter(state.cancelClicks()),
			coroutineScope.valueEmitter(state.deleteClicks()),
			{ dependencies.retryAction().invoke() },
			downloadedCourseIds,
			dependencies.featureFlagEvaluator().isEnabled(FeatureFlags.enabledOfflineMode),
			dependencies.featureFlagEvaluator().isEnabled(FeatureFlags.enabledOfflineModeCourses),
			downloadProgress,
			appearedShown,
			{
				// Clearing both the Ref and the state lets the next appeared event set them again
				// and show the content's appeared state once more.
				appeared.element = false
				appearedShown = false
			},
			!isOnline,
			downloadStates,
		)
		// Receives null when no details request is pending; its callback answers the request with
		// Unit.
		DetailsSheet(
			detailsRequest?.payload(),
			coroutineScope.launcher { detailsRequest?.respond(Unit) }
		)
	}
}
