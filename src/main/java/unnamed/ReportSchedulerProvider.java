/*
 * A dependency-injection factory that hands out the ReportScheduler the service module builds,
 * after ProvisionChecks.checkNotNull has checked it.
 */
package unnamed;

public final class ReportSchedulerProvider implements Factory<ReportScheduler> {
    private final ServiceModule source;

    public ReportSchedulerProvider(ServiceModule source) {
        this.source = source;
    }

    /**
     * A static alias for the constructor.
     */
    public static ReportSchedulerProvider create(ServiceModule source) {
        return new ReportSchedulerProvider(source);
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
