/*
 * Lazily starts one background LooperThread and hands its Looper to every later caller.
 */
package unnamed;

import android.os.Looper;

public class BackgroundLooperHolder {
    private static Looper looper;

    public static Looper getLooper() {
        if (looper == null) {
            synchronized (BackgroundLooperHolder.class) {
                // The second check inside the lock stops two racing first callers from each
                // starting a thread.
                if (looper == null) {
                    //Start a new thread...
                    LooperThread t = new LooperThread("background");
                    t.start();
                    looper = t.getLooper();
                }
            }
        }
        return looper;
    }
}
