/*
 * Contract for starting work identified by a UUID with given foreground info, returning a
 * Void-typed ResultFuture.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public interface WorkStarter {
    ResultFuture<Void> startWork(final Context context, final UUID id, final ForegroundInfo info);
}
