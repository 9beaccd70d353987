/*
 * Keeps BLE advertisers running, as a foreground service, for the tasks held in BleTaskRegistry.
 * The first onStartCommand runs a one-time setup: registry, alarm manager, receivers for Bluetooth
 * and item state changes, and the advertiser manager. Every start command with an intent then
 * enqueues the task named by its "dbid" or "id" extra. Enqueuing starts the task's advertiser
 * through tryStartAdvertising, and the advertiser callbacks mark the task started, schedule an
 * exact wake-up alarm for its duration and send status intents built by buildBeaconIntent. Item
 * state changes and Bluetooth turning off or on stop, reschedule or restart tasks, while logout or
 * destruction stops the service and cancels the alarms.
 */
package com.belrelor.android.app.attendance.secure.ble;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.legacy.content.WakefulBroadcastReceiver;
import androidx.work.WorkManager;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.attendance.secure.SecureAttendanceService;
import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.network.logged_in.LoggedInComponent;

import io.sentry.Sentry;

import java.util.UUID;

import javax.inject.Inject;

import unnamed.Advertiser;
import unnamed.BleTask;
import unnamed.BluetoothAdvertiserManager;
import unnamed.ForegroundServiceLauncher;
import unnamed.LocalBroadcasts;
import unnamed.LoggedInComponentGuard;
import unnamed.MetricManager;
import unnamed.SessionListenerAdapter;
import unnamed.SessionManager;
import unnamed.TimedLogger;

public class BleService extends Service implements BluetoothAdvertiserManager.AdvertiserListener {

    private static final String TAG = BleService.class.getSimpleName();

    /**
     * Null until initialize finds a BluetoothManager, and null again after onDestroy releases it;
     * tryStartAdvertising checks for null before using it.
     */
    private BluetoothAdvertiserManager advertiserManager = null;
    private AlarmManager alarmManager = null;
    /**
     * Set after the first onStartCommand has run initialize; onDestroy unregisters receivers and
     * cancels alarms only when it is true, because nothing was registered before that.
     */
    private boolean started = false;
    /**
     * One receiver serves both the system Bluetooth state broadcast and the local item state
     * broadcast, so it is registered in both places and onDestroy unregisters it from both.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    BleService.this.handleBluetoothState(intent);
                    break;
                case "com.belrelor.android.app.ACTION_ITEM_STATE":
                    BleService.this.handleItemState(intent);
                    break;
            }
        }
    };
    @Inject
    WorkManager workManager;
    @Inject
    ForegroundServiceLauncher serviceController;
    @Inject
    MetricManager errorReporter;
    @Inject
    SessionManager listenerRegistry;
    /**
     * Stops the service on logout; it is added in onCreate and removed in onDestroy.
     */
    private final SessionManager.SessionListener listener = new SessionListenerAdapter() {
        @Override
        public void onLogout() {
            serviceController.stop(BleService.this);
        }
    };

    /**
     * Status broadcasts go out through BleTaskRegistry; a null task yields an intent with only the
     * "type" extra.
     */
    private void broadcast(int type, BleTask task) {
        BleTaskRegistry.broadcast(buildBeaconIntent(type, task));
    }

    private void broadcastWithCode(BleTask task, int messageType, int code) {
        BleTaskRegistry.broadcast(buildBeaconIntent(messageType, task).putExtra("code", code));
    }

    /**
     * Compares by reference, so only the exact Advertiser instance held as the task's result
     * matches; with no match it returns null and the callbacks do nothing.
     */
    private BleTask findTaskByAdvertiser(Advertiser advertiser) {
        for (BleTask task : BleTaskRegistry.getAll()) {
            if (task.getResult() == advertiser) {
                return task;
            }
        }
        return null;
    }

    /**
     * STATE_TURNING_OFF stops every advertiser, cancels each task's alarm, drops the foreground
     * notification and sends type 3 with no task. STATE_ON restarts tasks in state 0 and resets
     * the step of all other tasks to 0. Any other state, including the ERROR default when the
     * extra is absent, is ignored.
     */
    private void handleBluetoothState(Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

        if (BluetoothAdapter.STATE_TURNING_OFF == state) {
            advertiserManager.stopAll();
            for (BleTask task : BleTaskRegistry.getAll()) {
                alarmManager.cancel(task.createPendingIntent(this));
            }
            stopForeground(true);
            broadcast(3, null);
        } else if (BluetoothAdapter.STATE_ON == state) {
            for (BleTask task : BleTaskRegistry.getAll()) {
                if (task.getState() == 0) {
                    task.enqueueOn(this);
                } else {
                    task.setStep(0);
                }
            }
        }
    }

