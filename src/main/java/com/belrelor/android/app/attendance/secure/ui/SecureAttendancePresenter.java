/*
 * Drives the secure attendance flow. It loads the session and code status, picks one
 * AttendanceScreen from that data plus the device metrics, and tells the view what to show. Most
 * events end in updateScreen, which runs resolveScreen and then showScreen. Any change to session,
 * codeState, state or device metrics therefore takes effect by re-resolving the screen, not by a
 * direct screen call. Code submission goes through a handler built by requestFactory, while the
 * verifier and Houdini location events report final results through listener callbacks. start()
 * registers both listeners; stop() removes them and cancels in-flight fetch, submit and
 * unsupported-payload requests.
 */
package com.belrelor.android.app.attendance.secure.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import com.belrelor.android.app.attendance.AttendanceAnalyticsUseCase;
import com.belrelor.android.app.attendance.models.AttendanceSession;
import com.belrelor.android.app.attendance.models.SecureAttendanceRequestPayload;
import com.belrelor.android.app.attendance.secure.SecureAttendanceVerifier;
import com.belrelor.android.app.deeplinking.DeepLinkState;
import com.belrelor.android.app.houdini.model.json.HoudiniEvent;
import com.belrelor.android.app.houdini.model.json.HoudiniEventType;
import com.belrelor.android.app.houdini.model.json.HoudiniGeneralLocationUpdate;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.network.NetworkConfig;
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags;
import com.belrelor.android.app.util.metrics.MetricEvent;
import com.belrelor.android.app.util.metrics.helios.event.Verbs;

import java.util.HashMap;

import kotlin.Pair;

import unnamed.AnsweredItemManager;
import unnamed.AttendanceRequestFactory;
import unnamed.AttendanceResponse;
import unnamed.AttendanceSessionCache;
import unnamed.ClientException;
import io.reactivex.SingleObserver;
import unnamed.DeepLinkStateStore;
import unnamed.DeviceMetrics;
import unnamed.DisposableUtils;
import io.reactivex.disposables.Disposable;
import unnamed.FeatureFlagService;
import unnamed.HoudiniEventHandler;
import unnamed.HoudiniManager;
import unnamed.HoudiniModulesTracker;
import unnamed.HoudiniProvider;
import retrofit2.Response;
import unnamed.MetricManager;
import unnamed.NoOpSubscriber;
import io.reactivex.Single;
import unnamed.ResourceProvider;
import unnamed.ResultObserver;
import io.reactivex.Scheduler;
import unnamed.SecureAttendanceHandler;
import unnamed.SignInStateSubject;
import unnamed.StringIds;
import unnamed.CourseProperties;

/**
 * Serves as the presenter for the attendance view and as a verifier listener. Rx results are
 * observed on observeScheduler before they touch the fields or the view.
 */
public class SecureAttendancePresenter implements AttendanceView, SecureAttendanceVerifier.AttendanceListener {

    private static final String TAG = "d";

    /**
     * Latest device capability snapshot. The predicate helpers read getValue() synchronously and
     * treat a null snapshot as false for every capability.
     */
    private final SignInStateSubject<DeviceMetrics> deviceMetrics;
    /**
     * Read only in the SCANNING branch, where a non-null value is one condition for sending the
     * unsupported payloads.
     */
    private final MutableStateFlow<String> pendingCodeRelay;

    private AttendancePresenter view;
    private SecureAttendanceVerifier verifier;
    /**
     * session and codeState stay null until the first fetch succeeds. Until then resolveScreen
     * returns LOADING, so screen branches that dereference them are reached through resolveScreen
     * only afterwards.
     */
    private AttendanceSession session;
    /**
     * Replaced as a whole through toBuilder().build() whenever the status changes. Any status
     * other than UNKNOWN makes resolveScreen choose RESULT.
     */
    private AttendanceState state;
    private AttendanceResponse codeState;
    private MetricManager metrics;
    private ResourceProvider resourceProvider;
    private AnsweredItemManager attendanceCache;
    private HoudiniProvider houdiniProvider;
    private HoudiniModulesTracker settingsProvider;
    private AttendanceSessionCache attendanceUseCase;
    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;
    private DeepLinkStateStore deepLinkRepository;
    /**
     * Each Disposable tracks one kind of request, so a new request cancels only its own
     * predecessor. submitDisposable covers code submission and sendDisposable covers the
     * unsupported payloads.
     */
    private Disposable submitDisposable;
    private Disposable sendDisposable;
    /**
     * Created once, so the same handler instance goes to addListener in start() and to
     * removeListener in stop().
     */
    private HoudiniEventHandler<? extends HoudiniEvent> locationUpdateListener;
    private AttendanceRequestFactory requestFactory;
    private FeatureFlagService featureFlags;

    /**
     * sessionDisposable holds the device-metrics subscription from startBluetoothScan.
     * fetchDisposable holds the in-flight session fetch and is disposed in both fetch callbacks,
     * so a later LOADING pass can start a new fetch.
     */
    private Disposable sessionDisposable;
    private Disposable fetchDisposable;

