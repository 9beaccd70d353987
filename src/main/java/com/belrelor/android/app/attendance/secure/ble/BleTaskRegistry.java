package com.belrelor.android.app.attendance.secure.ble;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.BleTask;
import unnamed.LocalBroadcasts;

/**
 * The BLE tasks of the beacon service (BleService), by UUID, and the channel it reports their
 * progress on. A task stays registered once added; the service runs those not done (state 0
 * waiting, 1 running; 2 is done), and stops when none is left. Until the service has initialized
 * it, the registry has no context, is disabled and takes no new tasks.
 */
public final class BleTaskRegistry {
    private static final Map<UUID, BleTask> tasks = new LinkedHashMap<>();
    private static Context context;

    private BleTaskRegistry() {
    }

    public static synchronized void initialize(Context context, WorkManager workManager) {
        BleTaskRegistry.context = context.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized boolean isEnabled() {
        return context != null;
    }

    /** The tasks still to run or running (state 0 or 1). */
    public static synchronized Collection<BleTask> getAll() {
        return getActiveTasks();
    }

    public static synchronized Collection<BleTask> getActiveTasks() {
        Collection<BleTask> active = new ArrayList<>();
        for (BleTask task : tasks.values()) {
            if (task.getState() != 2) {
                active.add(task);
            }
        }
        return active;
    }

    public static synchronized BleTask findByDbId(long dbId) {
        if (dbId <= 0) {
            return null;
        }
        for (BleTask task : tasks.values()) {
            if (task.getDbId() == dbId) {
                return task;
            }
        }
        return null;
    }

    public static synchronized BleTask findByUuid(UUID uuid) {
        return uuid == null ? null : tasks.get(uuid);
    }

    public static synchronized void add(BleTask task) {
        tasks.put(task.getUuid(), task);
    }

    /** Wakes the service for the task: it starts the task's advertiser (as the task's alarm does). */
    public static void schedule(BleTask task) {
        Context context = getContext();
        if (context != null) {
            context.sendBroadcast(new Intent("com.belrelor.android.app.ACTION_ALARM", null, context, BLEReceiver.class)
                    .putExtra("id", task.getUuid()).putExtra("dbid", task.getDbId()));
        }
    }

    public static synchronized void clear() {
        tasks.clear();
    }

    /** Sends a progress report (ACTION_BEACONS) to the app's listeners. */
    public static void broadcast(Intent intent) {
        Context context = getContext();
        if (context != null) {
            LocalBroadcasts.getInstance(context).sendBroadcast(intent);
        }
    }
}
