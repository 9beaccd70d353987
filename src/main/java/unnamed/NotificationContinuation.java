/*
 * Turns a completed task's Bundle result into a CloudMessage by reading the Intent stored under
 * notification_data. It returns null when that entry is absent. A single shared instance is used
 * because the class holds no state.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class NotificationContinuation implements Continuation {

    public static final NotificationContinuation INSTANCE = new NotificationContinuation();

    private NotificationContinuation() {
    }

    @Override
    public final Object then(Task task) {
        Intent intent = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
        if (intent != null) {
            return new CloudMessage(intent);
        }
        return null;
    }
}
