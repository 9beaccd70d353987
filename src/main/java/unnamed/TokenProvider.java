/*
 * Declares an asynchronous source of a token string, returned as a Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
  Task<String> getToken();
}
