/*
 * Sends one queued event and decides which task runs next. run performs the send on failureQueue
 * and delivers the outcome on queue. Success, or a failure treated as fatal, schedules a
 * QueueCheckTask that carries the same sender, pending list and both schedulers. An IOException or
 * TimeoutException instead schedules a RetryEventTask for the event. Each follow-up task receives
 * the same pending list instance.
 */
package unnamed;

import io.reactivex.Scheduler;
import com.belrelor.android.app.logging.LogDispatcher;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeoutException;

class EventSendTask implements Runnable
{
    /**
     * Tag attached to every log line this task writes.
     */
    private static final String TAG;
    private EventSender sender;
    private QueuedEvent event;
    private List<QueuedEvent> pending;
    private Scheduler queue;
    private Scheduler failureQueue;
    
    static {
        TAG = "RC2";
    }
    
    public EventSendTask(final QueuedEvent event, final EventSender sender, final List<QueuedEvent> pending, final Scheduler queue, final Scheduler failureQueue) {
        this.event = event;
        this.sender = sender;
        this.pending = pending;
        this.queue = queue;
        this.failureQueue = failureQueue;
    }
    
    private void onSuccess(final QueuedEvent queuedEvent) {
        LogDispatcher.verbose(EventSendTask.TAG, "onEventSendSuccess : Successfully sent " + queuedEvent + ". Scheduling queue check");
        this.queue.schedule(new QueueCheckTask(this.sender, this.pending, this.queue, this.failureQueue));
    }
    
    // Connectivity-type failures are retried; anything else drops the event.
    private void onFailure(final QueuedEvent queuedEvent, final Throwable t) {
        // An ApiException counts as fatal, so the event is dropped rather than retried.
        if (t instanceof ApiException) {
            this.onFatal(queuedEvent, t);
        }
        else if (t instanceof IOException || t instanceof TimeoutException) {
            LogDispatcher.verbose(EventSendTask.TAG, "onEventSendFailure : Failed to send " + queuedEvent + " due to " + t + ". Assuming connectivity issue and scheduling event for retry.");
            // Only the failed event is rescheduled here; no queue check is scheduled on this path.
            this.queue.schedule(new RetryEventTask(queuedEvent, this.pending));
        }
        else {
            this.onFatal(queuedEvent, t);
        }
    }
    
    private void onFatal(final QueuedEvent queuedEvent, final Throwable t) {
        LogDispatcher.verbose(EventSendTask.TAG, "onEventSendFailure : Failed to send " + queuedEvent + " due to " + t + ". Considering failure fatal, dropping the event, and scheduling queue check.");
        // The event is not scheduled again; the queue check continues with the remaining pending
        // work.
        this.queue.schedule(new QueueCheckTask(this.sender, this.pending, this.queue, this.failureQueue));
    }
    
    @Override
    public void run() {
        LogDispatcher.verbose(EventSendTask.TAG, "run : Beginning send of " + this.event);
        // subscribeOn runs the send on failureQueue, while observeOn delivers both callbacks on
        // queue.
        this.sender.send(this.event).subscribeOn(this.failureQueue).observeOn(this.queue).subscribe(new ResultObserver<HttpResponse2<Void>>() {
            @Override
            public void onSuccess(final HttpResponse2<Void> httpResponse2) {
                EventSendTask.this.onSuccess(EventSendTask.this.event);
            }
            
            @Override
            public void onError(final Throwable t) {
                EventSendTask.this.onFailure(EventSendTask.this.event, t);
            }
        });
    }
}
