/*
 * Gathers a device location and Bluetooth-discovered ids for one session, submits them to the
 * attendance API, and fetches the attendance result once nothing new is left to send. Callers set
 * the session, readiness check and mode first (setSession, startAttendance). The service then
 * calls runPeriodicCheck each round: it resets state, requests a location, and onLocationChanged
 * submits that location and, in GPS_AND_BLE mode, starts one BLE scan. Each idsDiscovered call
 * submits again. idsLock guards the id sets, locationLock guards lastLocation, and the object's
 * own monitor guards the listener list. Most listener events are posted through observeScheduler.
 */
package com.belrelor.android.app.attendance.secure;

import android.content.Context;
import android.location.Location;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.belrelor.android.app.attendance.models.SecureAttendanceRequestPayload;
import com.belrelor.android.app.attendance.secure.ui.AttendanceResult;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.network.NetworkConfig;
import com.belrelor.android.app.util.metrics.MetricEvent;
import com.belrelor.android.app.util.worker.SecureAttendanceServiceLauncherWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ClientException;
import unnamed.AttendanceApi;
import unnamed.AttendanceResponse;
import unnamed.AttendanceSessionCache;
import unnamed.BleScanner;
import unnamed.DisposableUtils;
import unnamed.ForegroundServiceLauncher;
import unnamed.Geolocation;
import unnamed.LocationProvider;
import unnamed.MetricManager;
import io.reactivex.Scheduler;
import unnamed.TimedLogger;
import kotlinx.coroutines.flow.MutableStateFlow;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.SingleObserver;
import retrofit2.Response;
import io.reactivex.functions.BiFunction;

public class SecureAttendanceVerifier implements LocationProvider.LocationListener, BleScanner.BleListener {


    private static final String TAG = "SecureAttendanceVerifier";

    /**
     * Guards only reads and writes of lastLocation. The other flags are touched without a lock.
     */
    private final Object locationLock;
    private final Object idsLock;
    /**
     * Ids heard during the current round. resetState empties this set at the start of every round.
     */
    private final Set<String> bleIds;
    /**
     * Ids already accepted by the server for this session, so they are not sent twice. Only
     * setSession clears it, and only when the session, course or room changes.
     */
    private final Set<String> sentIds;

    private boolean bleEnabled;
    private LocationProvider locationProvider;
    private BleScanner bleScanner;
    private Context context;
    private AttendanceApi attendanceApi;
    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;
    private MetricManager metrics;
    private List<AttendanceListener> listeners;
    private MutableStateFlow<String> sessionHolder;
    private AttendanceSessionCache attendanceRepository;
    /**
     * The one request in flight. Every new submit or result fetch disposes the previous one before
     * subscribing.
     */
    private Disposable subscription;
    private final ForegroundServiceLauncher serviceController;
    private final WorkManager workManager;

    private Location lastLocation;
    /**
     * startBleScan sets this and resetState clears it, so at most one scan starts per round.
     */
    private boolean locationRequested;
    /**
     * Becomes true once a location submit succeeds, which blocks further location submits.
     * stopAttendanceService and a session change clear it.
     */
    private boolean sentGpsData;
    private String sessionId;
    private String courseId;
    private String roomId;
    private SecureAttendanceType attendanceType;
    /**
     * submitAttendanceData calls this without a null check, so setSession must run before the
     * first submit.
     */
    private ReadinessCheck readinessCheck;

    public SecureAttendanceVerifier(LocationProvider locationProvider,
                                    BleScanner bleScanner,
                                    Context context,
                                    AttendanceApi attendanceApi,
                                    Scheduler subscribeScheduler,
                                    Scheduler observeScheduler,
                                    MetricManager metrics,
                                    ForegroundServiceLauncher serviceController,
                                    WorkManager workManager,
                                    MutableStateFlow<String> sessionHolder,
                                    AttendanceSessionCache attendanceRepository) {
        this.locationProvider = locationProvider;
        this.bleScanner = bleScanner;
        this.context = context;
        this.attendanceApi = attendanceApi;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.metrics = metrics;
        this.serviceController = serviceController;
        this.workManager = workManager;
        this.sessionHolder = sessionHolder;
        this.attendanceRepository = attendanceRepository;

        this.listeners = new ArrayList<>();
        this.locationLock = new Object();
        this.idsLock = new Object();
        this.bleIds = new HashSet<>();
        this.sentIds = new HashSet<>();
    }

    /**
     * An extra gate checked on every submit. When it returns false, no data request is built.
     */
    public interface ReadinessCheck {
        boolean call();
    }

