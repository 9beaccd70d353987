package unnamed;

import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.network.ServerAddress;
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor;

import java.util.List;
import java.util.Locale;

/**
 * ExamEventReporter queues exam enter and exit events and flushes the
 * pending events whenever the connection state monitor reports a connection.
 */
public class ExamEventReporter {

    private static final String TAG = "";
    private EventSession session;
    private List<ExamEvent> events;
    private ConnectionStateMonitor connectionMonitor;
    private SessionManager sessionStore;
    private Clock timeProvider;
    private EventBuffer ioScheduler;
    private volatile boolean started;

    private final IoDispatcher retryPolicy;


    private EventBuffer scheduler;
    private io.reactivex.disposables.Disposable subscription = null;

    public ExamEventReporter(
            EventSession session,
            List<ExamEvent> pendingEvents,
            SessionManager sessionStore,
            ConnectionStateMonitor connectionMonitor,
            Clock timeProvider,
            EventBuffer scheduler,
            EventBuffer ioScheduler,
            IoDispatcher retryPolicy) {
        this.session = session;
        this.events = pendingEvents;
        this.sessionStore = sessionStore;
        this.connectionMonitor = connectionMonitor;
        this.timeProvider = timeProvider;
        this.scheduler = scheduler;
        this.ioScheduler = ioScheduler;
        this.retryPolicy = retryPolicy;
    }

    private String buildSessionId() {

        ServerAddress serverAddress = sessionStore.getActiveSession().getConnection().getServerAddress();
        String courseId = sessionStore.getActiveSession().getCourseContext().getCourse().getId();

        String server;

        if (ServerAddresses.defaultAddress.equals(serverAddress)) {
            server = "";
        } else {
            server = "";
        }

        return String.format(Locale.US, "", server, courseId);
    }

    /**
     * ensureStarted schedules {@link #start()} unless reporting has
     * already been started.
     */
    private void ensureStarted() {
        if (started) {
            return;
        }
        scheduler.schedule(() -> start());
    }

    /**
     * start subscribes to connection changes and flushes the pending
     * events each time the connection becomes available.
     */

    void start() {
        if (started)
            return;
        started = true;

        subscription = FlowObservables.fromFlow(connectionMonitor.getConnectedFlow(), retryPolicy)
                .filter(b -> b)
                .subscribe(
                        b -> scheduler.schedule(
                                new FlushEventsTask(session, events, scheduler, ioScheduler)));
    }

    boolean isStarted() {
        return started;
    }

    /**
     * reportEvent appends an event to the tail of the event queue and then
     * schedules a flush of all pending events.
     * <p>
     * The operation is asynchronous, and events appear in the order they are
     * reported in the queue.
     *
     * @param event to report
     */
    private void reportEvent(ExamEvent event) {
        ensureStarted();
        LogDispatcher.verbose(TAG, "reportEvent : Reporting " + event);

        scheduler.schedule(
                new EnqueueEventTask(event, events));


        // try to send the queued events right away
        scheduler.schedule(
                new FlushEventsTask(session, events, scheduler, ioScheduler));
    }


    /**
     * Disposes the connection state subscription.
     */
    public void dispose() {
        DisposableUtils.dispose(subscription);
    }

    /**
     * reportTestEnter queues an enter event for the exam with the specified
     * id. The event is not sent immediately, but appended to the event queue.
     *
     * @param subjectID to report
     */
    public void reportTestEnter(String subjectID, String format) {

        String sessionId = buildSessionId();


        if (sessionId == null) {
            LogDispatcher.warn(
                    TAG,
                    "reportTestEnter : Ignoring user event for logged out session");
            return;
        }

        ExamEvent userEvent = new ExamEvent.Builder()
                .sessionId(sessionId)
                .subjectId(subjectID)
                .format(format)
                .name("Exam (S) - Mobile Native - Entered")
                .timestamp(timeProvider.now())
                .build();


        reportEvent(userEvent);
    }


    /**
     * reportTestExit queues an exit event for the exam with the specified
     * id. The event is not sent immediately, but appended to the event queue.
     *
     * @param subjectID to report
     */
    public void reportTestExit(String subjectID, String format) {

        String sessionId = buildSessionId();


        if (sessionId == null) {
            LogDispatcher.warn(
                    TAG,
                    "reportTestExit : Ignoring user event for logged out session");
            return;
        }

        ExamEvent userEvent = new ExamEvent.Builder()
                .sessionId(sessionId)
                .subjectId(subjectID)
                .format(format)
                .name("Exam (S) - Mobile Native - Exited")
                .timestamp(timeProvider.now())
                .build();

        reportEvent(userEvent);
    }
}