    /**
     * Looks the task up by the "dbid" extra first, which defaults to 0, and falls back to the "id"
     * UUID. State 0 starts advertising, state 1 finishes without rescheduling and state 2 finishes
     * and re-adds the task; other states and unknown tasks are ignored.
     */
    private void handleItemState(Intent intent) {
        BleTask task = BleTaskRegistry.findByDbId(intent.getLongExtra("dbid", 0));
        if (null == task) {
            task = BleTaskRegistry.findByUuid((UUID) intent.getSerializableExtra("id"));
        }
        if (task != null) {
            LogDispatcher.debug(TAG, "handleItemState : ( " + intent + " , " + task.getUuid() + " )");

            switch (task.getState()) {
                case 0:
                    task.enqueueOn(this);
                    break;
                case 1:
                    finishTask(task, false);
                    break;
                case 2:
                    finishTask(task, true);
                    break;
            }
        }
    }

    /**
     * Called once, from the first onStartCommand. The registry is initialized before the receivers
     * are registered, so events that arrive later find their tasks. If no BluetoothManager is
     * available, advertiserManager stays null and no idle beacons start.
     */
    private void initialize() {
        BleTaskRegistry.initialize(this, workManager);

        this.alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        IntentFilter userFilter = new IntentFilter("com.belrelor.android.app.ACTION_ITEM_STATE");
        LocalBroadcasts.getInstance(this).registerReceiver(stateReceiver, userFilter);

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // From Android 13 the system Bluetooth receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stateReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stateReceiver, filter);
        }

        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (null != manager) {
            this.advertiserManager = new BluetoothAdvertiserManager(manager, this);
            startIdleBeacons();
        }
    }

    /**
     * Builds the "ACTION_BEACONS" status intent; type 2 with a task, for example, carries "type" =
     * 2 plus the task's UUID, database id and kind.
     */
    public static Intent buildBeaconIntent(int messageType, BleTask task) {

        Intent intent = new Intent("com.belrelor.android.app.ACTION_BEACONS").putExtra("type", messageType);

        if (null != task) {
            intent.putExtra("id", task.getUuid());
            intent.putExtra("dbid", task.getDbId());
            intent.putExtra("kind", task.getType());
        }
        return intent;
    }

    /**
     * Starts only the tasks in state 0; tasks in any other state are left as they are.
     */
    private void startIdleBeacons() {
        for (BleTask task : BleTaskRegistry.getAll()) {
            if (task.getState() == 0) {
                task.enqueueOn(this);
            }
        }
    }

    /**
     * Stops the advertiser only while its state is 1, then detaches its callback in either case,
     * cancels the task's alarm and resets its step to 0. With reschedule true, the task is added
     * back to the registry and the service stops if the registry's list is empty afterwards. Type
     * 3 is broadcast whether or not the task is rescheduled.
     */
    private void finishTask(BleTask task, boolean reschedule) {
        Advertiser advertiser = task.getResult();
        if (null != advertiser) {
            if (advertiser.getState() == 1) {
                advertiserManager.stopAdvertiser(advertiser);
            }
            advertiser.setCallback(null);
        }

        this.alarmManager.cancel(task.createPendingIntent(this));
        task.setStep(0);
        if (reschedule) {
            BleTaskRegistry.add(task);

            if (BleTaskRegistry.getAll().isEmpty()) {
                TimedLogger.log("ATTENDANCE SERVICE", "stopping BleService, 0 active beacons");
                serviceController.stop(this);
            }
        }
        broadcast(3, task);
    }

    /**
     * Sets the task's step to 1 and schedules its alarm only for a positive duration; a duration
     * of 0 or less leaves the task advertising with no alarm. Type 2 is broadcast in both cases.
     */
    @Override
    public void onAdvertiserStarted(Advertiser advertiser) {
        BleTask task = findTaskByAdvertiser(advertiser);
        if (task != null) {
            task.setStep(1);

            long duration = task.getDuration();
            if (duration > 0) {
                LogDispatcher.debug(TAG, "onAdvertiserStarted : Scheduling alarm for " + task.getUuid() + " in " + duration);
                scheduleAlarm(duration, task.createPendingIntent(this));
            }
            broadcast(2, task);
        }
    }

    /**
     * Completes the task with the platform error code and broadcasts type 4, with the same code in
     * the "code" extra.
     */
    @Override
    public void onAdvertiserFailed(Advertiser advertiser, int errorCode) {
        BleTask task = findTaskByAdvertiser(advertiser);
        if (task != null) {
            task.complete(errorCode);
            broadcastWithCode(task, 4, errorCode);
        }
    }

    /**
     * elapsedRealtime is in milliseconds, so duration is too: 60000 at an elapsed time of 1000000
     * fires at 1060000.
     */
    public void scheduleAlarm(long duration, PendingIntent intent) {
        // The duration is added to the current elapsed-since-boot time to form the trigger time,
        // and the alarm wakes the device.
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + duration, intent);
    }

    /**
     * Returns false with no side effects when there is no advertiser manager or Bluetooth is
     * disabled. Missing permissions also complete the task with 5 and broadcast type 5. The task's
     * previous advertiser is stopped before task.start creates a new one, whose callback is the
     * manager. The method returns true only when a new advertiser exists and the manager reports
     * that it started.
     */
    public boolean tryStartAdvertising(BleTask task) {
        if (null == advertiserManager) {
            return false;
        } else if (!advertiserManager.isEnabled()) {
            return false;
        } else if (!advertiserManager.hasPermissions()) {
            task.complete(5);
            broadcast(5, task);
            return false;
        }

        Advertiser advertiser = task.getResult();
        if (advertiser != null) {
            advertiserManager.stopAdvertiser(advertiser);
        }

        advertiser = task.start(this);
        if (null != advertiser) {
            advertiser.setCallback(advertiserManager);
        }
        return advertiser != null && advertiserManager.startAdvertiser(advertiser);
    }

    /** Runs the task now (BleTask.enqueueOn): its advertiser starts if Bluetooth lets it. */
    public void enqueue(BleTask task) {
        // The boolean result of the start attempt is dropped.
        tryStartAdvertising(task);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        // Without a logged-in component nothing can be injected, so the service stops itself
        // before super.onCreate and does no further setup.
        LoggedInComponent loggedInComponent = THApplication.getAppComponent().getLoggedInComponent();
        if (loggedInComponent == null) {
            LoggedInComponentGuard.assertLoggedInComponent();
            stopSelf();
            return;
        }

        loggedInComponent.injectBleService(this);
        super.onCreate();
        TimedLogger.log("ATTENDANCE SERVICE", "BleService.onCreate");
        // A failure to enter the foreground is reported to Sentry and to the metric manager but
        // does not abort creation; from Android 12 the location service type is passed.
        try {
            Notification notification = SecureAttendanceService.buildNotification(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startForeground(1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(1001, notification);
            }
        } catch (Exception e) {
            Sentry.captureException(e);
            errorReporter.reportError(e);
        }
        listenerRegistry.addListener(listener);
        serviceController.onServiceCreated(this);
    }

    @Override
    public void onDestroy() {
        // listenerRegistry is still null when onCreate returned early without injection, hence the
        // check.
        if (listenerRegistry != null) {
            listenerRegistry.removeListener(listener);
        }

        if (started) {
            if (stateReceiver != null) {
                LocalBroadcasts.getInstance(this).unregisterReceiver(stateReceiver);
                unregisterReceiver(stateReceiver);
            }

            if (null != advertiserManager) {
                advertiserManager.release();
                this.advertiserManager = null;
            }

            for (BleTask task : BleTaskRegistry.getAll()) {
                alarmManager.cancel(task.createPendingIntent(this));
            }
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(-1287913472);
            started = false;
        }
        // The registry is cleared even if the service never reached initialize.
        BleTaskRegistry.clear();

        if (serviceController != null) {
            serviceController.reset();
        }
        super.onDestroy();

        TimedLogger.log("ATTENDANCE SERVICE", "BleService.onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TimedLogger.log("ATTENDANCE SERVICE", "BleService.onStartCommand");
        // Setup runs only on the first start command; later commands only enqueue tasks.
        if (!started) {
            initialize();
            started = true;
        }
        if (intent != null) {
            // Releases the wake lock that BLEReceiver took with startWakefulService; for an intent
            // not started that way there is no lock to release.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
            BleTask service = BleTaskRegistry.findByDbId(intent.getLongExtra("dbid", 0));
            if (null == service) {
                service = BleTaskRegistry.findByUuid((UUID) intent.getSerializableExtra("id"));
            }
            if (null != service) {
                service.enqueueOn(this);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Carries no members, so a bound client gets nothing to call on the service.
     */
    public class LocalBinder extends Binder {
    }
}