    public enum SecureAttendanceType {
        GPS_ONLY,
        GPS_AND_BLE
    }

    public interface AttendanceListener {
        void onSubmitSucceeded();
        void onSubmitFailed(Throwable error);
        void onSessionExpired();
        void onGpsDisabled();
        void onAttendanceResult(boolean isPresent);
        void onPermissionDenied();
        void onNetworkDisabled();
        void onLocationServicesEnabled();
        void onStatusReset();
        void onVerificationStarted();
    }

    /**
     * Clears per-round data before a new round. bleIds and the scan are reset, but sentIds is
     * kept.
     */
    private void resetState() {
        this.locationRequested = false;
        this.lastLocation = null;
        // we don't reset sentIds here so we don't resend duplicates
        synchronized (this.idsLock) {
            this.bleIds.clear();
        }

        if (attendanceType == SecureAttendanceType.GPS_AND_BLE) {
            bleScanner.stopScan();
        }
    }

    private void stopLocationListening() {
        locationProvider.removeListener(this);
    }

    /**
     * Decides what to send from the latest location and the unsent ids, and sends it as one
     * request or two combined requests. When there is nothing new to send, it fetches the
     * attendance result instead. It is called after each location fix and each batch of discovered
     * ids, so repeated calls step from data submission to the result fetch.
     */
    private void submitAttendanceData() {
        Location location = null;
        synchronized (this.locationLock) {
            location = this.lastLocation;
        }

        // A null attendanceType fails both comparisons, so no location is sent before
        // startAttendance has set a mode.
        boolean canSubmitGpsData = (attendanceType == SecureAttendanceType.GPS_AND_BLE ||
                attendanceType == SecureAttendanceType.GPS_ONLY) &&
                location != null &&
                !sentGpsData;

        Set<Integer> newBleIds = new HashSet<>();
        Set<String> newIds;
        // we want to send all bluetooth signals that we have received
        synchronized (this.idsLock) {

            // filter out ids we already sent this session. right now we do not remove ids once they are discovered
            newIds = new HashSet<>(this.bleIds);
            // Example: with bleIds {"12","34","abc"} and sentIds {"12"}, newIds becomes
            // {"34","abc"}, and the loop below turns it into newBleIds {34}.
            newIds.removeAll(sentIds);
            newBleIds.clear();

            // ids that are not numbers are skipped
            for (String id : newIds) {
                Integer intParsed = null;
                try {
                    // A parse failure is swallowed, so the id is simply left out of the numeric
                    // payload.
                    intParsed = Integer.parseInt(id);
                } catch (Exception e) {}

                if (intParsed != null) {
                    newBleIds.add(intParsed);
                }
            }
        }

        // time restraints might lead to a scenario where we have no new bluetooth signals in our
        // list to send. if so, we want to skip the ble API call and just submit the location data.
        // we DON'T skip if we actually are running in GPS_ONLY mode since we don't care about bluetooth
        boolean canSubmitBluetoothData = this.attendanceType == SecureAttendanceType.GPS_AND_BLE &&
                !newBleIds.isEmpty();

        // The session is read from the shared holder here, but the request itself is sent with the
        // sessionId field that setSession stored.
        boolean hasSession = sessionHolder.getValue() != null;
        boolean isReady = readinessCheck.call();

        // transitively check these
        hasSession = hasSession && isReady;

        Single<Response<Void>> locationCall = null;
        Single<Response<Void>> bluetoothCall = null;

        // Building the Single sends nothing yet. The request only goes out at the subscribe call
        // further down.
        if (canSubmitGpsData && hasSession) {
            Geolocation geoLocation = new Geolocation();
            geoLocation.setLatitude(location.getLatitude());
            geoLocation.setLongitude(location.getLongitude());
            geoLocation.setAccuracy(location.getAccuracy());

            SecureAttendanceRequestPayload locationPayload = new SecureAttendanceRequestPayload(geoLocation);
            locationCall = submitLocationData(sessionId, locationPayload);
        }

        if (canSubmitBluetoothData && hasSession) {
            SecureAttendanceRequestPayload bluetoothPayload = new SecureAttendanceRequestPayload(new ArrayList<>(newBleIds));
            bluetoothCall = submitBluetoothData(sessionId, bluetoothPayload);
        }

        // if both could run for some reason we treat this like a combined data send
        Single<Response<Void>> attendanceCall = null;
        // zip subscribes to both requests and succeeds only when both succeed, passing on the
        // location response. An error from either one fails the combined call.
        if (locationCall != null && bluetoothCall != null) {
            attendanceCall = Single.zip(locationCall, bluetoothCall, new BiFunction<Response<Void>, Response<Void>, Response<Void>>() {
                @Override
                public Response<Void> apply(Response<Void> voidHttpResponse, Response<Void> voidHttpResponse2) {
                    return voidHttpResponse;
                }
            });

        } else if (canSubmitGpsData) {
            // use locationCall
            attendanceCall = locationCall;
        } else if (canSubmitBluetoothData) {
            // use bluetoothCall
            attendanceCall = bluetoothCall;
        } else {
            // the final step after all possible data has been sent
            DisposableUtils.dispose(subscription);
            // Reached only when neither kind of data is pending, and whatever hasSession is. An
            // UNKNOWN result is ignored, and the other results go to listeners as present or not
            // present. A NOT_FOUND error stops the service and signals an expired session. Other
            // errors are dropped.
            attendanceRepository.responseFlow(sessionId)
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .subscribe(new SingleObserver<AttendanceResponse>() {
                        @Override
                        public void onSuccess(AttendanceResponse response) {
                            AttendanceResult result = response.getAttendanceResult();
                            if (result == AttendanceResult.UNKNOWN) {
                                return;
                            }

                            List<SecureAttendanceVerifier.AttendanceListener> listenerCopy = copyListeners();
                            for (SecureAttendanceVerifier.AttendanceListener listener1 : listenerCopy) {
                                observeScheduler.scheduleDirect(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener1 != null) {
                                            listener1.onAttendanceResult(result == AttendanceResult.PRESENT);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof ClientException) {
                                ClientException apiException = (ClientException) e;
                                if (apiException.getErrorCode() == NetworkConfig.ClientErrorCode.NOT_FOUND) {
                                    stopAttendanceService();
                                    notifyListenersSessionEnded();
                                }
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            subscription = disposable;
                        }
                    });

            return;
        }

        // Copies for the callbacks. unsent holds every new id, including the non-numeric ones, so
        // on success those are also recorded as sent.
        final boolean gpsData = canSubmitGpsData;
        final boolean bluetoothData = canSubmitBluetoothData;
        final Set<String> unsent = new HashSet<>(newIds);

        DisposableUtils.dispose(subscription);

        if (attendanceCall == null) {
            return;
        }

        // On success, the matching flags are updated, so the next call moves on to the remaining
        // data or to the result fetch. Unlike the other events, success and failure are delivered
        // directly on the observing thread rather than posted through scheduleDirect.
        attendanceCall.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(new SingleObserver<Response<Void>>() {
                @Override
                public void onSuccess(Response<Void> voidHttpResponse) {

                    LogDispatcher.debug(TAG, "verifySecureAttendance : GPS/BLE data sent");
                    if (gpsData) {
                        sentGpsData = true;
                    }

                    if (bluetoothData) {
                        synchronized (idsLock) {
                            sentIds.addAll(unsent);
                            TimedLogger.log("ATTENDANCE SERVICE", "new ids sent: " + Arrays.toString(sentIds.toArray()));
                        }
                    }

                    List<SecureAttendanceVerifier.AttendanceListener> listenerCopy = copyListeners();
                    for (SecureAttendanceVerifier.AttendanceListener listener1 : listenerCopy) {
                        if (listener1 != null) {
                            listener1.onSubmitSucceeded();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogDispatcher.warn(TAG, "verifySecureAttendance : GPS/BLE data send failed", e);
                    if (e instanceof ClientException) {
                        ClientException apiException = (ClientException) e;
                        // A missing session is not reported as a submit failure. Instead it ends
                        // the service and tells listeners the session expired.
                        if (apiException.getErrorCode() == NetworkConfig.ClientErrorCode.NOT_FOUND) {
                            stopAttendanceService();
                            notifyListenersSessionEnded();
                            return;
                        }
                    }

                    List<SecureAttendanceVerifier.AttendanceListener> listenerCopy = copyListeners();
                    for (SecureAttendanceVerifier.AttendanceListener listener1 : listenerCopy) {
                        if (listener1 != null) {
                            listener1.onSubmitFailed(e);
                        }
                    }
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    subscription = disposable;
                }
            });
    }

    /**
     * Takes a snapshot under the object's monitor, so a listener that adds or removes listeners
     * during a callback does not change the list being iterated.
     */
    private List<AttendanceListener> copyListeners() {
        List<SecureAttendanceVerifier.AttendanceListener> listenerCopy;
        synchronized (this) {
            listenerCopy = new ArrayList<>(listeners);
        }
        return listenerCopy;
    }

    private void notifyListenersSessionEnded() {
        List<SecureAttendanceVerifier.AttendanceListener> listenerCopy = copyListeners();
        for (SecureAttendanceVerifier.AttendanceListener listener1 : listenerCopy) {
            observeScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (listener1 != null) {
                        listener1.onSessionExpired();
                    }
                }
            });
        }
    }

    /**
     * Passes the current course and room to the scanner. Results come back through idsDiscovered.
     */
    private void startBleScan() {
        this.locationRequested = true;
        this.bleScanner.startScan(this.courseId, this.roomId);
    }


    /**
     * Handles a location fix. It stores the fix, detaches from the provider so no more fixes
     * arrive this round, submits, and then starts a scan if BLE is enabled, the mode is
     * GPS_AND_BLE and no scan has started this round.
     */
    @Override
    public void onLocationChanged(Location location) {
        synchronized (this.locationLock) {
            this.lastLocation = location;
        }
        // no need to handle locations if we already have one
        stopLocationListening();

        submitAttendanceData();

        LogDispatcher.debug(TAG, "onLocationChanged : " + location);
        // only initiate bluetooth scan if we haven't already
        if (bleEnabled &&
                this.attendanceType == SecureAttendanceType.GPS_AND_BLE &&
                !this.locationRequested) {
            startBleScan();
        }
    }

    /**
     * Like the other location-service callbacks below, this posts the event to each listener
     * through observeScheduler, so listeners run on that scheduler's thread.
     */
    @Override
    public void locationServicesNetworkDisabled() {
        LogDispatcher.debug(TAG, "locationServicesNetworkDisabled : Wifi and/or Cell reception networks was disabled");
        List<SecureAttendanceVerifier.AttendanceListener> listenerCopy = copyListeners();
        for (SecureAttendanceVerifier.AttendanceListener listener1 : listenerCopy) {
            observeScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (listener1 != null)
                        listener1.onNetworkDisabled();
                }
            });
        }
    }

    @Override
    public void locationServicesGPSDisabled() {
        LogDispatcher.debug(TAG, "locationServicesGPSDisabled : GPS was disabled");
        List<SecureAttendanceVerifier.AttendanceListener> listenerCopy = copyListeners();
        for (SecureAttendanceVerifier.AttendanceListener listener1 : listenerCopy) {
            observeScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (listener1 != null)
                        listener1.onGpsDisabled();
                }
            });
        }
    }

    @Override
    public void locationServicesUserPermissionDenied() {
        LogDispatcher.debug(TAG, "locationServicesUserPermissionDenied : Was denied location permissions");
        List<SecureAttendanceVerifier.AttendanceListener> listenerCopy = copyListeners();
        for (SecureAttendanceVerifier.AttendanceListener listener1 : listenerCopy) {
            observeScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (listener1 != null)
                        listener1.onPermissionDenied();
                }
            });
        }
    }

    @Override
    public void locationServicesEnabled() {
        List<SecureAttendanceVerifier.AttendanceListener> listenerCopy = copyListeners();
        for (SecureAttendanceVerifier.AttendanceListener listener1 : listenerCopy) {
            observeScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (listener1 != null)
                        listener1.onLocationServicesEnabled();
                }
            });
        }
    }

    @Override
    public void statusReset() {
        List<SecureAttendanceVerifier.AttendanceListener> listenerCopy = copyListeners();
        for (SecureAttendanceVerifier.AttendanceListener listener1 : listenerCopy) {
            observeScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (listener1 != null)
                        listener1.onStatusReset();
                }
            });
        }
    }

    /**
     * Duplicate ids collapse in the set, and each batch triggers a submit right away. Ids that
     * arrive after the location has been sent therefore go out as BLE-only requests.
     */
    @Override
    public void idsDiscovered(List<String> ids) {
        synchronized (this.idsLock) {
            bleIds.addAll(ids);
        }

        submitAttendanceData();
    }

    public void addListener(AttendanceListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    public void removeListener( AttendanceListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    /**
     * Matching is case-insensitive. On the first call the stored ids are null, and
     * equalsIgnoreCase(null) returns false, so the first call counts as a change. A change clears
     * sentIds and sentGpsData and stops the service. All three arguments must be non-null because
     * methods are called on them.
     */
    public void setSession(String sessionId, String courseId, String roomId, ReadinessCheck check) {
        this.readinessCheck = check;
        if ( !sessionId.equalsIgnoreCase(this.sessionId) ||
                !courseId.equalsIgnoreCase(this.courseId) ||
                !roomId.equalsIgnoreCase(this.roomId)) {
            synchronized (idsLock) {
                sentIds.clear();
            }
            sentGpsData = false;
            stopAttendanceService();
        }

        bleScanner.addListener(this);
        this.sessionId = sessionId;
        this.courseId = courseId;
        this.roomId = roomId;
    }

    public void setBleEnabled(boolean enabled) {
        this.bleEnabled = enabled;
    }

    /**
     * Starts the service only through WorkManager and only when the controller reports it
     * inactive. KEEP means a pending or running work item with the same unique name makes this
     * request a no-op.
     */
    public void startAttendance(SecureAttendanceType attendanceType) {
        this.attendanceType = attendanceType;
        // spawn service
        if (!serviceController.isActive()) {
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(SecureAttendanceServiceLauncherWorker.class)
                    .build();
            workManager.enqueueUniqueWork("SecureAttendanceService", ExistingWorkPolicy.KEEP, workRequest);
        }
    }

    /**
     * Runs on the service's executor thread each polling interval. It clears the previous round,
     * announces the new round to listeners, and then obtains a location.
     */
    public void runPeriodicCheck() {
        resetVerification();

        List<SecureAttendanceVerifier.AttendanceListener> listenerCopy = copyListeners();
        for (SecureAttendanceVerifier.AttendanceListener listener1 : listenerCopy) {
            observeScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (listener1 != null)
                        listener1.onVerificationStarted();
                }
            });
        }

        this.refreshLocation();
    }

    /**
     * Once a location has been accepted, no new fix is requested. onLocationChanged receives
     * lastLocation, which resetVerification has just set to null, so the round skips GPS and goes
     * straight to BLE submission or the result fetch, and to the scan start.
     */
    private void refreshLocation() {
        if (this.sentGpsData) {
            onLocationChanged(this.lastLocation);
        } else {
            this.sentGpsData = false;
            // ask for fresh location data
            locationProvider.requestLocationUpdates(this);
        }
    }

    /**
     * Clearing sentGpsData means the next round requests and sends a fresh location.
     */
    public void stopAttendanceService() {
        serviceController.stop(context);
        this.sentGpsData = false;
    }

    /**
     * Called by the service on every start, on destroy, and at the start of each periodic check.
     * It also cancels any request still in flight.
     */
    public void resetVerification() {
        // remove ourselves from receiving updates
        stopLocationListening();

        // reset data indicators to allow a subsequent run to start from scratch
        resetState();
        // reset location so we don't use a stale one
        this.lastLocation = null;

        DisposableUtils.dispose(subscription);
    }

    /**
     * Adds a log line and a metric event on each success or error of the returned Single, keyed by
     * the attendance id. Subscribing and error handling are left to the caller.
     */
    public Single<Response<Void>> submitLocationData(String attendanceId, SecureAttendanceRequestPayload payload) {
        return attendanceApi.submitAttendance(attendanceId, payload)
                .doOnSuccess(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> voidHttpResponse) throws Exception {
                        TimedLogger.log("ATTENDANCE SERVICE", "location sent");
                        metrics.getLogger().logEvent(attendanceId, MetricEvent.AttendanceLocationDataSubmitSuccess, null, null);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        metrics.getLogger().logEvent(attendanceId, MetricEvent.AttendanceLocationDataSubmitFail, null, throwable);
                    }
                });
    }

    /**
     * Same as submitLocationData, but it logs the numeric ids in the payload and records the
     * Bluetooth metric events.
     */
    public Single<Response<Void>> submitBluetoothData(String attendanceId, SecureAttendanceRequestPayload payload) {
        return attendanceApi.submitAttendance(attendanceId, payload)
                .doOnSuccess(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> voidHttpResponse) throws Exception {
                        if (payload.getStudentsSeen() != null) {
                            TimedLogger.log("ATTENDANCE SERVICE", "new ids sent: " + Arrays.toString(payload.getStudentsSeen().toArray()));
                        } else {
                            TimedLogger.log("ATTENDANCE SERVICE", "bleData or studentsSeen list is null");
                        }
                        metrics.getLogger().logEvent(attendanceId, MetricEvent.AttendanceBluetoothDataSubmitSuccess, null, null);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        metrics.getLogger().logEvent(attendanceId, MetricEvent.AttendanceBluetoothDataSubmitFail, null, throwable);
                    }
                });
    }
}
