package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the scripts a screen sends to its page one after another on the main thread, in the order
 * they were posted (a web view takes scripts only there).
 */
public class EventBuffer {

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public void post(Runnable event) {
        mainThread.post(event);
    }
}
