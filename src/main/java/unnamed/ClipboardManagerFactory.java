package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardManagerFactory implements Provider2<ClipboardManager> {

    public static ClipboardManager provideClipboardManager(NativePageViewModel nativePageViewModel, Context context) {
        return ProvisionChecks.checkNotNull(nativePageViewModel.getClipboardManager(context));
    }
}
