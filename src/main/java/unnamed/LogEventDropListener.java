/*
 * Declares a callback for counts of dropped log events with a reason and extra text, plus reset
 * and access to an EventLogger.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface LogEventDropListener {
  void reset();

  void onEventsDropped(long countDropped, LogEventDropped.Reason reason, String extras);

  EventLogger getEventLogger();
}
