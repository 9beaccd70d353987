package unnamed;

import com.launchdarkly.eventsource.n;

public interface EventSourceHandler {
    void a() throws Exception;

    void b(String str) throws Exception;

    void c(String str, n nVar) throws Exception;

    void d() throws Exception;

    void onError(Throwable th);
}
