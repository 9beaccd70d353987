/*
 * Keeps one SessionInfo per int index in a static ConcurrentHashMap. The first request for an
 * index creates a SessionInfoData filled with zero and empty values.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SpanContextCache
  implements
    SessionInfo
{

/*
    Cache thread-safe, une valeur par index.
*/

    private static final Map<
      Integer,
      SessionInfo
    >
    CACHE = new ConcurrentHashMap<>();

    SpanContextCache()
    {
    }

/*
    Renvoie la valeur en cache, ou la crée via createEmpty(index).
*/

    public static SessionInfo getCached(
        int index
    )
    {
        // computeIfAbsent runs createEmpty at most once per key, so concurrent callers for the
        // same index get the same instance. Nothing in this class removes entries.
        return 
        CACHE.computeIfAbsent( 
            index,
            SpanContextCache
              ::
              createEmpty 
        );
    }

    private static SessionInfo createEmpty(
        Integer index
    )
    {
        return new SessionInfoData(
            index,
            0,
            Collections.emptyList(),
            0L
        );
    }

}
