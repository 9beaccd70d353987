package unnamed;

public final class SettingsProvider implements Factory<ReportScheduler> {
    private final ServiceModule source;

    public SettingsProvider(ServiceModule source) {
        this.source = source;
    }

    public static SettingsProvider create(ServiceModule source) {
        return new SettingsProvider(source);
    }

    public static ReportScheduler provide(ServiceModule source) {
        // Calls the module on every get; this factory caches nothing.
        return ProvisionChecks.checkNotNull(source.createReportScheduler());
    }

    @Override
    public ReportScheduler get() {
        return provide(source);
    }

}
