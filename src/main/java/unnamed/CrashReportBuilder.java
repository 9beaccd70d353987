/*
 * Assembles Crashlytics report objects from device, app, session and throwable data through the
 * nested builders of CrashlyticsReport. buildReportWithSession wraps the header from
 * buildReportHeader around the session from buildSession. buildExceptionEvent and buildAnrEvent
 * each read the screen orientation once and hand it to both the execution part and the
 * device-state part of the event. Exception events wrap the throwable in a ThrowableWrapper and
 * walk its cause chain and thread stacks into frame lists. ANR events reuse the given application
 * record and fill the signal and binary-image slots with placeholder defaults.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.google.firebase.crashlytics.internal.common.*;

public class CrashReportBuilder {
    /**
     * Keys are lowercase ABI names, matched by getCpuArchitectureId after it lowercases
     * Build.CPU_ABI; an ABI with no entry here gets 7 there.
     */
    private static final Map<String, Integer> CPU_ABI_CODES = new HashMap<String, Integer>();

    static {
        CPU_ABI_CODES.put("armeabi", 5);
        CPU_ABI_CODES.put("armeabi-v7a", 6);
        CPU_ABI_CODES.put("arm64-v8a", 9);
        CPU_ABI_CODES.put("x86", 0);
        CPU_ABI_CODES.put("x86_64", 1);
    }

    /**
     * Set on every session built by buildSession; formatting with Locale.US keeps the text
     * independent of the device locale.
     */
    static final String SDK_USER_AGENT;

    static {
        SDK_USER_AGENT = String.format(Locale.US, "Crashlytics Android SDK/%s", "19.4.3");
    }

    private final Context appContext;
    private final IdManager idManager;
    private final AppSettings settings;
    /**
     * Shared instance that supplies the process-detail records used by buildExceptionExecution and
     * buildDeviceRecord.
     */
    private final AppInfoSource infoProvider = AppInfoSource.INSTANCE;
    private final StackTraceFilter stackTraceFilter;
    private final ConfigProvider3 configProvider;

    public CrashReportBuilder(
            Context appContext,
            IdManager idManager,
            AppSettings settings,
            final StackTraceFilter stackTraceFilter,
            final ConfigProvider3 configProvider
    ) {
        this.appContext = appContext;
        this.idManager = idManager;
        this.settings = settings;
        this.stackTraceFilter = stackTraceFilter;
        this.configProvider = configProvider;
    }

    /**
     * Used for the used-RAM figure, where total minus free could otherwise come out negative; e.g.
     * -512 becomes 0, while 2048 stays 2048.
     */
    private static long clampNonNegative(long value) {
        return value <= 0 ? 0 : value;
    }

    /**
     * Lowercases with Locale.US before the lookup so an upper-case ABI still matches; e.g.
     * "ARM64-V8A" gives 9, while an empty ABI or one missing from CPU_ABI_CODES gives 7.
     */
    private static int getCpuArchitectureId() {
        String CPU_ABI_RAW = Build.CPU_ABI;
        if (TextUtils.isEmpty(CPU_ABI_RAW)) {
            return 7;
        }
        Integer abiId = CPU_ABI_CODES.get(CPU_ABI_RAW.toLowerCase(Locale.US));
        return abiId != null ? abiId.intValue() : 7;
    }

    /**
     * ANR executions carry no thread or exception lists, only the application record plus the
     * placeholder signal and binary image from buildDefaultSignal and buildDefaultBinaryImages.
     */
    private CrashlyticsReport.e.d.a.b buildAnrExecutionData(CrashlyticsReport.a application) {
        return CrashlyticsReport.e.d.a.b
                .a()
                .b(application)
                .e(buildDefaultSignal())
                .c(buildDefaultBinaryImages())
                .a();
    }

    /**
     * Rebuilds the application record instead of editing it, copying the eight values read from
     * application. The list slot set by .b receives build-id entries from settings.buildIdInfoList
     * only when the collectBuildIds feature flag is on and that list is non-empty; otherwise it is
     * null.
     */
    private CrashlyticsReport.a buildAppWithCustomAttributes(final CrashlyticsReport.a application) {
        List<CrashlyticsReport.a.a_2> customAttributes = null;
        if (this.configProvider.getSettings().featureFlags.collectBuildIds && (settings.buildIdInfoList.size() > 0)) {
            List<CrashlyticsReport.a.a_2> attributesList = new ArrayList<>();
            for (CustomAttribute attribute : settings.buildIdInfoList) {
                attributesList.add(
                        CrashlyticsReport.a.a_2
                                .a()
                                .d(attribute.getLibraryName())
                                .b(attribute.getArch())
                                .c(attribute.getBuildId())
                                .a()
                );
            }
            // Wrapped so the finished report cannot be altered through this list.
            customAttributes = Collections.unmodifiableList(attributesList);
        }
        return CrashlyticsReport.a
                .a()
                .c(application.c())
                .e(application.e())
                .g(application.g())
                .i(application.i())
                .d(application.d())
                .f(application.f())
                .h(application.h())
                .j(application.j())
                .b(customAttributes)
                .a();
    }

    /**
     * Hardware snapshot for the session: ABI code, core count, total RAM, total size of the data
     * partition, emulator flag, device state, manufacturer, model and product.
     */
    private CrashlyticsReport.e.c buildDeviceData() {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        final int arch = getCpuArchitectureId();
        final int availableProcessors = Runtime.getRuntime().availableProcessors();
        final long totalRam = DeviceUtils.getTotalRamInBytes(appContext);
        // Casting the block count to long first makes the multiplication 64-bit; e.g. 4,000,000
        // blocks of 4096 bytes is 16,384,000,000, which would overflow an int.
        final long diskSpace = (long) statFs.getBlockCount() * statFs.getBlockSize();
        final boolean isEmulator = DeviceUtils.isEmulator();
        final int state = DeviceUtils.getDeviceState();
        final String manufacturer = Build.MANUFACTURER;
        final String modelClass = Build.PRODUCT;

        return CrashlyticsReport.e.c.a()
                .b(arch)
                .f(Build.MODEL)
                .c(availableProcessors)
                .h(totalRam)
                .d(diskSpace)
                .i(isEmulator)
                .j(state)
                .e(manufacturer)
                .g(modelClass)
                .a();
    }

    /**
     * Per-event device state, using the orientation the caller already read. A null battery level
     * stays null when widened to Double, and used RAM is total minus free, clamped at zero.
     */
    private CrashlyticsReport.e.d.c buildDeviceInfo(int orientation) {
        final BatteryInfo batteryInfo = BatteryInfo.get(appContext);
        final Float batteryLevel = batteryInfo.getBatteryLevel();
        final Double batteryVelocity = batteryLevel != null ? batteryLevel.doubleValue() : null;
        final int batteryState = batteryInfo.getBatteryState();
        final boolean emulator = DeviceUtils.isProximitySensorCovered(appContext);
        final long usedRam = clampNonNegative(
                DeviceUtils.getTotalRamInBytes(appContext) - DeviceUtils.getFreeRamInBytes(appContext)
        );
        final long diskUsed = DeviceUtils.getUsedDiskSpaceInBytes(Environment.getDataDirectory().getPath());
        return CrashlyticsReport.e.d.c
                .a()
                .b(batteryVelocity)
                .c(batteryState)
                .f(emulator)
                .e(orientation)
                .g(usedRam)
                .d(diskUsed)
                .a();
    }

    /**
     * Placeholder image entry with both numeric fields set to 0, carrying the package name and
     * settings.buildId.
     */
    private CrashlyticsReport.e.d.a.b.a_2 buildDefaultBinaryImage() {
        return CrashlyticsReport.e.d.a.b.a_2.a()
                .b(0L)
                .d(0L)
                .c(settings.packageName)
                .e(settings.buildId)
                .a();
    }

    /**
     * Placeholder signal with both string fields "0" and the numeric field 0, shared by exception
     * and ANR executions.
     */
    private CrashlyticsReport.e.d.a.b.d_2 buildDefaultSignal() {
        return CrashlyticsReport.e.d.a.b.d_2
                .a()
                .d("0")
                .c("0")
                .b(0L)
                .a();
    }

    private List<CrashlyticsReport.e.d.a.b.a_2> buildDefaultBinaryImages() {
        return Collections.singletonList(buildDefaultBinaryImage());
    }

    /**
     * Builds one exception record and recurses into its cause with curDepth + 1; a null stack
     * trace becomes an empty frame list. Once curDepth reaches maxDepth, the remaining causes are
     * only counted. E.g. with maxDepth 1 and a chain A caused by B caused by C, A nests B, and B
     * records 1 skipped and nests nothing.
     */
    private CrashlyticsReport.e.d.a.b.c buildExceptionStackRecursive(final ThrowableWrapper throwable, final int importance, final int maxDepth, final int curDepth) {
        final String errType = throwable.type;
        final String errMessage = throwable.message;
        StackTraceElement[] errStack = throwable.stackTrace;
        errStack = errStack != null ? errStack : new StackTraceElement[0];
        ThrowableWrapper errCause = throwable.cause;
        int skippedErrors = 0;

        // past the maximum depth, only the number of remaining causes is reported
        if (curDepth >= maxDepth) {
            ThrowableWrapper errorCause = errCause;
            while (errorCause != null) {
                errorCause = errorCause.cause;
                skippedErrors++;
            }
        }

        final CrashlyticsReport.e.d.a.b.c.a_2 result = CrashlyticsReport.e.d.a.b.c.a()
                .f(errType)
                .e(errMessage)
                .c(buildFrames(errStack, importance))
                .d(skippedErrors);
        // Recursion happens only when nothing was counted, so a record never holds both a nested
        // cause and a skip count; at maxDepth with no further cause, the chain simply ends.
        if (errCause != null && skippedErrors == 0) {
            result.b(buildExceptionStackRecursive(errCause, importance, maxDepth, curDepth + 1));
        }
        return result.a();
    }

    /**
     * Starts the walk at depth 0, so maxDepth 0 reports only the top throwable and counts all of
     * its causes as skipped.
     */
    private CrashlyticsReport.e.d.a.b.c buildExceptionStack(final ThrowableWrapper throwable, final int importance, final int maxDepth) {
        return buildExceptionStackRecursive(throwable, importance, maxDepth, 0);
    }

    private CrashlyticsReport.e.d.a buildExceptionExecution(int orientation, ThrowableWrapper throwable, Thread thread, final int importance, final int maxDepth, final boolean includeOtherThreads) {
        final CrashlyticsReport.e.d.a.c currentDeviceData = infoProvider.getCurrentProcessDetails(appContext);
        // A value of 100 from currentDeviceData.b() gives false and any other positive value gives
        // true, while 0 or below leaves the flag null.
        final Boolean isBackgrounded = currentDeviceData.b() > 0 ? (currentDeviceData.b() != 100) : null;

        return CrashlyticsReport.e.d.a
                .a()
                .c(isBackgrounded)
                .d(currentDeviceData)
                .b(infoProvider.getAppProcessDetails(appContext))
                .h(orientation)
                .f(buildExceptionExecutionData(throwable, thread, importance, maxDepth, includeOtherThreads))
                .a();
    }

    private CrashlyticsReport.e.d.a buildAnrExecution(int orientation, CrashlyticsReport.a application) {
        // Unlike the exception path, this is never null: application.c() of 100 gives false, and
        // any other value, 0 included, gives true.
        final boolean isBackgrounded = application.c() != 100;
        return CrashlyticsReport.e.d.a
                .a()
                .c(isBackgrounded)
                .d(buildDeviceRecord(application))
                .h(orientation)
                .f(buildAnrExecutionData(application))
                .a();
    }

    /**
     * Passes three values of the application record to buildProcessDetails in the order e, d, c.
     */
    private CrashlyticsReport.e.d.a.c buildDeviceRecord(CrashlyticsReport.a application) {
        return infoProvider
                .buildProcessDetails(
                        application.e(),
                        application.d(),
                        application.c()
                );
    }

    /**
     * The threads and the exception chain share one importance; the signal and binary images are
     * the same placeholders used for ANR events.
     */
    private CrashlyticsReport.e.d.a.b buildExceptionExecutionData(ThrowableWrapper throwable, Thread thread, final int importance, final int maxDepth, final boolean includeMultiThreadedStack) {
        return CrashlyticsReport.e.d.a.b
                .a()
                .f(buildThreads(throwable, thread, importance, includeMultiThreadedStack))
                .d(buildExceptionStack(throwable, importance, maxDepth))
                .e(buildDefaultSignal())
                .c(buildDefaultBinaryImages())
                .a();
    }

    /*
     *  EXCEPTION BUILDER
     */

    private List<CrashlyticsReport.e.d.a.b.e_2.b_2> buildFrames(StackTraceElement[] trace, final int importance) {
        // Each frame gets a fresh builder already carrying the importance, which buildFrame
        // completes; an empty trace yields an empty unmodifiable list.
        List<CrashlyticsReport.e.d.a.b.e_2.b_2> frames = new ArrayList<CrashlyticsReport.e.d.a.b.e_2.b_2>();

        for (StackTraceElement traceElement : trace) {
            frames.add(buildFrame(traceElement, CrashlyticsReport.e.d.a.b.e_2.b_2.a().c(importance)));
        }

        return Collections.unmodifiableList(frames);
    }

    private CrashlyticsReport.e.d.a.b.e_2.b_2 buildFrame(StackTraceElement trace, CrashlyticsReport.e.d.a.b.e_2.b_2.a_2 frameBuilder) {
        long address = trace.isNativeMethod() ? Math.max(trace.getLineNumber(), 0L) : 0L;
        // The symbol is the class and method joined by a dot, e.g. Foo.bar; getFileName may return
        // null when the frame has no file.
        String symbol = trace.getClassName() + "." + trace.getMethodName();
        String filename = trace.getFileName();
        long offset = !trace.isNativeMethod() && trace.getLineNumber() > 0 ? trace.getLineNumber() : 0L;

        return frameBuilder
                .e(address)
                .f(symbol)
                .b(filename)
                .d(offset)
                .a();
    }

    /**
     * Application part of the session: the app identifier and install id come from idManager, and
     * the version and development-platform details from settings.
     */
    private CrashlyticsReport.e.a buildSessionApplication() {
        return CrashlyticsReport.e.a.a()
                .e(idManager.getAppIdentifier())
                .g(settings.versionCode)
                .d(settings.versionName)
                .f(idManager.getInstallIds().getCrashlyticsInstallId())
                .b(settings.developmentPlatformProvider.getDevelopmentPlatform())
                .c(settings.developmentPlatformProvider.getDevelopmentPlatformVersion())
                .a();
    }

    /**
     * sessionId and currentTimeSeconds are stored as given; the OS and device parts are read fresh
     * on each call.
     */
    private CrashlyticsReport.e buildSession(String sessionId, long currentTimeSeconds) {
        return CrashlyticsReport.e
                .a()
                .m(currentTimeSeconds)
                .j(sessionId)
                .h(SDK_USER_AGENT)
                .b(buildSessionApplication())
                .l(buildOsInfo())
                .e(buildDeviceData())
                .i(3)
                .a();
    }

    private CrashlyticsReport.e.e_2 buildOsInfo() {
        return CrashlyticsReport.e.e_2
                .a()
                .d(3)
                .e(Build.VERSION.RELEASE)
                .b(Build.VERSION.CODENAME)
                .c(DeviceUtils.isRooted())
                .a();
    }

    /*
     * BUILDER FUNCTIONS
     */

    private CrashlyticsReport.e.d.a.b.e_2 buildThreadDefault(Thread thread, StackTraceElement[] stacktrace) {
        // Threads other than the crashing one are always recorded with importance 0.
        return buildThread(thread, stacktrace, 0);
    }

    private CrashlyticsReport.e.d.a.b.e_2 buildThread(Thread thread, StackTraceElement[] stacktrace, int importance) {
        return CrashlyticsReport.e.d.a.b.e_2
                .a()
                .d(thread.getName())
                .c(importance)
                .b(buildFrames(stacktrace, importance))
                .a();
    }

    /**
     * The crashing thread comes first, built from the wrapped throwable's stack trace with the
     * caller's importance. When includeAllThreads is set, each other thread from
     * Thread.getAllStackTraces is appended with its trace passed through stackTraceFilter. Their
     * order follows the map's iteration and is not fixed.
     */
    private List<CrashlyticsReport.e.d.a.b.e_2> buildThreads(ThrowableWrapper throwable, Thread thread, int importance, final boolean includeAllThreads) {
        List<CrashlyticsReport.e.d.a.b.e_2> threads = new ArrayList<CrashlyticsReport.e.d.a.b.e_2>();
        threads.add(buildThread(thread, throwable.stackTrace, importance));

        if (includeAllThreads) {
            for (Map.Entry<Thread, StackTraceElement[]> trace : Thread.getAllStackTraces().entrySet()) {
                key:
                {
                    Thread key = trace.getKey();
                    if (key.equals(thread)) {
                        break key;  // we capture this one first so as to not display multiple entries
                        // of the thread that caused the crash
                    }
                    threads.add(buildThreadDefault(key, stackTraceFilter.filter(trace.getValue())));
                }
            }
        }

        return Collections.unmodifiableList(threads);
    }

    /*
     * PUBLIC API
     */

    public CrashlyticsReport buildReportWithSession(String sessionId, long currentTimeSeconds) {
        // buildReportHeader leaves its builder unfinished so the session can be attached here
        // before .a() builds the report.
        return buildReportHeader().m(buildSession(sessionId, currentTimeSeconds)).a();
    }

    /**
     * The install ids and auth token are read from idManager on each call; the versions and app id
     * come from settings.
     */
    private CrashlyticsReport.b buildReportHeader() {
        return CrashlyticsReport
                .b()
                .l("19.4.3")
                .h(settings.googleAppId)
                .i(idManager.getInstallIds().getCrashlyticsInstallId())
                .g(idManager.getInstallIds().getFirebaseInstallationId())
                .f(idManager.getInstallIds().getFirebaseAuthToken())
                .d(settings.versionCode)
                .e(settings.versionName)
                .k(4);
    }

    public CrashlyticsReport.e.d buildAnrEvent(CrashlyticsReport.a application) {
        // Read once and passed to both buildAnrExecution and buildDeviceInfo so the two parts
        // agree. The event is tagged "anr", and its .f slot takes application.i() where
        // buildExceptionEvent passes currentTimeSeconds.
        final int currentOrientation = this.appContext.getResources().getConfiguration().orientation;
        return CrashlyticsReport.e.d
                .a()
                .g("anr")
                .f(application.i())
                .b(buildAnrExecution(currentOrientation, buildAppWithCustomAttributes(application)))
                .c(buildDeviceInfo(currentOrientation))
                .a();
    }

    public CrashlyticsReport.e.d buildExceptionEvent(Throwable throwable, Thread thread, String frameAddress, long currentTimeSeconds, final int importance, final int maxDepth, final boolean includeAllThreads) {
        final int currentOrientation = this.appContext.getResources().getConfiguration().orientation;
        // The throwable is wrapped once with stackTraceFilter. That wrapper feeds both the
        // crashing thread's frames and the exception chain, and frameAddress fills the same .g
        // slot that buildAnrEvent sets to "anr".
        final ThrowableWrapper capturedThrowable = ThrowableWrapper.create(throwable, this.stackTraceFilter);

        return CrashlyticsReport.e.d
                .a()
                .g(frameAddress)
                .f(currentTimeSeconds)
                .b(buildExceptionExecution(currentOrientation, capturedThrowable, thread, importance, maxDepth, includeAllThreads))
                .c(buildDeviceInfo(currentOrientation))
                .a();
    }
}
