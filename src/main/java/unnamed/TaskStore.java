package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The saved states of the persisted BLE tasks (those with a database id), kept for the app's run. */
public final class TaskStore {
    private static final TaskStore INSTANCE = new TaskStore();

    private final Map<Long, Integer> states = new HashMap<>();

    public static TaskStore getInstance() {
        return INSTANCE;
    }

    public synchronized void update(BleTask task) {
        states.put(task.getDbId(), task.getState());
    }

    public synchronized Integer getState(long dbId) {
        return states.get(dbId);
    }
}
