/*
 * Runs a single attendance check-in screen. It swaps one state layout at a time (loading, service
 * request, enter code, scan or result) into a container, and keeps widget fields bound to
 * whichever layout was last inflated. onCreate restores an AttendanceState, builds a
 * SecureAttendancePresenter around it and registers the session with the verifier. From then on
 * the presenter drives the screen through the overridden view methods. Permission, Bluetooth and
 * location-settings requests go through activity result launchers, and each callback hands control
 * back to the presenter. onStart starts the presenter and switches the window to resize mode;
 * onStop reverses both.
 */
package com.belrelor.android.app.attendance.secure.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fullstory.FS;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.attendance.AttendanceAnalyticsUseCase;
import com.belrelor.android.app.attendance.secure.SecureAttendanceVerifier;
import com.belrelor.android.app.dialogs.BasicDialog;
import com.belrelor.android.app.dialogs.DialogManager;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.ui.module.fragment.ModuleItemFragment;

import java.util.Map;

import javax.inject.Inject;

import androidx.activity.result.ActivityResultLauncher;
import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AttendanceAttemptTracker;
import unnamed.AttendanceRepository;
import unnamed.AttendanceSessionCache;
import unnamed.AttendanceStore;
import unnamed.BackPressHandler;
import unnamed.CourseSessionController;
import unnamed.DeepLinkStateStore;
import unnamed.DeviceMetrics;
import unnamed.DrawableResources;
import unnamed.FeatureFlagService;
import unnamed.Flaggable;
import unnamed.ForegroundServices;
import unnamed.HoudiniModulesTracker;
import unnamed.KeyboardUtils;
import unnamed.LayoutIds;
import com.google.android.gms.location.LocationSettingsResponse;
import unnamed.MainScheduler;
import unnamed.MetricManager;
import com.google.android.gms.location.LocationServices;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.android.gms.common.api.ResolvableApiException;
import unnamed.AppViewIds;
import unnamed.ResourceProvider;
import unnamed.SchedulerProvider;
import unnamed.SignInStateSubject;
import unnamed.SimpleTextWatcher;
import unnamed.StringIds;
import unnamed.StringResourceIds;
import unnamed.ValidationDefaults;

/**
 * The presenter field is typed AttendanceView while this class implements AttendancePresenter, so
 * calls go both ways: this fragment calls presenter methods, and the presenter calls the
 * overridden methods below. Flaggable is met through isFlagged.
 */
public class AttendanceFragment extends ModuleItemFragment implements AttendancePresenter, Flaggable {

    private static final String LOG_TAG = "AttendanceFragment";

    /**
     * Tag for the location warning dialog, shown on the child fragment manager by
     * showSecureWarning; prefixing the class name keeps it apart from other dialog tags.
     */
    private static final String LOCATION_DIALOG_TAG = AttendanceFragment.class.getSimpleName() + "_" +
            "ATTENDANCE_LOCATION_DIALOG_TAG";

    /**
     * Set once in onCreate. updateStatusFlags reads it so the QR scanner opens by itself only on a
     * fresh start and not after recreation.
     */
    private boolean hasSavedState;

    @Inject
    ResourceProvider stringProvider;

    @Inject
    SecureAttendanceVerifier verifier;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    LocationManager locationManager;

    @Inject
    FeatureFlagService logger;

    @Inject
    CourseSessionController clock;

    @Inject
    AttendanceStore attendanceStore;

    @Inject
    DialogManager dialogs;

    @Inject
    AttendanceRepository attendanceRepository;

    @Inject
    com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter;

    @Inject
    SignInStateSubject<DeviceMetrics> bluetoothStateProvider;

    @Inject
    BluetoothAdapter bluetoothAdapter;

    @Inject
    MetricManager permissionChecker;

    @Inject
    HoudiniModulesTracker sessionStore;

    @Inject
    AttendanceSessionCache networkClient;

    @Inject
    DeepLinkStateStore tokenProvider;

    /**
     * Passed to the presenter unchanged; this class never reads or writes it.
     */
    @Inject
    MutableStateFlow<String> codeSubject;

    /**
     * The state view now held in the container. inflateStateView detaches it before adding the
     * next one, and announce speaks through it.
     */
    private View currentView;
    /**
     * Created in onCreate and replaceable through setPresenter. Most view callbacks dereference
     * it, so it must be set before onStart and the view callbacks run.
     */
    private AttendanceView presenter;

