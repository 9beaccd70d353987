/*
 * Runs a foreground location service that drives the attendance verifier on a timer and stops
 * itself after a fixed timeout. onCreate injects dependencies, listens for session logout and
 * posts the notification. Each onStartCommand cancels earlier tasks, resets the verifier, and
 * schedules a polling task and a one-shot timeout on one single-thread executor. A logout or the
 * timeout stops the service, and onDestroy cancels both tasks, removes the listener and shuts the
 * executor down.
 */
package com.belrelor.android.app.attendance.secure;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.belrelor.android.app.THApplication;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ColorResources;
import unnamed.DrawableResources;
import unnamed.ForegroundServiceLauncher;
import unnamed.SessionListenerAdapter;
import unnamed.SessionManager;
import unnamed.StringIds;
import unnamed.TimedLogger;

public class SecureAttendanceService extends Service {
    // change timeout interval here for different value
    static long getTimeoutSeconds() { return timeoutSeconds; }
    private static final long timeoutSeconds = TimeUnit.HOURS.toSeconds(4);

    /**
     * Drawn once when the class loads. nextInt(5) yields 0 to 4, so every polling gap in this
     * process is between 10 and 14 seconds.
     */
    private static final int refreshIntervalSeconds = new Random().nextInt(5) +10;
    SessionManager networkMonitor;
    SecureAttendanceVerifier attendanceVerifier;

    ForegroundServiceLauncher timeoutServiceController;
    ForegroundServiceLauncher serviceController;

    /**
     * A logout stops the service through the same controller that the timeout uses.
     */
    private final SessionManager.SessionListener networkListener = new SessionListenerAdapter() {
        @Override
        public void onLogout() {
            serviceController.stop(SecureAttendanceService.this);
        }
    };

    private ScheduledExecutorService executor;
    /**
     * Handles for the tasks that onStartCommand schedules, kept so a repeated start or onDestroy
     * can cancel them. Both are null before the first start.
     */
    private ScheduledFuture pollingTask = null;
    private ScheduledFuture timeoutTask = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Injection must come first, because networkMonitor and serviceController are used a few
        // lines below.
        THApplication.getAppComponent().serviceComponent().inject(this);
        TimedLogger.log("ATTENDANCE SERVICE", "SecureAttendanceService.onCreate");
        networkMonitor.addListener(networkListener);
        // With a single thread, the polling check and the timeout stop never run at the same time.
        executor = Executors.newScheduledThreadPool(1);
        super.onCreate();
        // Promotes the service to the foreground under notification id 1001, declared as a
        // location-type foreground service.
        startForeground(1001, buildNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        serviceController.onServiceCreated(this);
    }
    @Override
    public void onDestroy() {
        // Clears the verifier first, which stops its location listening and disposes its in-flight
        // request.
        attendanceVerifier.resetVerification();

        if (pollingTask != null) {
            pollingTask.cancel(true);
        }
        if (timeoutTask != null) {
            timeoutTask.cancel(true);
        }

        networkMonitor.removeListener(networkListener);
        // shutdownNow also interrupts a check that is running and drops anything still queued.
        executor.shutdownNow();
        serviceController.reset();
        super.onDestroy();
        TimedLogger.log("ATTENDANCE SERVICE", "SecureAttendanceService.onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TimedLogger.log("ATTENDANCE SERVICE", "SecureAttendanceService.onStartCommand");

        // Without this cancel, a second start would leave two polling loops running on the
        // executor.
        if (pollingTask != null) {
            pollingTask.cancel(true);
        }
        attendanceVerifier.resetVerification();
        // The first check runs after 1 second. Each later check starts 10 to 14 seconds after the
        // previous one finishes, because a fixed delay is counted from the end of each run.
        pollingTask = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                attendanceVerifier.runPeriodicCheck();
            }
        }, 1, refreshIntervalSeconds, TimeUnit.SECONDS);

        if (timeoutTask != null) {
            timeoutTask.cancel(true);
        }

        // This is rescheduled on every start, so the 4-hour window counts from the latest start
        // command, not the first.
        timeoutTask = executor.schedule(new Runnable(){
            @Override
            public void run() {
                TimedLogger.log("ATTENDANCE SERVICE", "stopping SecureAttendanceService, timeout reached: (" + SecureAttendanceService.getTimeoutSeconds() + " sec)");
                timeoutServiceController.stop(SecureAttendanceService.this);
                serviceController.stop(SecureAttendanceService.this);
            }
        }, timeoutSeconds, TimeUnit.SECONDS);

        // If the system kills the process, the service is not recreated automatically.
        return START_NOT_STICKY;
    }

    /**
     * Static, so the notification can be built without a running service. It posts to the channel
     * that createNotificationChannel2 registers, so the two channel ids must match.
     */
    public static Notification buildNotification(Context context) {
        return new NotificationCompat.Builder(context, "ATTENDANCE_NOTIFICATION_CHANNEL_ID_1")
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setAutoCancel(false) // don't auto dismiss
                    .setOngoing(true) // make notification non-dismissible --> swipe away
                    .setSmallIcon(DrawableResources.notification_icon)
                    .setColor(context.getColor(ColorResources.md_theme_light_accentThree))
                    .setContentTitle(context.getString(StringIds.attendance_notification_title))
                    .setContentText(context.getString(StringIds.attendance_notification_description))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(StringIds.attendance_notification_detailed_description)))
                    .setOnlyAlertOnce(true) // vibrate only if notification is new
                    .build();
        }

    /**
     * Registers the channel that buildNotification uses. Calling it again with the same id updates
     * the existing channel instead of adding a second one.
     */
    public static void createNotificationChannel2(Context context) {
        CharSequence name = context.getString(StringIds.attendance_notification_channel_name);
        String description = context.getString(StringIds.attendance_notification_channel_description);

        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel("ATTENDANCE_NOTIFICATION_CHANNEL_ID_1", name, importance);
        channel.setDescription(description);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }
}
