package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardManagerFactory implements Factory<ClipboardManager> {

    public static ClipboardManager provideClipboardManager(NativePageViewModel nativePageViewModel, Context context) {
        return ProvisionChecks.checkNotNull(nativePageViewModel.getClipboardManager(context));
    }
}
