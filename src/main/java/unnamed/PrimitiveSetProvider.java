/*
 * Dagger-style factory for the Set of Startable objects. Each get pulls one instance from each of
 * its five providers and passes them, with the stored StartupModule, to provideSet. provideSet
 * delegates to module.provideStartables and runs the result through Preconditions.checkNotNull, so
 * a caller gets either a set or a NullPointerException. The phone-number tracker travels as its
 * LazyValue wrapper, not as the tracker itself.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;

public final class PrimitiveSetProvider implements InstanceFactory<Set<Startable>> {
    /**
     * One provider per input of provideStartables besides the module. Each provider is queried on
     * every get, so whether instances are shared depends on those providers.
     */
    private final Provider<PreferenceLinkHandler> preferenceLinkHandlerProvider;
    private final Provider<LazyValue<PhoneNumberTapTracker>> phoneNumberTapTrackerProvider;
    private final Provider<EmailPreferenceTracker> emailPreferenceTrackerProvider;
    private final Provider<LogoutController> logoutControllerProvider;
    private final Provider<DevModeUnlocker> devModeUnlockerProvider;

    /**
     * Held directly rather than through a provider, so every get uses this same module instance.
     */
    private final StartupModule module;

    /**
     * Only stores its arguments; no provider is queried until get.
     */
    public PrimitiveSetProvider(StartupModule module,
            Provider<PreferenceLinkHandler> preferenceLinkHandlerProvider,
            Provider<LazyValue<PhoneNumberTapTracker>> phoneNumberTapTrackerProvider,
            Provider<EmailPreferenceTracker> emailPreferenceTrackerProvider,
            Provider<LogoutController> logoutControllerProvider,
            Provider<DevModeUnlocker> devModeUnlockerProvider) {
        this.module = module;
        this.preferenceLinkHandlerProvider = preferenceLinkHandlerProvider;
        this.phoneNumberTapTrackerProvider = phoneNumberTapTrackerProvider;
        this.emailPreferenceTrackerProvider = emailPreferenceTrackerProvider;
        this.logoutControllerProvider = logoutControllerProvider;
        this.devModeUnlockerProvider = devModeUnlockerProvider;
    }

    /**
     * Static form, so the set can be built from already-resolved values without a factory
     * instance.
     */
    public static Set<Startable> provideSet(StartupModule module,
            PreferenceLinkHandler preferenceLinkHandler,
            LazyValue<PhoneNumberTapTracker> phoneNumberTapTracker,
            EmailPreferenceTracker emailPreferenceTracker, LogoutController logoutController,
            DevModeUnlocker devModeUnlocker) {
        return Preconditions.checkNotNull(module.provideStartables(preferenceLinkHandler,
                phoneNumberTapTracker, emailPreferenceTracker, logoutController,
                devModeUnlocker));
    }

    @Override
    public Set<Startable> get() {
        // The arguments must follow provideSet's parameter order; all five dependency types
        // differ, so a swapped pair fails to compile.
        return provideSet(this.module, this.preferenceLinkHandlerProvider.get(),
                this.phoneNumberTapTrackerProvider.get(), this.emailPreferenceTrackerProvider.get(),
                this.logoutControllerProvider.get(), this.devModeUnlockerProvider.get());
    }
}
