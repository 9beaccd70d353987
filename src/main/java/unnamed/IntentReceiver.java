/*
 * Callback contract for handling a delivered Intent along with a Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface IntentReceiver {
    void onReceive(Context context, Intent intent);
}
