package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the pending exam events: takes them off the queue on the reporter's scheduler, sends them
 * on the io scheduler and, when they could not be sent, puts them back at the head of the queue
 * (in their order) for the next flush.
 */
public class FlushEventsTask implements Runnable {
    private final EventSession session;
    private final List<ExamEvent> events;
    private final EventBuffer scheduler;
    private final EventBuffer ioScheduler;

    public FlushEventsTask(EventSession session, List<ExamEvent> events, EventBuffer scheduler, EventBuffer ioScheduler) {
        this.session = session;
        this.events = events;
        this.scheduler = scheduler;
        this.ioScheduler = ioScheduler;
    }

    @Override
    public void run() {
        if (events.isEmpty()) {
            return;
        }
        final List<ExamEvent> batch = new ArrayList<>(events);
        events.clear();
        ioScheduler.schedule(() -> {
            if (!session.send(batch)) {
                scheduler.schedule(() -> events.addAll(0, batch));
            }
        });
    }
}
