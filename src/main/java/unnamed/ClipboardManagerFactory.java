/*
 * Injection factory for a ClipboardManager: get() takes a Context from its provider and passes it
 * to NativePageViewModel.getClipboardManager. The static provideClipboardManager makes that call
 * for callers that already hold a Context, and ProvisionChecks.checkNotNull rejects a null result.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import javax.inject.Provider;

public final class ClipboardManagerFactory implements Factory<ClipboardManager> {
    private final NativePageViewModel nativePageViewModel;
    private final Provider<Context> contextProvider;

    public ClipboardManagerFactory(NativePageViewModel nativePageViewModel, Provider<Context> contextProvider) {
        this.nativePageViewModel = nativePageViewModel;
        this.contextProvider = contextProvider;
    }

    public static ClipboardManager provideClipboardManager(NativePageViewModel nativePageViewModel, Context context) {
        return ProvisionChecks.checkNotNull(nativePageViewModel.getClipboardManager(context));
    }

    @Override
    public ClipboardManager get() {
        return provideClipboardManager(nativePageViewModel, contextProvider.get());
    }
}
