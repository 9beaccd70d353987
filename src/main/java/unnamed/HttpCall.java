package unnamed;

import java.io.IOException;

import okhttp3.Request;

/**
 * Extending Cloneable lets clone() be declared public and return HttpCall.
 */
public interface HttpCall<T> extends Cloneable {
    void enqueue(gB<T> callback);

    void cancel();

    HttpCall<T> clone();

    pt2<T> execute() throws IOException;

    Request request();

    boolean isExecuted();
}
