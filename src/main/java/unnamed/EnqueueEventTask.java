package unnamed;

import java.util.List;

/** Appends one exam event to the tail of the pending queue (run on the reporter's scheduler). */
public class EnqueueEventTask implements Runnable {
    private final ExamEvent event;
    private final List<ExamEvent> events;

    public EnqueueEventTask(ExamEvent event, List<ExamEvent> events) {
        this.event = event;
        this.events = events;
    }

    @Override
    public void run() {
        events.add(event);
    }
}
