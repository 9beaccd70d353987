/*
 * Stand-in for FullStory's Android SDK (com.fullstory.FS), which the registry doesn't serve. No session is
 * recorded or sent anywhere: the calls that FullStory's build plugin puts in place of plain Android calls
 * (FS.Resources_setImageResource, FS.log_d, ...) do the plain call, and the session calls keep a local
 * session that restart() opens and shutdown() closes. Called members only.
 */
package com.fullstory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import okhttp3.OkHttpClient;

public final class FS {
    private static String session;
    private static FSOnReadyListener readyListener;
    private static final List<FSStatusListener> statusListeners = new ArrayList<>();

    private FS() {
    }

    /**
     * Starts a session when none runs. As with the SDK, the session is ready after restart returns:
     * the ready and status listeners (also those set just after) are told on the main thread.
     */
    public static synchronized void restart() {
        if (session != null) return;
        String started = session = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> ready(started));
    }

    private static void ready(String started) {
        FSOnReadyListener ready;
        List<FSStatusListener> listeners;
        synchronized (FS.class) {
            if (!started.equals(session)) return;
            ready = readyListener;
            listeners = new ArrayList<>(statusListeners);
        }
        FSSessionData data = new FSSessionData(null);
        if (ready != null) ready.onReady(data);
        for (FSStatusListener l : listeners) l.onSession(data);
    }

    public static synchronized void shutdown() {
        session = null;
    }

    /** The running session's id, or null when none runs. */
    public static synchronized String getCurrentSession() {
        return session;
    }

    /** Nothing is recorded, so no session has a replay address. */
    public static String getCurrentSessionURL() {
        return null;
    }

    public static synchronized void setReadyListener(FSOnReadyListener listener) {
        readyListener = listener;
    }

    public static synchronized void registerStatusListener(FSStatusListener listener) {
        if (!statusListeners.contains(listener)) statusListeners.add(listener);
    }

    public static synchronized void unregisterStatusListener(FSStatusListener listener) {
        statusListeners.remove(listener);
    }

    /** Recording is never on, so no view needs unmasking. */
    public static void unmask(View view) {
    }

    public static void trackWebView(WebView webView) {
    }

    public static boolean isFullStoryCanvas(Canvas canvas) {
        return false;
    }

    public static void okhttp_addInterceptors(OkHttpClient.Builder builder) {
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void Resources_setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static Drawable Resources_getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static Drawable Resources_getDrawable(Resources resources, int resId) {
        return resources.getDrawable(resId, null);
    }

    public static void bitmap_recycle(Bitmap bitmap) {
        bitmap.recycle();
    }

    public static Typeface typefaceCreateDerived(Typeface family, int style) {
        return Typeface.create(family, style);
    }

    public static Thread.UncaughtExceptionHandler getDefaultUncaughtExceptionHandler() {
        return Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public static int log_d(String tag, String message) {
        return Log.d(tag, message);
    }

    public static int log_d(String tag, String message, Throwable throwable) {
        return Log.d(tag, message, throwable);
    }

    public static int log_i(String tag, String message) {
        return Log.i(tag, message);
    }

    public static int log_v(String tag, String message) {
        return Log.v(tag, message);
    }
}
