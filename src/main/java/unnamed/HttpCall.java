/*
 * Call abstraction shaped like a Retrofit call: run it synchronously or enqueue it with a
 * callback, cancel it, clone it, and inspect its request.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;

public interface HttpCall<T> extends Cloneable {
    void enqueue(retrofit2.Callback<T> callback);

    void cancel();

    HttpCall<T> clone();

    retrofit2.Response<T> execute() throws IOException;

    Request request();

    boolean isExecuted();
}
