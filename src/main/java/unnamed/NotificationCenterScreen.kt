/*
 * Renders a Compose notification-center screen driven by a NotificationCenterViewModel. It
 * collects the view model's state flows (page state, selected filter labels, messages, banner
 * visibility, pending permission request) and, under an optional promo banner, shows a spinner, an
 * error view, an empty view or a list of messages grouped under sticky headers. User actions go
 * back as emissions into view-model flows rather than direct calls. Side effects run in
 * composition-scoped effects: a lifecycle observer on resume, a one-time feature load, a refresh
 * collector that posts to RefreshCoordinator, and a deep-link collector that starts
 * DeepLinkEntryActivity.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.R
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.deeplinking.DeepLinkEntryActivity
import com.belrelor.android.app.notification_centre.NotificationCenterViewModel
import com.belrelor.android.app.notification_centre.NotificationPermissionType
import com.belrelor.android.app.notification_centre.models.NotificationCenterPageState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Reading `.value` here happens during composition, so Compose records the read and recomposes the
 * caller when the state changes; the helpers below rely on the same rule.
 */
fun pageStateOf(t: State<NotificationCenterPageState>) = readPageState(t)

fun filterLabels(t: State<List<String>>) = readStrings(t)

fun isBannerVisible(t: State<Boolean>) = readBoolean(t)

/**
 * Writing the MutableState invalidates every composition that read it, which is how the banner
 * disappears after a dismiss.
 */
fun setBannerDismissed(xb: MutableState<Boolean>, z: Boolean) = writeBoolean(xb, z)

fun isBannerDismissed(xb: MutableState<Boolean>) = readDismissedFlag(xb)

private fun readDismissedFlag(xb: MutableState<Boolean>) = xb.value

private fun readPageState(t: State<NotificationCenterPageState>) =
    t.value

private fun readStrings(t: State<List<String>>) = t.value

private fun readBoolean(t: State<Boolean>) = t.value

private fun writeBoolean(xb: MutableState<Boolean>, z: Boolean) {
    xb.value = z
}

/**
 * Each inner list is handed to FilterHeader as one group of filter options.
 */
private fun unwrapFilterGroups(t: State<List<List<String>>>) = t.value

/**
 * A null value means no permission request is pending, and the screen then shows no dialog.
 */
private fun readPermissionResult(
    t: State<Requester.Request<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>?>
) = t.value

/**
 * Filter options come from sectionsFlow, and the currently selected labels are passed in by the
 * caller, so selection state lives in the view model, not here.
 */
@Composable
private fun ActivityFilter(viewModel: NotificationCenterViewModel, labels: List<String>) {
    val groups = viewModel.sectionsFlow.collectAsState()
    val scope = rememberCoroutineScope()
    val filters = unwrapFilterGroups(groups)
    FilterHeader(
        filterOptions = filters,
        selectedOptions = labels,
        onSelectFilter = { filter -> selectFilter(viewModel, filter) },
        onUnselectFilter = { filter -> deselectFilter(viewModel, filter) },
        onOpenNotificationSettings = { openScreen(scope, viewModel) },
    )
}

/**
 * Selecting a filter emits its label into emptyMessageFlow; tryEmit does not suspend, so it can be
 * called straight from a click callback.
 */
private fun selectFilter(viewModel: NotificationCenterViewModel, filter: String) {
    viewModel.emptyMessageFlow.tryEmit(filter)
}

/**
 * Unselecting a filter emits the label into errorFlow, not the flow used for selecting.
 */
private fun deselectFilter(viewModel: NotificationCenterViewModel, filter: String) {
    viewModel.errorFlow.tryEmit(filter)
}

/**
 * The settings callback emits into refreshFlow, and NotificationCenterScreen collects that flow
 * and posts component.refreshTarget() to RefreshCoordinator.
 */