    /**
     * Last screen whose layout switch was made, or null before the first call. showScreen compares
     * against it so the switch happens once per change, while the per-screen refresh steps run on
     * every call.
     */
    private AttendanceScreen currentScreen;

    public SecureAttendancePresenter(AttendancePresenter view,
                                     AttendanceState state,
                                     SecureAttendanceVerifier verifier,
                                     MetricManager metrics,
                                     Scheduler subscribeScheduler,
                                     Scheduler observeScheduler,
                                     ResourceProvider resourceProvider,
                                     AnsweredItemManager attendanceCache,
                                     HoudiniProvider houdiniProvider,
                                     HoudiniModulesTracker settingsProvider,
                                     AttendanceSessionCache attendanceUseCase,
                                     SignInStateSubject<DeviceMetrics> deviceMetrics,
                                     MutableStateFlow<String> pendingCodeRelay,
                                     DeepLinkStateStore deepLinkRepository,
                                     AttendanceRequestFactory requestFactory,
                                     FeatureFlagService featureFlags) {
        this.view = view;
        this.state = state;
        this.metrics = metrics;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.resourceProvider = resourceProvider;
        this.attendanceCache = attendanceCache;
        this.houdiniProvider = houdiniProvider;
        this.settingsProvider = settingsProvider;
        this.attendanceUseCase = attendanceUseCase;
        this.deviceMetrics = deviceMetrics;
        this.pendingCodeRelay = pendingCodeRelay;
        this.deepLinkRepository = deepLinkRepository;
        this.requestFactory = requestFactory;
        this.featureFlags = featureFlags;

        // Registers with the view here. Registration with the verifier and Houdini waits until
        // start().
        this.view.setPresenter(this);
        this.verifier = verifier;

        // Fixes the lambda's event type to HoudiniGeneralLocationUpdate and forwards each event to
        // onLocationUpdate.
        this.locationUpdateListener = (HoudiniEventHandler<HoudiniGeneralLocationUpdate>) event -> {
            onLocationUpdate(event);
        };
    }

    @Override
    public void showProgress() {
        // Only cancels the device-metrics subscription opened by startBluetoothScan, which ends
        // metric-driven screen updates; nothing on the view changes.
        DisposableUtils.dispose(this.sessionDisposable);
    }

    public void onGeneralLocationUpdate(HoudiniGeneralLocationUpdate event) {
        HoudiniGeneralLocationUpdate.EventPayload payload = event.getPayload();

        // Events for other attendance ids are ignored. The match ignores letter case, so the same
        // id in a different case still counts.
        if (payload.getAttendanceId().equalsIgnoreCase(state.getId())) {
            boolean attended = payload.getAttended();

            LogDispatcher.debug(TAG, "onAttendanceResultReceived : attendanceId: " + state.getId() + ", isAttended=" + attended);

            // A non-UNKNOWN status makes the updateScreen call below move to RESULT.
            state = state.toBuilder()
                    .setAttendanceStatus(attended ? AttendanceResult.PRESENT : AttendanceResult.ABSENT)
                    .build();

            clearAttendanceCache();

            metrics.events().record(state.getId(), attended ? MetricEvent.AttendanceGradeReceivedPresent : MetricEvent.AttendanceGradeReceivedAbsent, null, null);
            updateScreen();
        }
    }

