/*
 * Module that, when applied, runs a ReportTask at once on the calling thread. The task is built
 * from the binding's context, DSN, environment and the collected listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportCollector implements Module {
    final List<EventProcessor<Event, Void>> listeners = new ArrayList<>();

    @Override
    public void apply(ApplicationBinding applicationBinding) {
        // The listeners reach the task as an unmodifiable view, not a copy, so additions made to
        // the list later still show through it.
        new ReportTask(
                applicationBinding.getContext(),
                applicationBinding.getSettings().getDsn(),
                applicationBinding.getSettings().getEnvironment(),
                Collections.unmodifiableList(listeners)
        ).run();
    }
}
