/*
 * Supplies a PanelConfig by passing a Scheduler, taken from an injected provider, to PanelModule,
 * and refuses a null result. The static providePanelSettings takes a ready Scheduler instead.
 */
package unnamed;

import io.reactivex.Scheduler;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PanelSettingsProvider implements Factory<PanelConfig> {
    /**
     * Yields the Scheduler passed to providePanelConfig; get reads it afresh on each call.
     */
    private final Provider<Scheduler> clockProvider;
    private final PanelModule module;

    public PanelSettingsProvider(PanelModule panelModule, Provider<Scheduler> schedulerProvider) {
        this.module = panelModule;
        this.clockProvider = schedulerProvider;
    }

    public static PanelSettingsProvider create(PanelModule panelModule, Provider<Scheduler> schedulerProvider) {
        return new PanelSettingsProvider(panelModule, schedulerProvider);
    }

    public static PanelConfig providePanelSettings(PanelModule panelModule, Scheduler scheduler) {
        return Preconditions.checkNotNullFromProvides(panelModule.providePanelConfig(scheduler));
    }

    @Override
    public PanelConfig get() {
        // Nothing is cached: each get asks the provider for a Scheduler and calls the module
        // again.
        return providePanelSettings(this.module, this.clockProvider.get());
    }
}