    public void showScreen(AttendanceScreen screen) {
        LogDispatcher.debug(TAG, "showScreen : Showing " + screen);

        // Each case switches the view layout only when the screen changed, then runs refresh steps
        // every time. Calling showScreen twice with the same screen is therefore expected.
        switch (screen) {
            case LOADING:
                if (currentScreen != screen) {
                    view.showStatusScreen();
                    currentScreen = screen;
                }

                // Pending submit and payload requests are dropped while data reloads, but an
                // in-flight fetch is kept.
                DisposableUtils.dispose(submitDisposable);
                DisposableUtils.dispose(sendDisposable);
                view.showProgress(false);
                view.showErrorText(null);
                view.setRetryVisible(true);
                view.announce(resourceProvider.getString(StringIds.loading_attendance_screen));

                // The fetch observer stores its Disposable in onSubscribe. A non-null, undisposed
                // fetchDisposable therefore means a fetch is already running, so repeated LOADING
                // passes do not start a second one.
                if (fetchDisposable == null || fetchDisposable.isDisposed()) {
                    attendanceUseCase.sessionFlow(state.getId())
                            .observeOn(observeScheduler)
                            .subscribeOn(subscribeScheduler)
                            .subscribe(fetchAttendanceAndStatus(state.getId()));
                }
                break;
            case ERROR:
                if (currentScreen != screen) {
                    view.showStatusScreen();
                    currentScreen = screen;
                }

                // This disposes fetchDisposable too, so the next LOADING pass, for example after
                // onRetry, can start a fresh fetch.
                cancelSubscriptions();
                view.showProgress(true);
                view.showErrorText(resourceProvider.getString(StringIds.attendance_code_generic_error));
                view.setRetryVisible(false);
                break;
            case SERVICE_REQUEST:
                if (currentScreen != screen) {
                    view.showServiceRequestScreen();
                    currentScreen = screen;
                }

                view.resetServiceRequestViews();

                view.refreshServiceRequestViews();

                // The Bluetooth request row is hidden exactly when the Bluetooth half of
                // needsServiceRequest holds, and shown otherwise.
                if (isSecureSessionActive() && requiresBluetooth() && (isCodeEntryAllowed() || canUseSecureFallback())) {
                    view.setBluetoothRequestVisible(false);
                } else {
                    view.setBluetoothRequestVisible(true);
                }

                // Likewise, the location row is hidden exactly when the GPS half of
                // needsServiceRequest holds.
                if (requiresGps() && isBluetoothEnabled() && (isSecureScanAllowed() || isLocationDisabled())) {
                    view.setLocationRequestVisible(false);
                } else {
                    view.setLocationRequestVisible(true);
                }

                break;
            case ENTER_CODE:
                if (currentScreen != screen) {
                    // These arguments are resolved only on entry. The third is true only when the
                    // QR flag is on and no valid deep-link code is pending.
                    boolean isQrCodeScannerEnabled = featureFlags.isEnabled(FeatureFlags.INSTANCE.getQrCodeScannerAttendance());

                    String code = getDeepLinkCode();

                    view.showEnterCodeScreen(isLocationSharingEnabled(), isQrCodeScannerEnabled, isQrCodeScannerEnabled && code == null);
                    currentScreen = screen;
                }

                // When reached through resolveScreen, ENTER_CODE implies attempts are below the
                // limit, so the value is at least one. For example, a limit of 3 with 1 attempt
                // shows 2.
                view.setRemainingAttempts(remainingAttendanceTime());

                // Runs on every ENTER_CODE pass, but the deep-link state is cleared after one
                // submission, so each code is submitted once.
                handleDeepLinkCode();

                break;
            case SCANNING:
                if (currentScreen != screen) {
                    view.showScanningScreen();
                    currentScreen = screen;
                }

                // Unsupported requirements are always recorded as a metric. Payloads saying so are
                // sent only when a pending code exists and the entered code was accepted;
                // otherwise nothing is sent from here.
                if(hasUnsupportedRequirements()) {
                    metrics.events().record(
                            state.getId(),
                            MetricEvent.AttendanceRequirementsCheckFail,
                            new HashMap<String, Object>() {
                                {
                                    put("explanation","both location and bluetooth not supported by device");
                                }
                            },
                            null
                    );
                    if(pendingCodeRelay.getValue() != null && isProximityAvailable()) {
                        sendUnsupportedPayloads();
                    }
                } else {
                    // Runs on every SCANNING pass, so callbacks that stop the verifier and then
                    // re-resolve to SCANNING start it again.
                    sendSecureAttendance();
                }

                break;
            case RESULT:
                if (currentScreen != screen) {
                    view.showResultScreen(this.state);
                    currentScreen = screen;
                    // Deep-link state is cleared once, on the first switch to the result screen.
                    deepLinkRepository.setDeepLinkState(null);
                }

                break;
            default:
                // All six constants have cases, so this branch is not reached with the current
                // enum. Resetting currentScreen makes the next call treat any screen as new.
                LogDispatcher.error(TAG, "showScreen : Unsupported screen " + screen);
                currentScreen = null;
        }
    }

    @Override
    public boolean isSubmitting() {
        // Asks the view to request Bluetooth enabling, closes it and clears any deep-link state.
        // The return value is always true.
        view.requestBluetoothEnable();
        view.close();
        deepLinkRepository.setDeepLinkState(null);
        return true;
    }

    @Override
    public void submitAttendanceCode(String code,
                                     boolean isScanned,
                                     boolean isDeepLink,
                                     AttendanceAnalyticsUseCase.AttendanceCodeSource source) {
        // code must be non-null. Codes whose trimmed length is not four, including an empty one,
        // return without any view feedback. For example, " 1234 " passes and "123" does not.
        if (code.trim().length() != 4) {
            return;
        }

        // Manually entered codes are not accepted while location sharing is enabled
        if (isLocationSharingEnabled() && !isScanned && !isDeepLink) {
            view.showManualEntryBlocked();
            return;
        }

        // Re-resolving guards against stale input: if a result already arrived or requirements
        // changed, that screen is shown instead of submitting. Past this point session and
        // codeState are non-null, because LOADING would have been returned otherwise.
        AttendanceScreen nextScreen = resolveScreen();

        if (nextScreen != AttendanceScreen.ENTER_CODE) {
            showScreen(nextScreen);
            return;
        }

        // Within ENTER_CODE the proximity check is already false. A code equal to the one held in
        // codeState is therefore rejected locally with the incorrect-code message, without another
        // request.
        if (code.equals(codeState.getAttendanceCode()) && !isProximityAvailable()) {
            String errorMessage = resourceProvider.getString(StringIds.attendance_code_was_incorrect);

            view.showCourseName(errorMessage);
            view.showProximityPrompt();
            return;
        }

        // The handler is built for each submission from the current session, location-sharing flag
        // and state, so it sees the values as of this call.
        SecureAttendanceHandler handler = requestFactory.create(
                session,
                isLocationSharingEnabled(),
                state
        );

        // setSecure(true) is reversed by setSecure(false) in both the success path and the failure
        // path.
        view.setSecure(true);
        view.announce(resourceProvider.getString(StringIds.submitting_attendance_code));

        // Disposing the previous submission first means only the latest code's result reaches the
        // view.
        DisposableUtils.dispose(submitDisposable);
        // Stream errors and Error results both end in onCodeSubmitFailed; Success results go to
        // onCodeSubmitSucceeded.
        submitDisposable = handler.submitCodeAsFlow(code, isScanned, isDeepLink, source)
                .observeOn(observeScheduler)
                .subscribeOn(subscribeScheduler)
                .subscribe(result -> onCodeSubmitResult(code, result), error -> onCodeSubmitError(code, error));
    }

