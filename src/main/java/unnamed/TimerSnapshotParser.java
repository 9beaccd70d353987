/*
 * Converts a Firestore DocumentSnapshot into a TimerState. It throws DocumentConversionException
 * when a required field is absent or null, or when the status maps to UNKNOWN. It reads the start
 * timestamp, the base duration, a list of added durations, the paused duration and questionState.
 * From these it derives an end time only for a running timer, and a total duration in every case.
 */
package unnamed;

import com.google.firebase.firestore.DocumentSnapshot;
import com.belrelor.android.app.questions.timers.TimerStatus;

import java.util.List;

public class TimerSnapshotParser implements ThrowingFunction<DocumentSnapshot, TimerState> {

  @Override
  public TimerState apply(DocumentSnapshot snapshot) throws DocumentConversionException {
    long startMillis;

    if (!snapshot.contains("startTime") ||
            snapshot.getTimestamp("startTime") == null) {
      throw new DocumentConversionException("missing property: startTime " + snapshot);
    } else {
      // The Firestore timestamp becomes epoch milliseconds through Date.getTime.
      startMillis = snapshot.getTimestamp("startTime").toDate().getTime();
    }

    long durationMillis;

    if (!snapshot.contains("durationInMs") ||
            snapshot.getLong("durationInMs") == null) {
      throw new DocumentConversionException("missing property: durationInMs " + snapshot);
    } else {
      durationMillis = snapshot.getLong("durationInMs");
    }

    long addedMillis = 0;

    if (!snapshot.contains("addedDurationInMs") ||
            snapshot.get("addedDurationInMs") == null) {
      throw new DocumentConversionException("missing property: addedDurationInMs " + snapshot);
    } else {
      // The added durations are summed, so [60000, 30000] gives 90000. The unchecked cast fails
      // during iteration if an element is not a Long.
      List<Long> times = (List<Long>) snapshot.get("addedDurationInMs");

      if (times != null) {
        for (long time: times) {
          addedMillis += time;
        }
      }
    }

    long pausedMillis;

    if (!snapshot.contains("pausedDurationInMs") ||
            snapshot.getLong("pausedDurationInMs") == null) {
      throw new DocumentConversionException("missing property: pausedDurationInMs " + snapshot);
    } else {
      pausedMillis = snapshot.getLong("pausedDurationInMs");
    }

    TimerStatus status;

    // Only presence is checked here. Any value that fromServerName maps to UNKNOWN is rejected
    // below.
    if (!snapshot.contains("questionState")) {
      throw new DocumentConversionException("missing property: questionState, document: " + snapshot);
    } else {
      status = TimerStatus.fromServerName(snapshot.getString("questionState"));
      if (status == TimerStatus.UNKNOWN) {
        throw new DocumentConversionException("invalid property: questionState " + snapshot);
      }
    }

    // A timer that is not running keeps endTime 0. Start 1000, duration 60000, paused 5000 and
    // added 90000 give an end time of 156000.
    long endTime = 0;
    if (status == TimerStatus.RUNNING) {
      endTime = startMillis + durationMillis + pausedMillis + addedMillis;
    }
    // The total leaves out paused time: a duration of 60000 plus 90000 added gives 150000.
    long totalMillis = (durationMillis + addedMillis);

    return new TimerState.Builder()
            .setEndTime(endTime)
            .setTotalDuration(totalMillis)
            .setStatus(status)
            .build();
  }
}