    /**
     * Like the other launchers, this one is registered in a field initializer because
     * registerForActivityResult must be called before the fragment is created. Results go to the
     * method reference, which ignores the permission map.
     */
    private final ActivityResultLauncher<String[]> bluetoothPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::onBluetoothPermissionsResult
    );

    private final ActivityResultLauncher<String[]> locationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::onLocationPermissionsResult
    );

    private final ActivityResultLauncher<String[]> cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::onCameraPermissionResult
    );

    /**
     * Starts the system enable-Bluetooth activity from ensureBluetoothEnabled. The result code is
     * ignored and the presenter is told the same way as when Bluetooth was already on.
     */
    private final ActivityResultLauncher<Intent> bluetoothEnableLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onBluetoothEnableResult
    );

    /**
     * Runs the resolution intent from a ResolvableApiException raised by the location settings
     * check.
     */
    private final ActivityResultLauncher<IntentSenderRequest> locationSettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            this::onLocationEnableResult
    );

    /**
     * Captured in onCreateView so inflateStateView can inflate state layouts later, outside that
     * callback.
     */
    private LayoutInflater layoutInflater;
    /**
     * Parent for every state view; it stays null until onCreateView finds it in the fragment
     * layout.
     */
    private FrameLayout container;
    private TextInputEditText codeInput;
    private ProgressBar loadingSpinner;
    private ProgressBar codeProgressBar;
    private TextView messageText;
    private Button retryButton;
    private Button continueButton;
    private Button qrCodeButton;
    private RadioButton inPersonYesButton;
    private RadioButton inPersonNoButton;
    private LinearLayout bluetoothStateLayout;
    private LinearLayout locationStateLayout;
    private ImageView bluetoothStatusImage;
    private ImageView locationStatusImage;
    private TextView attemptsText;
    private TextInputLayout codeInputLayout;
    /**
     * Two seconds in milliseconds: 2 * 1000L = 2000.
     */
    private final long locationUpdateInterval = 2 * 1000L;
    /**
     * Used only to build the LocationSettingsRequest in showLocationPrompt, so its interval and
     * high-accuracy priority set which location settings the check demands; no updates are
     * requested here.
     */
    private final LocationRequest isReadyToScan = LocationRequest.create()
            .setInterval(locationUpdateInterval)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    /**
     * Soft input mode saved in onStart and restored in onStop.
     */
    private int originalSoftInputMode;

    public AttendanceFragment() {
    }

    /**
     * If the system wants a rationale, the settings dialog is shown instead of asking. Otherwise
     * the request is launched only when permission is missing. With permission already granted and
     * no rationale due, neither branch does anything.
     */
    private void requestCameraPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            showCameraPermissionDialog();
        } else {
            if (!hasCameraPermission()) {
                cameraPermissionLauncher.launch(new String[]{Manifest.permission.CAMERA});
            }
        }
    }

    /**
     * Bundles are checked in argument order and the first non-null parcelable under the key wins.
     * Null bundles are skipped, and null is returned if none holds the key. onCreate passes the
     * saved state first, so a restored state beats the original arguments.
     */
    private AttendanceState readStateFromBundles(final String key, final Bundle... bundles) {
        for (final Bundle bundle : bundles) {
            if (bundle != null) {
                final Parcelable attendanceState = bundle.getParcelable(key);
                if (attendanceState != null) {
                    // The cast assumes whatever was stored under this key is an AttendanceState,
                    // as newInstance and onSaveInstanceState both store.
                    return (AttendanceState) attendanceState;
                }
            }
        }
        return null;
    }

    /**
     * Only a ResolvableApiException carries a resolution intent the user can act on. Any other
     * failure is just logged, and the presenter is not told.
     */
    private void handleLocationSettingsError(final Exception error) {
        if (error instanceof ResolvableApiException) {
            final ResolvableApiException resolvable = (ResolvableApiException) error;
            final IntentSenderRequest request = new IntentSenderRequest.Builder(
                    resolvable.getResolution())
                    .build();
            // The outcome lands in onLocationEnableResult, which calls the same presenter method
            // as a successful check.
            locationSettingsLauncher.launch(request);
        } else {
            LogDispatcher.debug(LOG_TAG, "unresolvable exception while enabling GPS: " + error.getLocalizedMessage());
        }
    }

    private void onLocationSettingsSuccess(LocationSettingsResponse response) {
        presenter.onLocationSettingsResolved();
    }

    /**
     * The granted map is ignored; the presenter is called whatever the user chose.
     */
    private void onBluetoothPermissionsResult(Map<String, Boolean> permissions) {
        presenter.stopBluetoothScan();
    }

    private void onLocationPermissionsResult(Map<String, Boolean> permissions) {
        presenter.showIncorrectCode();
    }

    /**
     * The boolean is dropped. The call matters for its side effect: hasCameraPermission enables
     * the proximity check on the presenter when the camera was granted.
     */
    private void onCameraPermissionResult(Map<String, Boolean> permissions) {
        hasCameraPermission();
    }

    private void onBluetoothEnableResult(ActivityResult result) {
        presenter.dismissDialog();
    }

    private void onLocationEnableResult(ActivityResult result) {
        presenter.onLocationSettingsResolved();
    }

    /**
     * Passed to verifier.setSession as a supplier, so the verifier asks the presenter on each use
     * rather than getting a fixed value.
     */
    private boolean isAttemptAllowed() {
        return presenter.isProximityAvailable();
    }

    /**
     * Opens this app's system details page using a package URI. The dialog and which arguments
     * exist only to match the dialog click listener signature.
     */
    private void openAppSettings(final Context context, DialogInterface unusedDialog, int unusedWhich) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Reached through the fragment result listener set in showQrCodeScanner. A null or empty
     * payload under attendance_qr_result is ignored. Otherwise the code is written into the input,
     * which also fires the text watcher, the in-person radios are set, and the code is submitted
     * with isRemote false and the QR source.
     */
    private void onQrCodeResult(Boolean isInPerson, String requestKey, Bundle result) {
        String resultData = result.getString("attendance_qr_result", null);
        if (resultData != null && !resultData.isEmpty()) {
            setCode(resultData);
            setInPersonChecked(isInPerson);

            presenter.submitAttendanceCode(
                    resultData,
                    isInPerson,
                    false,
                    AttendanceAnalyticsUseCase.AttendanceCodeSource.QR_CODE
            );
        }
    }

    private void onQrButtonClicked(View view) {
        requestCameraPermission();
    }

    /**
     * Stores the state under the same key that onCreate and onSaveInstanceState use.
     */
    public static AttendanceFragment newInstance(final AttendanceState attendanceState) {
        final AttendanceFragment fragment = new AttendanceFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_SECURE_ATTENDANCE_STATE", attendanceState);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing without a context. The positive button opens app settings so the user can grant
     * a permission the system will no longer ask for; the negative button only dismisses.
     */
    private void showPermissionDialog(int title, int message) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        new AlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringIds.action_go_to_settings, (dialog, which) -> openAppSettings(context, dialog, which))
                .setNegativeButton(StringIds.cancel, null)
                .show();
    }

    private void showBluetoothPermissionDialog() {
        showPermissionDialog(
                StringIds.missing_attendance_bluetooth_permissions_title,
                StringIds.missing_attendance_bluetooth_permissions_message
        );
    }

    private void showCameraPermissionDialog() {
        showPermissionDialog(
                StringIds.camera_screen_enable_camera_permissions,
                StringIds.camera_screen_please_enable_it_in_settings
        );
    }

    private void showLocationPermissionDialog() {
        showPermissionDialog(
                StringIds.missing_attendance_location_permissions_title,
                StringIds.missing_attendance_location_permissions_message
        );
    }

    /**
     * Keeps at most one state view in the container. The previous view is removed from whatever
     * parent holds it, and the new one is inflated with attachToRoot false so its layout params
     * come from the container before it is added. If the container is null the view is still
     * returned, just not attached.
     */
    private View inflateStateView(@LayoutRes int layoutId) {
        if (currentView != null) {
            final ViewParent viewParent = currentView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(currentView);
            }
        }
        currentView = layoutInflater.inflate(layoutId, container, false);
        if (container != null) {
            container.addView(currentView);
        }
        return currentView;
    }

    /**
     * Sets the icon and an accessibility label for one readiness row. For example, isReady true
     * picks ic_correct_test and the ready string, which is formatted into the content description
     * resource passed in. The imageView and linearLayout must already be bound by showRetry.
     */
    private void updateSettingState(int contentDescription,
                                    LinearLayout linearLayout,
                                    ImageView imageView,
                                    boolean isReady) {
        Resources resources = imageView.getResources();
        if (resources == null) {
            return;
        }

        int icon;
        String readinessMessage;
        if (isReady) {
            icon = DrawableResources.ic_correct_test;
            readinessMessage = stringProvider.getString(StringIds.attendance_setting_ready);
        } else {
            icon = DrawableResources.ic_incorrect_test;
            readinessMessage = stringProvider.getString(StringIds.attendance_setting_not_ready);
        }
        FS.Resources_setImageResource(imageView, icon);
        linearLayout.setContentDescription(stringProvider.getFormattedString(contentDescription, readinessMessage));
    }

    /**
     * Has a side effect: when the camera permission is granted it also enables the proximity check
     * on the presenter before returning true.
     */
    private boolean hasCameraPermission() {
        int permissionCheck = ForegroundServices.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
        );

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            presenter.enableProximityCheck();
            return true;
        }

        return false;
    }

    @Override
    public void setRetryVisible(final boolean isVisible) {
        if (retryButton != null) {
            // GONE frees the button's space, unlike the spinner in setProgressVisible, which only
            // turns INVISIBLE.
            retryButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showScanView() {
        inflateStateView(LayoutIds.view_attendance_scan);
        hideKeyboard();
    }

    /**
     * Sets the two radios to opposite states. The radios come from the enter-code layout, so
     * updateStatusFlags must have run first.
     */
    @Override
    public void setInPersonChecked(boolean isChecked) {
        inPersonYesButton.setChecked(isChecked);
        inPersonNoButton.setChecked(!isChecked);
    }

    @Override
    public void setCode(String code) {
        codeInput.setText(code);
    }

    @Override
    public void cancelPendingRequests() {
    }

    @Override
    public void showUnsupportedSignalDialog(final Boolean isGps) {
        final BasicDialog.DialogListener messageListener = new BasicDialog.DialogListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(final Map<String, String> response) {
                close();
            }
        };

        // The feature name is passed as a format argument into the unsupported-signal message
        // string.
        final String feature = isGps ? "GPS" : "Bluetooth";
        final String message = getString(StringIds.unsupported_signal_message, feature);

        dialogs.showDialog(
                messageListener,
                getString(StringIds.unsupported_signal_title),
                message,
                getString(StringIds.ok),
                ""
        );
    }

    @Override
    public void hideKeyboard() {
        // Without an activity there is no window to hide the keyboard from.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The focused view is used first. Failing that, the fragment view's window token is used,
        // and nothing happens if the view is gone.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            KeyboardUtils.hideKeyboardFromView(activity, focus);
        } else {
            View view = getView();
            IBinder token = view == null ? null : view.getWindowToken();
            if (token != null) {
                KeyboardUtils.hideKeyboard(activity, token);
            }
        }
    }

    @Override
    public boolean hasMissingLocationPermissions() {
        final Context context = getContext();
        int finePermission = ForegroundServices.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ForegroundServices.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Missing either fine or coarse location counts as missing.
        return finePermission == PackageManager.PERMISSION_DENIED || coarsePermission == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public boolean hasMissingBluetoothPermissions() {
        final Context context = getContext();
        // The three runtime Bluetooth permissions exist only from Android 12 (S). On older
        // versions nothing is reported missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int scanPermission = ForegroundServices.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN);
            int advertisePermission = ForegroundServices.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE);
            int connectPermission = ForegroundServices.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT);

            return scanPermission == PackageManager.PERMISSION_DENIED ||
                    advertisePermission == PackageManager.PERMISSION_DENIED ||
                    connectPermission == PackageManager.PERMISSION_DENIED;
        }

        return false;
    }

    @Override
    public void showAttemptsRemaining(int remaining) {
        Resources resources = attemptsText.getResources();
        // remaining is passed twice: once to choose the plural form and once as the format
        // argument. For example, 1 picks the singular form in English and 3 the plural.
        String text = resources.getQuantityString(
                StringResourceIds.secure_attendance_attempts_remaining,
                remaining,
                remaining
        );
        attemptsText.setText(text);
        attemptsText.setContentDescription(text);
        // Announced as well as set, so screen reader users hear the new count without moving
        // focus.
        attemptsText.announceForAccessibility(text);
    }

    /**
     * Ensures Bluetooth is enabled or prompts the user to enable it if necessary.
     * <p>
     * This method checks if Bluetooth permissions are granted (on Android 12 and above) and whether Bluetooth is enabled.
     * If Bluetooth is not enabled and permissions are granted, it launches an intent to prompt the user to enable Bluetooth.
     * If Bluetooth is already enabled or permissions are not granted, the presenter is notified instead.
     */
    @Override
    public void ensureBluetoothEnabled() {
        Context context = getContext();
        // With no context, or below Android 12, the permission check is skipped and only the
        // adapter state decides.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int connectPermission = ForegroundServices.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
            );

            if (connectPermission != PackageManager.PERMISSION_GRANTED) {
                presenter.dismissDialog();
                return;
            }
        }

        // A null adapter falls to the else branch, like an adapter that is already on.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            bluetoothEnableLauncher.launch(enableAdapter);
        } else {
            presenter.dismissDialog();
        }
    }

    @Override
    public boolean isBusy() {
        return presenter.isSubmitting();
    }

    /**
     * Inflates the result layout and fills it from the state. PRESENT hides the explanation. Any
     * other result shows the absent title and image, and shows the explanation only for
     * INCORRECT_CODE; for other reasons the explanation keeps the visibility set in the layout.
     */
    @Override
    public void showResult(AttendanceState attendanceState) {
        View resultView = inflateStateView(LayoutIds.view_attendance_result);

        Button okayButton = resultView.findViewById(AppViewIds.btn_result_okay);
        TextView titleText = resultView.findViewById(AppViewIds.txt_result_title);
        TextView subtitleText = resultView.findViewById(AppViewIds.txt_result_subtitle);
        TextView explanationText = resultView.findViewById(AppViewIds.txt_attendance_result_explanation);
        ImageView resultImage = resultView.findViewById(AppViewIds.img_result);

        // Acknowledgement goes to the presenter rather than closing the fragment here.
        okayButton.setOnClickListener(v -> presenter.onResultAcknowledged());

        Context context = resultView.getContext();
        subtitleText.setText(context.getString(StringIds.secure_attendance_result_subtitle));
        if (attendanceState.getResult() == AttendanceResult.PRESENT) {
            titleText.setText(context.getString(StringIds.secure_attendance_result_present_title));
            FS.Resources_setImageResource(resultImage, DrawableResources.img_secure_attendance_marked_present);
            explanationText.setVisibility(View.GONE);
        } else {
            titleText.setText(context.getString(StringIds.secure_attendance_result_absent_title));
            FS.Resources_setImageResource(resultImage, DrawableResources.img_secure_attendance_marked_absent);
            if (attendanceState.getResultReason() == AttendanceResultReason.INCORRECT_CODE) {
                explanationText.setText(stringProvider.getText(StringIds.attendance_marked_absent_explanation_incorrect_code));
                explanationText.setVisibility(View.VISIBLE);
            }
        }

        hideKeyboard();
    }

    @Override
    public void showRetry() {
        // Binds the Bluetooth and location rows that updateBluetoothState and updateLocationState
        // write to, so those must run only after this view is shown.
        View serviceRequestView = inflateStateView(LayoutIds.view_attendance_service_request);

        Button button = serviceRequestView.findViewById(AppViewIds.btn_service_request_turn_on);
        bluetoothStateLayout = serviceRequestView.findViewById(AppViewIds.attendance_bluetooth_state);
        locationStateLayout = serviceRequestView.findViewById(AppViewIds.attendance_location_state);
        bluetoothStatusImage = serviceRequestView.findViewById(AppViewIds.secure_attendance_bluetooth_status_image);
        locationStatusImage = serviceRequestView.findViewById(AppViewIds.secure_attendance_location_status_image);

        button.setOnClickListener(v -> presenter.startAdvertising());

        hideKeyboard();
    }

    @Override
    public void showSecureWarning() {
        final String title = stringProvider.getString(StringIds.select_attendance_location_dialog_title);
        final String message = stringProvider.getString(StringIds.select_attendance_location_dialog_message);
        BasicDialog
                .newMessageInstance(title, message)
                .show(getChildFragmentManager(), LOCATION_DIALOG_TAG);
    }

    @Override
    public void setMessage(final String message) {
        if (messageText != null) {
            // Null clears the text. Without a loading view bound, the call does nothing.
            if (message == null) {
                messageText.setText("");
            } else {
                messageText.setText(message);
            }
        }
    }

    @Override
    public void setProgressVisible(final boolean isVisible) {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Binds the retry button, spinner and message text that setRetryVisible,
        // setProgressVisible and setMessage check for null.
        View searchProgressView = inflateStateView(LayoutIds.view_attendance_loading);

        retryButton = searchProgressView.findViewById(AppViewIds.attendance_retry_button);
        loadingSpinner = searchProgressView.findViewById(AppViewIds.attendance_spinner);
        messageText = searchProgressView.findViewById(AppViewIds.attendance_message);

        // Retry resets the loading view (spinner on, retry hidden, message cleared) and announces
        // loading before restarting the presenter.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setProgressVisible(true);
                announce(stringProvider.getString(StringIds.loading_attendance_screen));
                setRetryVisible(false);
                setMessage(null);
                presenter.start();
            }
        });

        hideKeyboard();
    }

    @Override
    public void setPresenter(AttendanceView presenter) {
        this.presenter = presenter;
    }

    /**
     * Registered enabled in onAttach, so it takes back presses while the fragment is attached; its
     * handler only queries the presenter.
     */
    private final BackPressHandler backPressCallback = new BackPressHandler(true) {

        @Override
        public void handleOnBackPressed() {
            presenter.isSubmitting();
        }
    };

    @Override
    public void onAttach(Context context) {
        // Field injection runs before super.onAttach so the injected fields are filled before any
        // later lifecycle code reads them.
        THApplication.getAppComponent().getInjector().inject(this);

        super.onAttach(context);

        // Passing this fragment as lifecycle owner ties the callback to the fragment, so the
        // dispatcher drops it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasSavedState = savedInstanceState != null;

        AttendanceState attendanceState = readStateFromBundles(
                "KEY_SECURE_ATTENDANCE_STATE",
                savedInstanceState,
                getArguments()
        );

        // With neither saved state nor arguments the screen cannot work, so creation fails at once
        // instead of later with nulls.
        if (attendanceState == null) {
            throw new RuntimeException("Attempting to load attendance fragment without valid state");
        }

        AttendanceAttemptTracker attendanceAttemptTracker = new AttendanceAttemptTracker(
                permissionChecker,
                networkClient,
                ValidationDefaults.getSecondary()
        );

        // Background and main-thread schedulers are handed in here; the other collaborators are
        // mostly injected fields passed through unchanged.
        presenter = new SecureAttendancePresenter(
                this,
                attendanceState,
                verifier,
                permissionChecker,
                SchedulerProvider.background(),
                MainScheduler.mainThread(),
                stringProvider,
                analyticsTracker,
                attendanceRepository,
                sessionStore,
                networkClient,
                bluetoothStateProvider,
                codeSubject,
                tokenProvider,
                attendanceAttemptTracker,
                logger
        );

        // Registers the session ids with the verifier, along with a callback that reads proximity
        // availability from the presenter, which must therefore be built first.
        verifier.setSession(
                attendanceState.getId(),
                attendanceState.getCourseId(),
                attendanceState.getStudentId(),
                this::isAttemptAllowed
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentGroup, Bundle unusedSavedInstanceState) {
        layoutInflater = inflater;
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(LayoutIds.fragment_attendance, parentGroup, false);
        container = v.findViewById(AppViewIds.container);

        return v;
    }

    @Override
    public void onDestroyView() {
        presenter.showProgress();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the presenter's current state under the key onCreate reads first, so recreation
        // resumes from the latest state instead of the original arguments.
        outState.putParcelable("KEY_SECURE_ATTENDANCE_STATE", presenter.getAttendanceState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The current mode is saved before resize mode is set, so onStop can restore exactly what
        // the activity had.
        originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Starts the presenter after the window mode change; onStop stops it before restoring the
        // mode, reversing the order.
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();

        getActivity().getWindow().setSoftInputMode(originalSoftInputMode);

        super.onStop();
    }

    @Override
    public void onViewCreated(View unusedView, Bundle unusedSavedInstanceState) {
        // Labels the parent's close button for accessibility, when the parent and that button
        // exist.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment.getView() != null) {
            Button b = parentFragment.getView().findViewById(AppViewIds.fragment_close_button);
            if (b != null) {
                b.setContentDescription(getString(StringIds.close_attendande));
            }
        }

        // Runs after the view exists, so presenter callbacks that inflate state views have a
        // container to add them to.
        presenter.startBluetoothScan();
    }

    @Override
    public void close() {
        // A dialog parent is dismissed as a whole. Otherwise the back stack is popped.
        final Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof DialogFragment) {
            ((DialogFragment) parentFragment).dismiss();
            return;
        }

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // popBackStackImmediate throws once the state has been saved, so closing is skipped in
        // that window.
        if (fragmentManager.isStateSaved()) {
            return;
        }

        // With an empty back stack nothing happens.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
    }

    @Override
    public void showLocationPrompt() {
        // Checks whether device location settings meet the high-accuracy request. A success or a
        // resolved prompt both end in onLocationSettingsResolved on the presenter.
        final LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(isReadyToScan)
                .build();

        LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(request)
                .addOnFailureListener(this::handleLocationSettingsError)
                .addOnSuccessListener(this::onLocationSettingsSuccess);
    }

    @Override
    public void updateStatusFlags(boolean showReadinessState, boolean enableQrButton, boolean enableCodeInput) {
        // On a fresh start (no saved state) the QR scanner opens right away
        if (enableQrButton && enableCodeInput && !hasSavedState) {
            // The listener and dialog are set up before the enter-code view below is inflated. The
            // result arrives only after user interaction, by which time the input fields are
            // bound.
            showQrCodeScanner(presenter.getAttendanceState(), showReadinessState);
        }

        // Each call inflates a fresh enter-code view and rebinds every field, so earlier listeners
        // and typed text are not carried over.
        View attendanceEnterCodeView = inflateStateView(LayoutIds.view_attendance_enter_code);
        attemptsText = attendanceEnterCodeView.findViewById(AppViewIds.attempts_remaining);
        codeInputLayout = attendanceEnterCodeView.findViewById(AppViewIds.code_input_layout);
        codeInput = attendanceEnterCodeView.findViewById(AppViewIds.code_input);
        codeProgressBar = attendanceEnterCodeView.findViewById(AppViewIds.progress_bar);
        inPersonYesButton = attendanceEnterCodeView.findViewById(AppViewIds.attendance_in_person_yes);
        inPersonNoButton = attendanceEnterCodeView.findViewById(AppViewIds.attendance_in_person_no);
        continueButton = attendanceEnterCodeView.findViewById(AppViewIds.continue_button);
        qrCodeButton = attendanceEnterCodeView.findViewById(AppViewIds.qr_code_button);
        RadioGroup locationRadioGroup = attendanceEnterCodeView.findViewById(AppViewIds.attendance_location_radio_group);
        TextView locationLabelTextView = attendanceEnterCodeView.findViewById(AppViewIds.attendance_location_label);

        // Continue is enabled only for a four-character code. A new view normally starts empty, so
        // the button starts disabled.
        continueButton.setEnabled(codeInput.getText() != null && codeInput.getText().length() == 4);
        inPersonYesButton.setChecked(false);
        inPersonNoButton.setChecked(false);

        if (showReadinessState) {
            locationRadioGroup.setVisibility(View.VISIBLE);
            locationLabelTextView.setVisibility(View.VISIBLE);
        } else {
            locationRadioGroup.setVisibility(View.GONE);
            locationLabelTextView.setVisibility(View.GONE);
        }

        qrCodeButton.setVisibility(enableQrButton ? View.VISIBLE : View.GONE);

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final String code = codeInput.getText().toString();
                final boolean isInPerson = inPersonYesButton.isChecked();
                final boolean isRemote = inPersonNoButton.isChecked();
                presenter.submitAttendanceCode(
                        code,
                        isInPerson,
                        isRemote,
                        AttendanceAnalyticsUseCase.AttendanceCodeSource.MANUAL
                );
            }
        });

        qrCodeButton.setOnClickListener(this::onQrButtonClicked);

        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence sequence, final int start, final int before, final int count) {
                int attendanceCodeLength = sequence.length();

                // Keeps the four-character rule live. For example, typing the fourth character
                // enables Continue, and deleting one disables it again.
                continueButton.setEnabled(attendanceCodeLength == 4);

                // Each change passes the whole current text to the presenter.
                presenter.showErrorMessage(sequence.toString());
            }
        });
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event means an IME action such as Done rather than a hardware key. The
                // code is submitted once and the action is consumed.
                if (event == null) {
                    String code = codeInput.getText().toString();
                    boolean isInPerson = inPersonYesButton.isChecked();
                    boolean isRemote = inPersonNoButton.isChecked();
                    presenter.submitAttendanceCode(
                            code,
                            isInPerson,
                            isRemote,
                            AttendanceAnalyticsUseCase.AttendanceCodeSource.MANUAL
                    );
                    return true;
                }

                // Shift+Enter is not consumed, so the key goes on to the default handling.
                if (event.isShiftPressed()) {
                    return false;
                }

                // A hardware Enter is submitted only on key-up. Key-down is still consumed, so one
                // press submits exactly once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    String code = codeInput.getText().toString();
                    boolean isInPerson = inPersonYesButton.isChecked();
                    boolean isRemote = inPersonNoButton.isChecked();
                    presenter.submitAttendanceCode(
                            code,
                            isInPerson,
                            isRemote,
                            AttendanceAnalyticsUseCase.AttendanceCodeSource.MANUAL
                    );
                }
                return true;
            }
        });
    }

    /**
     * Depends on showRetry having bound locationStateLayout and locationStatusImage.
     */
    @Override
    public void updateLocationState(boolean isLocationReady) {
        updateSettingState(
                StringIds.attendance_setting_location_state,
                locationStateLayout,
                locationStatusImage,
                isLocationReady
        );
    }

    @Override
    public void updateBluetoothState(final boolean isBluetoothReady) {
        updateSettingState(
                StringIds.attendance_setting_bluetooth_state,
                bluetoothStateLayout,
                bluetoothStatusImage,
                isBluetoothReady
        );
    }

    @Override
    public void setCodeProgressVisible(final boolean isVisible) {
        if (codeProgressBar != null) {
            // GONE here, so the code progress bar takes no space while hidden.
            codeProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showQrCodeScanner(AttendanceState attendanceState, Boolean isInPerson) {
        // The listener is tied to the view lifecycle, so it is dropped when the view is destroyed;
        // getViewLifecycleOwner also requires the view to exist when this is called. Registering
        // again under the same key replaces the earlier listener.
        getChildFragmentManager().setFragmentResultListener(
                "attendance_qr_request",
                getViewLifecycleOwner(),
                (requestKey, result) -> {
                    onQrCodeResult(isInPerson, requestKey, result);
                }
        );

        final DialogFragment dialog = AttendanceQrCodeFragment.Companion.newInstance(attendanceState);
        // Shown on the child fragment manager so its result reaches the listener registered on
        // that same manager.
        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void showProximityPrompt() {
        // Selects the whole code so the next typing replaces it.
        codeInput.setSelection(0, codeInput.getText().length());
    }

    @Override
    public void showCourseName(String courseName) {
        // The text is shown as the code field's error. Null clears the error, and nothing happens
        // before the enter-code view is bound.
        if (codeInputLayout != null) {
            if (courseName == null) {
                codeInputLayout.setError(null);
            } else {
                codeInputLayout.setError(courseName);
            }
        }
    }

    @Override
    public void showStudentId(String studentId) {
        final Context context = getContext();
        if (context != null) {
            Toast.makeText(context, studentId, Toast.LENGTH_LONG).show();
        }

        // Closes even when the toast could not be shown for lack of a context.
        close();
    }

    @Override
    public void requestLocationPermissions() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        boolean hasFineLocationPermission = ForegroundServices.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarseLocationPermission = ForegroundServices.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;

        boolean isFineRationaleRequired = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean isCoarseRationaleRequired = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both permissions granted goes straight to the presenter. If either needs a rationale,
        // the settings dialog is shown. Otherwise both are requested together, and the answer
        // comes back through onLocationPermissionsResult.
        if (hasFineLocationPermission && hasCoarseLocationPermission) {
            presenter.showIncorrectCode();
        } else if (isFineRationaleRequired || isCoarseRationaleRequired) {
            showLocationPermissionDialog();
        } else {
            locationPermissionLauncher.launch(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            });
        }
    }

    @Override
    public void clearInput() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        int bluetoothConnect = ForegroundServices.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
        );
        int bluetoothScan = ForegroundServices.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
        );
        int bluetoothAdvertise = ForegroundServices.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_ADVERTISE
        );

        boolean hasBluetoothConnectPermission = bluetoothConnect == PackageManager.PERMISSION_GRANTED;
        boolean hasBluetoothScanPermission = bluetoothScan == PackageManager.PERMISSION_GRANTED;
        boolean hasBluetoothAdvertisePermission = bluetoothAdvertise == PackageManager.PERMISSION_GRANTED;

        boolean isConnectRationaleRequired = shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT);
        boolean isScanRationaleRequired = shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN);
        boolean isAdvertiseRationaleRequired = shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_ADVERTISE);
        // All three Bluetooth permissions granted goes straight to the presenter. Otherwise it
        // follows the same rationale-or-request order as location, with the answer returning
        // through onBluetoothPermissionsResult.
        if (hasBluetoothConnectPermission && hasBluetoothScanPermission && hasBluetoothAdvertisePermission) {
            presenter.stopBluetoothScan();
        } else if (isConnectRationaleRequired || isScanRationaleRequired || isAdvertiseRationaleRequired) {
            showBluetoothPermissionDialog();
        } else {
            bluetoothPermissionLauncher.launch(new String[]{
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE
            });
        }
    }

    @Override
    public void announce(String message) {
        // Before any state view is inflated, nothing is announced.
        if (currentView != null) {
            currentView.announceForAccessibility(message);
        }
    }

    @Override
    public void showManualEntryBlocked() {
        // Goes through setMessage, so it shows only if the loading view's message text is bound.
        setMessage(stringProvider.getString(unnamed.R.string.attendance_manual_entry_blocked));
    }

    /** A check-in being submitted keeps the module dialog from closing. */
    @Override
    public boolean isFlagged() {
        return isBusy();
    }
}