    @Override
    public void startBluetoothScan() {
        // Replaces any earlier subscription. Every emitted DeviceMetrics re-resolves the screen,
        // because most screen predicates read the latest metrics.
        DisposableUtils.dispose(sessionDisposable);
        deviceMetrics.observeOn(observeScheduler)
                .subscribeOn(subscribeScheduler)
                .subscribe(new NoOpSubscriber<DeviceMetrics>() {
                    @Override
                    public void onNext(DeviceMetrics metrics) {
                        updateScreen();
                    }

                    @Override
                    public void onSubscribe(Disposable subscription) {
                        // Kept so that showProgress() or the next startBluetoothScan() call can
                        // dispose this subscription.
                        sessionDisposable = subscription;
                    }
                });
    }

    @Override
    public void stopBluetoothScan() {
        updateScreen();
    }

    @Override
    public void requestLocationPermission() {
        // Only closes the view; this method makes no permission request.
        view.close();
    }

    @Override
    public boolean isProximityAvailable() {
        // True only after a fetch or submit returned a response whose code was judged correct.
        // False while codeState is null.
        return codeState != null && codeState.isAttendanceCodeCorrect();
    }

    @Override
    public void enableProximityCheck() {
        view.showQrCodeScanner(this.state, isLocationSharingEnabled());
    }

    @Override
    public AttendanceState getAttendanceState() {
        return state;
    }

    @Override
    public void start() {
        verifier.addListener(this);
        HoudiniManager houdini = houdiniProvider.getHoudiniManager();

        if (houdini != null) {
            // When no manager is available, location-update results are not received, and verifier
            // callbacks remain the only result source.
            houdini.addListener(HoudiniEventType.GENERAL_LOCATION_UPDATE, (HoudiniEventHandler) locationUpdateListener);
        }
        // With no session loaded yet, this lands on LOADING and starts the fetch.
        updateScreen();
    }

    @Override
    public void stop() {
        verifier.removeListener(this);
        HoudiniManager houdini = houdiniProvider.getHoudiniManager();

        if (houdini != null) {
            houdini.removeListener(HoudiniEventType.GENERAL_LOCATION_UPDATE, (HoudiniEventHandler) locationUpdateListener);
        }
        // Cancels fetch, submit and payload requests. A later start() re-resolves and fetches
        // again if data is still missing.
        cancelSubscriptions();
    }

    @Override
    public void onSessionExpired() {
        // Shows the session-closed text without re-resolving the screen.
        stopVerifier();
        view.showStudentId(resourceProvider.getString(StringIds.attendance_code_session_closed_error));
    }

    @Override
    public void onRetry() {
        updateScreen();
    }

    @Override
    public void onCodeChanged(String text) {
        // Editing the code clears the message shown through showCourseName, which the submit paths
        // use for errors.
        view.showCourseName(null);
    }

    @Override
    public void onSubmitSucceeded() {
    }

    @Override
    public void onAttendanceResult(boolean present) {
        // Has the same effect as a matching Houdini location update: final status, metric, cache
        // clear, then RESULT through updateScreen.
        state = state.toBuilder()
                .setAttendanceStatus(present ? AttendanceResult.PRESENT : AttendanceResult.ABSENT)
                .build();

        metrics.events().record(state.getId(), present ? MetricEvent.AttendanceGradeReceivedPresent : MetricEvent.AttendanceGradeReceivedAbsent, null, null);

        clearAttendanceCache();
        updateScreen();
    }

    @Override
    public void onNetworkDisabled() {
        // Stopping first matters when the screen resolves to SCANNING again. That branch calls
        // sendSecureAttendance on every pass, so the verifier restarts from a stopped state.
        stopVerifier();
        updateScreen();
    }

    @Override
    public void onGpsDisabled() {
        // The same stop-then-resolve order is used by the location-service, Bluetooth and reset
        // callbacks.
        stopVerifier();
        updateScreen();
    }

    @Override
    public void onLocationServicesEnabled() {
        stopVerifier();
        updateScreen();
    }

    @Override
    public void onBluetoothDisabled() {
        stopVerifier();
        updateScreen();
    }

    @Override
    public void onVerificationStarted() {
    }

