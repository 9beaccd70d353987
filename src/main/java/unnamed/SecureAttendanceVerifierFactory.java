/*
 * Builds a SecureAttendanceVerifier from eleven injected providers. The constructor and create()
 * only store the providers. Each get() resolves every provider and passes the values to
 * newInstance, which calls the verifier constructor, so every get() returns a new verifier and
 * this class caches nothing. The argument order is the same in all four parameter and argument
 * lists, and that alone keeps each value reaching the matching verifier parameter.
 */
package unnamed;

import javax.inject.Provider;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.content.Context;

import androidx.work.WorkManager;

import com.belrelor.android.app.attendance.secure.SecureAttendanceVerifier;

public final class SecureAttendanceVerifierFactory implements Factory<SecureAttendanceVerifier>  {

    /**
     * Supplies the LocationSourceType passed as the first verifier argument.
     */
    private final Provider<LocationSourceType> attendanceProvider;

    private final Provider<AttendanceRepository> attendanceRepository;

    private final Provider<Context> context;

    private final Provider<AttendancePreferences> attendancePreferences;

    /**
     * This and observeScheduler are told apart only by position; get() resolves subscribeScheduler
     * first and passes it as the fifth argument.
     */
    private final Provider<DelegatingScheduler> subscribeScheduler;

    private final Provider<DelegatingScheduler> observeScheduler;

    private final Provider<MetricManager> metrics;

    private final Provider<ForegroundServiceLauncher> serviceLauncher;

    private final Provider<WorkManager> workManager;

    /**
     * Supplies the MutableStateFlow<String> given to the verifier; the verifier receives the flow
     * object itself, not a snapshot of its current string.
     */
    private final Provider<MutableStateFlow<String>> roomId;

    /**
     * Supplies the last verifier argument; get() resolves it after all the others.
     */
    private final Provider<AttendanceSessionCache> sessionCache;

    /**
     * subscribeScheduler and observeScheduler share the type Provider<DelegatingScheduler>. Swapping them at a
     * call site still compiles, so keep this parameter order in sync with the injection graph.
     */
    public SecureAttendanceVerifierFactory(Provider<LocationSourceType> attendanceProvider,
            Provider<AttendanceRepository> attendanceRepository, Provider<Context> context,
            Provider<AttendancePreferences> attendancePreferences,
            Provider<DelegatingScheduler> subscribeScheduler, Provider<DelegatingScheduler> observeScheduler,
            Provider<MetricManager> metrics, Provider<ForegroundServiceLauncher> serviceLauncher,
            Provider<WorkManager> workManager, Provider<MutableStateFlow<String>> roomId,
            Provider<AttendanceSessionCache> sessionCache) {
        this.attendanceProvider = attendanceProvider;
        this.attendanceRepository = attendanceRepository;
        this.context = context;
        this.attendancePreferences = attendancePreferences;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.metrics = metrics;
        this.serviceLauncher = serviceLauncher;
        this.workManager = workManager;
        this.roomId = roomId;
        this.sessionCache = sessionCache;
    }

    /**
     * Static entry point equal to calling the constructor; it repeats the same eleven parameters
     * in the same order, so both lists must change together.
     */
    public static SecureAttendanceVerifierFactory create(Provider<LocationSourceType> attendanceProvider,
            Provider<AttendanceRepository> attendanceRepository, Provider<Context> context,
            Provider<AttendancePreferences> attendancePreferences,
            Provider<DelegatingScheduler> subscribeScheduler, Provider<DelegatingScheduler> observeScheduler,
            Provider<MetricManager> metrics, Provider<ForegroundServiceLauncher> serviceLauncher,
            Provider<WorkManager> workManager, Provider<MutableStateFlow<String>> roomId,
            Provider<AttendanceSessionCache> sessionCache) {
        return new SecureAttendanceVerifierFactory(attendanceProvider,
                attendanceRepository, context, attendancePreferences,
                subscribeScheduler, observeScheduler,
                metrics, serviceLauncher,
                workManager, roomId, sessionCache);
    }

    /**
     * Arguments pass straight to the SecureAttendanceVerifier constructor in the same order.
     * Changing that constructor means updating this list, create() and get() together, and taking
     * extra care with the two DelegatingScheduler schedulers, which the compiler cannot tell apart.
     */
    public static SecureAttendanceVerifier newInstance(LocationSourceType attendanceProvider,
            AttendanceRepository attendanceRepository, Context context,
            AttendancePreferences attendancePreferences, DelegatingScheduler subscribeScheduler,
            DelegatingScheduler observeScheduler, MetricManager metrics,
            ForegroundServiceLauncher serviceLauncher, WorkManager workManager,
            MutableStateFlow<String> roomId, AttendanceSessionCache sessionCache) {
        // Any check or side effect on these arguments happens inside SecureAttendanceVerifier;
        // this method adds none.
        return new SecureAttendanceVerifier(attendanceProvider, attendanceRepository,
            context, attendancePreferences, subscribeScheduler, observeScheduler, metrics, serviceLauncher, workManager, roomId, sessionCache);
    }

    @Override
    public SecureAttendanceVerifier get() {
        // Java evaluates these arguments left to right, so providers are asked in declaration
        // order; a provider that throws stops construction before the verifier constructor runs.
        return newInstance(attendanceProvider.get(), attendanceRepository.get(),
                context.get(), attendancePreferences.get(),
                subscribeScheduler.get(), observeScheduler.get(),
                metrics.get(), serviceLauncher.get(),
                workManager.get(), roomId.get(), sessionCache.get());
    }
}