private fun openScreen(scope: CoroutineScope, viewModel: NotificationCenterViewModel) {
    emitterOf(scope, viewModel.refreshFlow).invoke()
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun NotificationCenterScreen(
    onBackPressed: () -> Unit,
    component: NotificationCenterViewModel,
) {
    // The scope is cancelled when the screen leaves composition, so anything launched from button
    // callbacks stops with it.
    val scope = rememberCoroutineScope()
    // Kept only in remember, so a dismissal lasts while the screen stays composed and is not saved
    // across recreation.
    val isBannerDismissedState = remember { mutableStateOf(false) }
    val permissionResult =
        readPermissionResult(component.permissionFeature.permissionResult.collectAsState())
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so if it changes the old observer is removed before a new one is added;
    // a lifecycle already resumed replays ON_RESUME to a new observer, so first display also emits
    // openScreenRequests.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                component.openScreenRequests.tryEmit(Unit)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The dialog stays composed for as long as the view model exposes a non-null request.
    if (permissionResult != null) {
        NotificationPermissionDialog(
            parentComponent = component,
            request = permissionResult
        )
    }

    val pageState = pageStateOf(component.pageStateFlow.collectAsState())
    val titleList = filterLabels(component.notificationListFlow.collectAsState())
    val notificationList by component.permissionFlow.collectAsState()
    val view = LocalView.current
    // The grouping and the accessibility announcement rerun when the filters or the messages change
    // (a reload, a message marked read), not on every recomposition.
    val messages = remember(titleList, notificationList) {
        // Example: five messages of which three have isShowing and labels ["Unread", "Mentions"]
        // announce "Unread, Mentions applied, 3 results"; groupBy keeps headers in order of their
        // first message.
        val shown =
            notificationList.messages.filter { it.isShowing }
        if (titleList.isNotEmpty()) {
            val filterTitles = titleList.joinToString(", ")
            view.announceForAccessibility("$filterTitles applied, ${shown.size} results")
        }
        shown.groupBy { it.header }
    }
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val context = LocalContext.current
    val bannerVisible = component.bannerVisible.collectAsState()
    // Keyed on Unit, so load() runs once each time the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        component.features().load()
    }
    // Restarts collection if a different view model is passed; collectLatest cancels an unfinished
    // post when a newer refresh value arrives.
    LaunchedEffect(component) {
        component.refreshFlow.collectLatest {
            RefreshCoordinator.getInstance().post(component.refreshTarget())
        }
    }
    LaunchedEffect(Unit) {
        // Null values are skipped, and every non-null state starts DeepLinkEntryActivity,
        // including those emitted when a message is tapped.
        component.deepLinkStateFlow().filterNotNull().collect {
            DeepLinkEntryActivity.startWithState(context, it)
        }
    }
    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .fsUnmask(),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.notifications)) },
                navigationIcon = { BackButton(onBackPressed) },
                scrollBehavior = scrollBehavior,
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            // The banner needs both the view model's visibility flag and no local dismissal; the
            // primary button emits NOTIFICATION_CENTER as a permission action.
            if (isBannerVisible(bannerVisible) && !isBannerDismissed(
                    isBannerDismissedState
                )
            ) {
                PromoBanner(
                    title = stringResource(R.string.notifications_banner_title),
                    subtitle = stringResource(R.string.notifications_banner_subtitle),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    closeContentDescription = stringResource(R.string.close_notification_banner),
                    buttonText = stringResource(R.string.notifications_banner_button),
                    onPrimary = { permissionActionFor(scope, component) },
                    onDismiss = { setBannerDismissed(isBannerDismissedState, true) },
                )
            }
            when {
                // Loading and error take precedence over content, so the filter header appears
                // only in the empty and list states; weight(1f) lets each state fill the space
                // left below the banner.
                pageState == NotificationCenterPageState.LOADING -> CircularProgressIndicator(
                    modifier = Modifier
                        .testTag("CircularProgressIndicator")
                        .fillMaxSize()
                        .wrapContentSize(Alignment.Center)
                        .weight(1f)
                )

                // The retry button emits through errorButtonLambda using the composition scope.
                pageState == NotificationCenterPageState.ERROR -> ErrorContent(
                    painter = painterResource(R.drawable.ic_load_fail_image),
                    contentDescription = stringResource(R.string.error_image),
                    title = stringResource(R.string.nc_error_title),
                    message = stringResource(R.string.nc_error_message),
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                    action = ErrorAction(emitterOf(scope, component.errorButtonLambda)) {
                        Text(stringResource(R.string.retry))
                    },
                )

                // Empty means no message with isShowing remains; the filter header stays visible
                // so selected filters can still be changed.
                messages.isEmpty() -> {
                    ActivityFilter(
                        viewModel = component,
                        labels = titleList
                    )
                    EmptyScreen(
                        titleRes = R.string.no_messages,
                        messageRes = R.string.check_back_soon,
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentSize(Alignment.Center)
                            .weight(1f),
                    )
                }

                else -> {
                    ActivityFilter(
                        viewModel = component,
                        labels = titleList
                    )
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Each map entry becomes one section whose header pins to the top while
                        // its messages scroll.
                        for ((header, sectionMessages) in messages) {
                            stickyHeader {
                                SectionHeader(header)
                            }

                            itemsIndexed(sectionMessages) { index, message ->
                                MessageItem(item = message) {
                                    // A tap emits the message id to dismissFlow, then its deep
                                    // link, then reports the view.
                                    component.dismissFlow.tryEmit(message.messageId)
                                    component.deepLinkStateFlow().tryEmit(message.deepLink)
                                    component.pageActions.reportMessageView(message.messageId)
                                }

                                // Dividers go only between messages of one section; the next
                                // sticky header marks the boundary.
                                if (index != sectionMessages.lastIndex) {
                                    HorizontalDivider()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The permission type tells the view model the request came from this screen's banner.
 */
private fun permissionActionFor(scope: CoroutineScope, component: NotificationCenterViewModel) {
    valueEmitterOf(scope, component.permissionAction).invoke(NotificationPermissionType.NOTIFICATION_CENTER)
}
