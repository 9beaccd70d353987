/*
 * Routes BasicDialog results back to whoever asked for them. showDialogWithLayout stores the
 * listener under its hashCode, then shows a BasicDialog carrying that code as its request code and
 * fragment tag. The dialog later calls notifyConfirmed or notifyCancelled with the code. Those
 * calls take the listener out of the map, so each request is answered at most once. Dialogs appear
 * on the most recently registered activity that is still registered.
 */
package com.belrelor.android.app.dialogs;

import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DialogException;

public class DialogManager {
    /**
     * Keys are listener hash codes. Showing a second dialog for the same listener replaces its
     * entry, so only the first report reaches it.
     */
    private final SparseArray<BasicDialog.DialogListener> listeners = new SparseArray<>();
    /**
     * The activity that hosts new dialogs, or null when none is registered.
     */
    private AppCompatActivity currentActivity;
    private List<AppCompatActivity> activities = new ArrayList<>();

    /** The listener that asked for dialog {@code code}, taken out of the map: each dialog reports once. */
    private BasicDialog.DialogListener takeListener(int code) {
        // Listeners are registered under their own hashCode, so matching on hashCode finds the
        // entry whose key equals the code. Removing the entry and returning immediately avoids
        // walking past the change.
        synchronized (listeners) {
            int count = listeners.size();

            for (int i = 0; i < count; ++i) {
                int key = listeners.keyAt(i);
                BasicDialog.DialogListener listener = listeners.get(key);

                if (code == listener.hashCode()) {
                    listeners.remove(key);
                    return listener;
                }
            }

            return null;
        }
    }

    public void registerActivity(AppCompatActivity activity) {
        activities.add(activity);
        // The newest registration becomes the host for dialogs.
        currentActivity = activity;
    }

    /**
     * An unknown code, or one already answered, is ignored.
     */
    public void notifyCancelled(int requestCode) {
        BasicDialog.DialogListener listener = takeListener(requestCode);
        if (listener == null) {
            return;
        }

        listener.onCancelled();
    }

    public void notifyConfirmed(int requestCode, Map<String, String> values) {
        BasicDialog.DialogListener listener = takeListener(requestCode);
        if (listener == null) {
            return;
        }

        listener.onConfirmed(values);
    }

    public void unregisterActivity(AppCompatActivity activity) {
        // Falls back to the last remaining registration. For example, after registering A then B,
        // unregistering B makes A current again.
        if (currentActivity == activity) {
            currentActivity = null;
        }

        activities.remove(activity);
        if (currentActivity == null && activities.size() > 0) {
            currentActivity = activities.get(activities.size() - 1);
        }
    }

    public void showDialog(BasicDialog.DialogListener listener, String title, CharSequence message, String positiveText, String negativeText) {
        ArrayList<String> viewResIds = new ArrayList<>();
        // Both arguments are the same empty list, so the dialog restores no view values; with
        // layout 0 it shows the plain message.
        ArrayList<String> initialViews = viewResIds;
        showDialogWithLayout(listener, title, message, positiveText, negativeText, 0, viewResIds, initialViews);
    }

    public void showDialogWithLayout(BasicDialog.DialogListener listener, String title, CharSequence message, String positiveButtonText, String negativeButtonText, int layoutResId, ArrayList<String> viewResIds, ArrayList<String> initialViewValues) {
        // With no host activity, the failure is only recorded in Crashlytics. The listener is not
        // stored and never hears back.
        if (currentActivity == null) {
            String msg = String.format(Locale.CANADA, "DialogManager : cannot show dialog={title: %s, message: %s}", title, message);
            DialogException ex = new DialogException(msg);
            FirebaseCrashlytics.getInstance().recordException(ex);
            return;
        }

        final FragmentManager fm = currentActivity.getSupportFragmentManager();
        final int requestCode = listener.hashCode();
        final String tag = String.valueOf(requestCode);

        synchronized (listeners) {
            // Stored before the dialog is shown, so a result can find the listener.
            listeners.put(requestCode, listener);
        }

        DialogFragment dialog = BasicDialog.newCustomInstance(requestCode, title, message, positiveButtonText, negativeButtonText, layoutResId, viewResIds, initialViewValues);
        dialog.show(fm, tag);
    }
}
