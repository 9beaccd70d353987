/*
 * Recycles resources either at once on the calling thread or later on the main thread, through a
 * Handler message with what = 1. A cache hit, or a dispatch made while an inline recycle is
 * running, is posted instead of recycled in place.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadDispatcher {
    private final Handler handler =
            new Handler(Looper.getMainLooper(), new MainThreadDispatcher.HandlerCallback());
    private boolean dispatching;

    synchronized void dispatch(
            Resource2<?> resource,
            boolean isCacheHit) {
        // synchronized is reentrant, so a dispatch made from inside resource.recycle() on the same
        // thread enters here, sees dispatching as true, and is posted rather than nested.
        if (dispatching || isCacheHit) {
            handler.obtainMessage(1, resource).sendToTarget();
        } else {
            dispatching = true;
            resource.recycle();
            dispatching = false;
        }
    }

    private static final class HandlerCallback implements Handler.Callback {
        HandlerCallback() {}

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                ((Resource2) message.obj).recycle();
                return true;
            }

            return false;
        }
    }
}