    @Override
    public void onSubmitFailed(Throwable error) {
        // The message comes from getErrorMessage, so only NOT_FOUND gets the session-closed text;
        // the screen is not re-resolved.
        LogDispatcher.warn(TAG, "secureAttendanceSendOnError", error);
        stopVerifier();

        String message = getErrorMessage(error);
        view.showStudentId(message);
    }

    @Override
    public void onStatusReset() {
        stopVerifier();
        updateScreen();
    }

    @Override
    public void onServicesChanged() {
        updateScreen();
    }

    @Override
    public void onPermissionsChanged() {
        updateScreen();
    }

    @Override
    public void requestMissingServices() {
        // Chooses one view action from the current requirement terms, or re-resolves when none
        // applies.
        routeAfterRequirements();
    }

    private void updateScreen() {
        // The target screen is always derived from current data and is never stored as a goal.
        showScreen(resolveScreen());
    }

    public void sendSecureAttendance() {
        // Together these two checks reduce to state.isSecure(), so a non-secure state starts
        // nothing.
        if (!isGpsAndBluetoothRequired() && !isGpsOnlyRequired()) {
            return;
        }

        // BLE is enabled on the verifier only when the metrics report Bluetooth LE support.
        verifier.setBleEnabled(isSecureSessionActive());

        // A state that requires proximity picks GPS_AND_BLE; otherwise GPS_ONLY is used.
        verifier.startAttendance(isGpsAndBluetoothRequired() ?
                SecureAttendanceVerifier.SecureAttendanceType.GPS_AND_BLE :
                SecureAttendanceVerifier.SecureAttendanceType.GPS_ONLY
        );
    }

    public void stopVerifier() {
        verifier.stopAttendanceService();
    }

    private void onLocationUpdate(HoudiniGeneralLocationUpdate event) {
        onGeneralLocationUpdate(event);
    }

    private boolean hasUnsupportedRequirements() {
        // Here requiresGps is state.isSecure(), requiresBluetooth is isProximityRequired(),
        // isBluetoothEnabled is GPS support and isSecureSessionActive is LE support. Both required
        // fails if either support is missing; GPS alone fails without GPS support; proximity alone
        // fails without LE support. Example: a secure state with proximity required, GPS supported
        // and LE unsupported gives true.
        boolean unsupportedSecureAndGeo = requiresGps() && requiresBluetooth() && (!isBluetoothEnabled() || !isSecureSessionActive());
        boolean unsupportedGeo = requiresGps() && !requiresBluetooth() && !isBluetoothEnabled();
        boolean unsupportedSecure = requiresBluetooth() && !requiresGps() && !isSecureSessionActive();

        return unsupportedSecureAndGeo || unsupportedGeo || unsupportedSecure;
    }

    private boolean needsServiceRequest() {
        // Non-secure sessions never need a service request, whatever the device state.
        if (!session.isSecure()) {
            return false;
        }

        // needsGps needs a secure state, GPS support, and either the view's isBluetoothEnabled()
        // or GPS turned off. needsBluetooth needs proximity required, LE support, and either the
        // view's isLocationEnabled() or Bluetooth turned off.
        boolean needsGps = isBluetoothEnabled() && requiresGps() && (isSecureScanAllowed() || isLocationDisabled());
        boolean needsBluetooth = isSecureSessionActive() && requiresBluetooth() && (isCodeEntryAllowed() || canUseSecureFallback());

        return needsGps || needsBluetooth;
    }

    private void routeAfterRequirements() {
        // Built from the same terms as needsServiceRequest. The first matching branch wins, so
        // Bluetooth-side actions take priority over GPS-side ones, and when none match the screen
        // is re-resolved.
        boolean requiresBluetooth = requiresBluetooth() && isSecureSessionActive();
        boolean bluetoothManualEntry = requiresBluetooth && isCodeEntryAllowed();
        boolean fallbackToLocationCode = requiresBluetooth && canUseSecureFallback();
        boolean bluetoothScanAllowed = requiresGps() && isBluetoothEnabled();
        boolean startBleScan = bluetoothScanAllowed && isSecureScanAllowed();
        boolean promptGps = bluetoothScanAllowed && isLocationDisabled();

        // Example: proximity required with LE support and the view's isLocationEnabled() true only
        // clears input, even if the GPS terms also hold.
        if (bluetoothManualEntry) {
            view.clearInput();
        } else if (fallbackToLocationCode) {
            view.hideProgress();
        } else if (startBleScan) {
            view.startAdvertising();
        } else if (promptGps) {
            view.showLocationPrompt();
        } else {
            updateScreen();
        }
    }

    private void handleDeepLinkCode() {
        String code = getDeepLinkCode();

        if (code == null) {
            return;
        }

        // Code entry is enabled only with location sharing on, because manual typing is blocked in
        // that mode.
        if (isLocationSharingEnabled()) {
            view.setCodeEntryEnabled(true);
        }

        view.showCode(code);
        // Passing the location-sharing flag as isScanned lets the code past the manual-entry
        // block. With sharing on, isScanned is true; with sharing off, the block does not apply.
        submitAttendanceCode(code, isLocationSharingEnabled(), false, AttendanceAnalyticsUseCase.AttendanceCodeSource.DEEPLINK);
        // Cleared after submitting so later ENTER_CODE passes do not resubmit the same code.
        deepLinkRepository.setDeepLinkState(null);
    }

