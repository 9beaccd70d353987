/*
 * Base for BLE tasks run by a BleService. A subclass builds the Advertiser; start stores it as the
 * pending result, and complete clears it and then retries on error code 2 or cancels otherwise.
 * State is an int from 0 to 2: the constructor sets 2, startIfAvailable moves to 0, retry to 1 and
 * cancel to 2. Every move goes through transitionTo. It applies the move to the instance already
 * registered under the same database id or UUID, and registers this one if none is found and the
 * target is not 2. It persists and broadcasts only when the state actually changes.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.belrelor.android.app.attendance.secure.ble.BLEReceiver;
import com.belrelor.android.app.attendance.secure.ble.BleService;
import com.belrelor.android.app.attendance.secure.ble.BleTaskRegistry;
import com.belrelor.android.app.util.worker.BleServiceLauncherWorker;

import java.util.UUID;

public abstract class BleTask implements Advertiser.AdvertiserListener {
    /**
     * Incremented once per construction to give each task its own alarm request code.
     */
    private static int instanceCount = 0;

    private Advertiser pendingResult = null;

    protected abstract Advertiser createResult(BleService bleService);

    private int category;
    private int kind;
    private String label = null;
    /**
     * Zero means not stored. Tasks with a positive id are identified by it in registry lookups,
     * intents and broadcasts; all others are identified by their UUID.
     */
    private long dbId = 0;
    private final UUID uuid;
    /**
     * Each task gets a distinct request code, so its PendingIntent from createPendingIntent does
     * not replace another task's.
     */
    private final int alarmRequestCode = ++instanceCount;
    private int state;
    private int step = 0;
    private int errorCode;
    private int maxRetries;
    private boolean finished = false;
    private String message;
    private final WorkManager workManager;

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    public int getState() {
        return state;
    }

    public Advertiser getResult() {
        return pendingResult;
    }

    /**
     * Builds the alarm broadcast to BLEReceiver. The extra carries the database id when it is
     * positive and the UUID otherwise, matching how transitionTo finds tasks.
     */
    public PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent("com.belrelor.android.app.ACTION_ALARM", null, context, BLEReceiver.class);
        if (getDbId() > 0) {
            intent.putExtra("dbid", getDbId());
        } else {
            intent.putExtra("id", getUuid());
        }
        return PendingIntent.getBroadcast(context, this.alarmRequestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public abstract int getType();

    public long getDbId() {
        return dbId;
    }

    public long getDuration() {
        return 0;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void init(long dbId, int category, int kind, int maxRetries, String label) {
        this.dbId = dbId;
        this.maxRetries = maxRetries;
        this.category = category;
        this.kind = kind;
        this.label = label;
    }

    public void enqueueOn(BleService bleService) {
        bleService.enqueue(this);
    }

    /**
     * The state change and its broadcast happen first; the pending result, error code and message
     * are updated afterwards.
     */
    public void complete(int errorCode) {
        if (2 == errorCode) {
            retry();
        } else {
            cancel();
        }
        pendingResult = null;
        this.errorCode = errorCode;
        setMessage(Advertiser.describeError(errorCode));
    }

    public void retry() {
        transitionTo(1, true);
    }

    /**
     * Clears the previous message and error before asking the subclass for a new Advertiser, which
     * stays the pending result until complete.
     */
    public Advertiser start(BleService bleService) {
        message = null;
        errorCode = 0;
        Advertiser result = createResult(bleService);
        pendingResult = result;
        return result;
    }

    private static void broadcastStateChange(BleTask item) {
        Context context = BleTaskRegistry.getContext();
        if (context != null) {
            Intent broadcastIntent = new Intent("com.belrelor.android.app.ACTION_ITEM_STATE");
            if (item.getDbId() > 0) {
                broadcastIntent.putExtra("dbid", item.getDbId());
            } else {
                broadcastIntent.putExtra("id", item.getUuid());
            }
            LocalBroadcasts.getInstance(context).sendBroadcast(broadcastIntent);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns false only when no tasks are registered and the registry has no context; otherwise
     * it moves to state 0 and returns true.
     */
    public boolean startIfAvailable() {
        // With no registered tasks the service has to be launched first
        if (BleTaskRegistry.getActiveTasks().size() == 0) {
            if (BleTaskRegistry.getContext() == null) {
                return false;
            }
            // KEEP leaves an already queued or running launcher job in place, so repeated calls
            // never queue a second one.
            workManager.enqueueUniqueWork("BleService", ExistingWorkPolicy.KEEP, new OneTimeWorkRequest.Builder(BleServiceLauncherWorker.class).build());
        }
        return transitionTo(0, true);
    }

    public void cancel() {
        transitionTo(2, true);
    }

    /**
     * Out-of-range targets return false; every other target returns true, even when nothing
     * changes.
     */
    private boolean transitionTo(int toState, boolean persist) {
        if (toState < 0 || toState > 2) {
            return false;
        }
        // The registered instance of this task takes the new state when there is one
        BleTask item = this;
        BleTask found;
        if (getDbId() > 0) {
            found = BleTaskRegistry.findByDbId(getDbId());
        } else {
            found = BleTaskRegistry.findByUuid(getUuid());
        }
        // An unregistered task is added and scheduled only when it is not being cancelled and the
        // registry is enabled; otherwise the change applies to this object alone.
        if (found == null) {
            if (2 != toState && BleTaskRegistry.isEnabled()) {
                BleTaskRegistry.add(this);
                BleTaskRegistry.schedule(this);
            }
        } else {
            item = found;
        }
        // Persisting and broadcasting happen only on a real change, so repeating a transition does
        // nothing. Rows are written only for tasks with a database id.
        if (toState != item.getState()) {
            item.setState(toState);
            if (persist) {
                if (item.getDbId() > 0) {
                    TaskStore.getInstance().update(item);
                }
            }
            broadcastStateChange(item);
        }
        return true;
    }

    /**
     * Starts in state 2 with a fresh random UUID and database id 0 until init supplies one.
     */
    public BleTask(int cat, int kind, int retries, String label, WorkManager workManager) {
        this.state = 2;
        this.workManager = workManager;
        this.uuid = UUID.randomUUID();
        init(0, cat, kind, retries, label);
    }
}
