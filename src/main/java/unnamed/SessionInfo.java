/*
 * Read-only view of a session's count, index, timestamp and id list.
 */
package unnamed;

import java.util.List;

public interface SessionInfo {
  int getCount();

  int getIndex();

  long getTimestamp();

  List<Long> getIds();
}