    private void cancelSubscriptions() {
        DisposableUtils.dispose(fetchDisposable);
        DisposableUtils.dispose(submitDisposable);
        DisposableUtils.dispose(sendDisposable);
    }

    private int remainingAttendanceTime() {
        // Both session and codeState must be non-null here.
        return session.getAttemptLimit() - codeState.getAttemptCount();
    }

    private String getDeepLinkCode() {
        DeepLinkState deepLinkState = deepLinkRepository.getDeepLinkState().getValue();

        if (deepLinkState == null) {
            return null;
        }

        String code = deepLinkState.getAttendanceCode();

        // Only codes of exactly four characters count. "12345" or an empty string yields null, the
        // same as a missing state.
        if (code != null && !code.isEmpty() && code.length() == 4) {
            return code;
        }

        return null;
    }

    private SingleObserver<Pair<AttendanceSession, AttendanceResponse>> fetchAttendanceAndStatus(final String id) {
        return new SingleObserver<Pair<AttendanceSession, AttendanceResponse>>() {
            @Override
            public void onSuccess(Pair<AttendanceSession, AttendanceResponse> sessionAndCode) {
                // Disposed on completion so fetchDisposable reads as disposed and a later LOADING
                // pass may fetch again.
                DisposableUtils.dispose(fetchDisposable);
                session = sessionAndCode.getFirst();
                codeState = sessionAndCode.getSecond();

                view.setRetryVisible(false);
                // hasOpenSession() is read after session is set, so this reports the fetched
                // session's secure flag.
                metrics.analytics().trackAttendance(id, Verbs.VIEWS, hasOpenSession(), AttendanceAnalyticsUseCase.AttendanceCodeSource.MANUAL.getAnalyticName(), null);
                metrics.events().record(state.getId(), MetricEvent.AttendanceViewSuccess, null, null);

                // The server result sets the status first; the adjustments below fill in UNKNOWN
                // cases that the fetched data already settles.
                state = state.toBuilder()
                        .setAttendanceStatus(codeState.getAttendanceResult())
                        .build();

                if (state.getAttendanceStatus() == AttendanceResult.UNKNOWN) {
                    // Example: a limit of 3, a count of 3 and an incorrect code give ABSENT with
                    // INCORRECT_CODE, and the screen becomes RESULT. A correct code on a
                    // non-secure session counts as PRESENT without scanning.
                    if (!isProximityAvailable() && isAttemptLimitReached()) {
                        state = state.toBuilder()
                                .setAttendanceStatus(AttendanceResult.ABSENT)
                                .setAttendanceResultReason(AttendanceResultReason.INCORRECT_CODE)
                                .build();
                    } else if (isProximityAvailable() && !hasOpenSession()) {
                        state = state.toBuilder()
                                .setAttendanceStatus(AttendanceResult.PRESENT)
                                .build();
                    }
                }

                // session and codeState are now set, so this call leaves LOADING.
                updateScreen();
            }

            @Override
            public void onError(Throwable throwable) {
                // Disposed here too, so the LOADING guard allows a new fetch on retry.
                DisposableUtils.dispose(fetchDisposable);
                LogDispatcher.warn(TAG, "fetchAttendanceItemAndStatus : Failed to get attendance status", throwable);

                metrics.analytics().trackAttendance(id, Verbs.FAILS_TO_VIEW, hasOpenSession(), AttendanceAnalyticsUseCase.AttendanceCodeSource.MANUAL.getAnalyticName(), throwable);
                metrics.events().record(state.getId(), MetricEvent.AttendanceViewFail, null, throwable);

                view.showProgress(true);
                view.setRetryVisible(false);

                // Set error message
                String errorMessage;
                // currentScreen is left unchanged; the failure is shown only as error text.
                String errorGeneric = resourceProvider.getString(StringIds.attendance_code_generic_error);
                if (throwable instanceof ClientException && ((ClientException) throwable).getErrorCode() == NetworkConfig.ClientErrorCode.NOT_FOUND) {
                    // Humanized error message for 404: Attendance session closed
                    errorMessage = resourceProvider.getString(StringIds.attendance_code_session_closed_error);
                } else {
                    // Use generic error message for other error codes
                    errorMessage = errorGeneric;
                }

                view.showErrorText(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable subscription) {
                // Stored before any result so the LOADING guard sees this fetch as in flight. On
                // the first fetch session is still null, so hasOpenSession() reports false here.
                fetchDisposable = subscription;
                metrics.analytics().trackAttendance(id, Verbs.ATTEMPTS_TO_VIEW, hasOpenSession(), AttendanceAnalyticsUseCase.AttendanceCodeSource.MANUAL.getAnalyticName(), null);
            }
        };
    }

    /**
     * The order sets priority: missing data, then a known result, then service requests, then code
     * entry, then scanning for secure sessions. A non-secure session where neither code entry nor
     * a result applies falls through to ERROR.
     */
    private AttendanceScreen resolveScreen() {
        if (session == null || codeState == null) {
            return AttendanceScreen.LOADING;
        } else if (hasResult()) {
            return AttendanceScreen.RESULT;
        } else if (needsServiceRequest()) {
            return AttendanceScreen.SERVICE_REQUEST;
        } else if (shouldEnterCode()) {
            return AttendanceScreen.ENTER_CODE;
        } else if (session.isSecure()) {
            return AttendanceScreen.SCANNING;
        }

        return AttendanceScreen.ERROR;
    }

    private boolean shouldEnterCode() {
        // Code entry stays open until a code is accepted or attempts run out. Example: a limit of
        // 3 with 2 attempts and no correct code returns true.
        return !isProximityAvailable() && !isAttemptLimitReached();
    }

    private boolean isAttemptLimitReached() {
        AttendanceResponse response = codeState;
        // False while either value is missing, so an unloaded session never counts as exhausted.
        return response != null && session != null && response.getAttemptCount() >= session.getAttemptLimit();
    }

    private boolean hasOpenSession() {
        return session != null && session.isSecure();
    }

    /**
     * These two split secure states by the proximity flag; together they cover exactly
     * state.isSecure().
     */
    private boolean isGpsOnlyRequired() {
        return state.isSecure() && !state.isProximityRequired();
    }

    private boolean isGpsAndBluetoothRequired() {
        return state.isSecure() && state.isProximityRequired();
    }

    private boolean requiresGps() {
        return state.isSecure();
    }

    private boolean requiresBluetooth() {
        return state.isProximityRequired();
    }

    private boolean isLocationSharingEnabled() {
        // Null course settings count as sharing disabled.
        CourseProperties courseSettings = settingsProvider.getLatestValue();

        return courseSettings != null && courseSettings.getSettings().isLocationSharingEnabled();
    }

    private boolean isBluetoothEnabled() {
        DeviceMetrics metrics = deviceMetrics.getValue();

        // True only when the latest metrics report GPS support; callers use it as the GPS-support
        // term.
        return metrics != null && metrics.getGpsSupported();
    }

    private boolean isSecureScanAllowed() {
        // Reads the view, not device metrics, and is used only in the GPS-side conditions.
        return view.isBluetoothEnabled();
    }

    private boolean isLocationDisabled() {
        DeviceMetrics metrics = deviceMetrics.getValue();

        return metrics != null && !metrics.getGpsEnabled();
    }

    private boolean isCodeEntryAllowed() {
        // Reads the view and is used only in the Bluetooth-side conditions.
        return view.isLocationEnabled();
    }

    private boolean isSecureSessionActive() {
        DeviceMetrics metrics = deviceMetrics.getValue();

        // True when the latest metrics report Bluetooth LE support.
        return metrics != null && metrics.getBluetoothLeSupported();
    }

    private boolean canUseSecureFallback() {
        DeviceMetrics metrics = deviceMetrics.getValue();

        // True when metrics exist and report Bluetooth turned off.
        return metrics != null && !metrics.getBluetoothEnabled();
    }

    private boolean hasResult() {
        // Any status other than UNKNOWN counts as a result, ABSENT included.
        return state.getAttendanceStatus() != AttendanceResult.UNKNOWN;
    }

    private void clearAttendanceCache() {
        String attendanceId = state.getId();
        // Called whenever a final status is known, so the stored answered item for this id is
        // dropped.
        attendanceCache.clearAnsweredItem(attendanceId);
    }

    private void onCodeSubmitError(String code, Throwable t) throws Exception {
        // Routes stream failures into the same handling as Error results.
        onCodeSubmitFailed(code, t);
    }

    private void onCodeSubmitResult(String code, SecureAttendanceHandler.SubmitResult result) throws Exception {
        if (result instanceof SecureAttendanceHandler.SubmitResult.Success) {
            onCodeSubmitSucceeded((SecureAttendanceHandler.SubmitResult.Success) result);
        } else if (result instanceof SecureAttendanceHandler.SubmitResult.Error) {
            // Results of any other subtype are ignored.
            onCodeSubmitFailed(code, ((SecureAttendanceHandler.SubmitResult.Error) result).getError());
        }
    }

    private void onCodeSubmitFailed(String code, Throwable throwable) {
        view.setSecure(false);

        LogDispatcher.warn(TAG, "onCodeSubmitted : Error sending attendance code", throwable);

        String errorMessage = resourceProvider.getString(StringIds.attendance_code_generic_error);
        String analyticsError = null;

        if (throwable instanceof ClientException) {
            // UNAUTHORIZED maps to the session-closed text and METHOD_NOT_ALLOWED to the
            // attempt-limit text. Other errors keep the generic text and get no error label.
            if (((ClientException) throwable).getErrorCode() == NetworkConfig.ClientErrorCode.UNAUTHORIZED) {
                errorMessage = resourceProvider.getString(StringIds.attendance_code_session_closed_error);
                analyticsError = "attendance_session_closed";
            } else if (((ClientException) throwable).getErrorCode() == NetworkConfig.ClientErrorCode.METHOD_NOT_ALLOWED) {
                errorMessage = resourceProvider.getString(StringIds.attendance_code_attempt_limit_reached_error);
                analyticsError = "attempt_limit_reached";
            }
        }

        // The initializer block below needs a final variable, and analyticsError is reassigned
        // above, so a final copy is taken.
        final String errorForMetric = analyticsError;

        metrics.events().record(state.getId(), MetricEvent.AttendanceCodeSubmitFail, new HashMap<String, Object>() {
            {
                // The metric carries the submitted code, plus the error label when one was set.
                put("code", code);
                if (errorForMetric != null) {
                    put("error", errorForMetric);
                }
            }
        }, throwable);

        // Submission errors are shown through showCourseName, which onCodeChanged clears.
        view.showCourseName(errorMessage);
    }

    private void onCodeSubmitSucceeded(SecureAttendanceHandler.SubmitResult.Success result) {
        // Both values come from the response, so the attempt count and correctness reflect this
        // submission before the screen is re-resolved.
        this.codeState = result.getResponse();
        this.state = result.getState();

        view.setSecure(false);

        AttendanceState newState = result.getState();

        // ABSENT and PRESENT are handled the same way: the stored answered item is cleared and the
        // view is asked to request Bluetooth.
        if (newState.getAttendanceStatus() == AttendanceResult.ABSENT) {
            clearAttendanceCache();
            view.requestBluetoothEnable();
        } else if (newState.getAttendanceStatus() == AttendanceResult.PRESENT) {
            clearAttendanceCache();
            view.requestBluetoothEnable();
        }

        // A correct code asks for Bluetooth; an incorrect one shows the incorrect-code message and
        // the proximity prompt.
        if (isProximityAvailable()) {
            view.requestBluetoothEnable();
        } else {
            String errorKey = resourceProvider.getString(StringIds.attendance_code_was_incorrect);
            view.showCourseName(errorKey);
            view.showProximityPrompt();
        }

        // Re-resolving then picks RESULT, ENTER_CODE with the new remaining count, SCANNING, or a
        // service request.
        updateScreen();
    }

    private String getErrorMessage(Throwable throwable) {
        // Used for verifier and payload failures. Here only NOT_FOUND changes the text, unlike the
        // code-submit mapping.
        String errorMessage = resourceProvider.getString(StringIds.attendance_code_generic_error);

        if (throwable instanceof ClientException && ((ClientException) throwable).getErrorCode() == NetworkConfig.ClientErrorCode.NOT_FOUND) {
            // Humanized error message for 404: Attendance session closed
            errorMessage = resourceProvider.getString(StringIds.attendance_code_session_closed_error);
        }

        return errorMessage;
    }

    private void sendUnsupportedPayloads() {
        // Returns early when every requirement is supported, so nothing is sent in that case.
        if (!hasUnsupportedRequirements()) {
            return;
        }

        Single request;

        // A GPS-only state sends just the location payload; every other unsupported case sends
        // both payloads.
        if(isGpsOnlyRequired()) {
            request = verifier.submitLocationData(state.getId(), SecureAttendanceRequestPayload.createWithGeolocationUnsupported());
        } else {
            // zip waits for both requests and fails if either fails; only the location response is
            // kept.
            request = Single.zip(
                verifier.submitLocationData(state.getId(), SecureAttendanceRequestPayload.createWithGeolocationUnsupported()),
                verifier.submitBluetoothData(state.getId(), SecureAttendanceRequestPayload.createWithProximityUnsupported()),
                (locationResponse, bluetoothResponse) -> locationResponse
            );
        }

        if(request == null) {
            return;
        }

        // Only one payload send is tracked at a time, so the previous one is cancelled first.
        DisposableUtils.dispose(sendDisposable);
        request.observeOn(observeScheduler)
                .subscribeOn(subscribeScheduler)
                .subscribe(new ResultObserver<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        if(isGpsOnlyRequired()) {
                            LogDispatcher.debug(TAG, "sendUnsupportedPayloads : Location not supported payload sent");
                        }
                        if(isGpsAndBluetoothRequired()) {
                            LogDispatcher.debug(TAG, "sendUnsupportedPayloads : Location and Bluetooth not supported payloads sent");
                        }
                        // Passes true when the metrics do not report GPS support or no metrics
                        // exist.
                        view.setSubmitted(!isBluetoothEnabled());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogDispatcher.warn(TAG, "sendUnsupportedPayloads : Error sending unsupported payloads", throwable);
                        String errorMessage = getErrorMessage(throwable);
                        // Failure text is shown through showStudentId, as for verifier errors.
                        view.showStudentId(errorMessage);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Captured so cancelSubscriptions or the next send can dispose this
                        // request.
                        sendDisposable = disposable;
                    }
                });
    }

    @Override
    public void onResultAcknowledged() {
        // Acknowledging the result only closes the view.
        view.close();
    }

    @Override
    public void onPermissionDenied() {
        // A denied permission is handled like any permission change: the screen is re-resolved.
        onPermissionsChanged();
    }
}
