/*
 * Event-source callbacks: c receives a string plus a MessageEvent, and all but onError may throw
 * checked exceptions.
 */
package unnamed;

import com.launchdarkly.eventsource.MessageEvent;

public interface EventSourceHandler {
    void a() throws Exception;

    void b(String str) throws Exception;

    void c(String str, MessageEvent nVar) throws Exception;

    void d() throws Exception;

    void onError(Throwable th);
}
