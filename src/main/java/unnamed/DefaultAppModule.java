/*
 * Provider methods that build app services from a Context. A DialogManager and a FusedSupport
 * helper are newly constructed on each call, and StatusHelper wraps the StatusStore returned by
 * getInstance. PackageManager and WorkManager come from the platform's own accessors.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.work.WorkManager;

import com.belrelor.android.app.dialogs.DialogManager;

public class DefaultAppModule {
    public DialogManager provideDialogs() { return new DialogManager(); }

    public FusedSupport provideHelper(Context context) { return new FusedSupport(context); }

    public StatusHelper provideStatusHelper(Context context) { return new StatusHelper(StatusStore.getInstance(context)); }

    public PackageManager providePackageManager(Context context) { return context.getPackageManager(); }

    public WorkManager provideWorkManager(Context context) { return WorkManager.getInstance(context); }
}
