/*
 * Single-method callback that is handed an Android Activity.
 */
package unnamed;

import android.app.Activity;

interface ActivityListener {
    void onActivity(Activity activity);
}
