package unnamed;

import com.belrelor.android.app.questions.timers.TimerStatus;

import java.util.Objects;

/**
 * A question timer as its Firestore document gives it: when it ends (0 unless it runs), its total
 * length with the time added to it, and its status.
 */
public final class TimerState {
    private final long endTime;
    private final long totalDuration;
    private final TimerStatus status;

    private TimerState(long endTime, long totalDuration, TimerStatus status) {
        this.endTime = endTime;
        this.totalDuration = totalDuration;
        this.status = status;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    /** The timer's whole length, as the question views show it. */
    public long getDuration() {
        return totalDuration;
    }

    /** The timer's length so far: it grows by the time added to a running timer. */
    public long getElapsedTime() {
        return totalDuration;
    }

    public TimerStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TimerState)) return false;
        TimerState that = (TimerState) other;
        return endTime == that.endTime && totalDuration == that.totalDuration && status == that.status;
    }

    @Override
    public int hashCode() {
        return Objects.hash(endTime, totalDuration, status);
    }

    @Override
    public String toString() {
        return "TimerState(endTime=" + endTime + ", totalDuration=" + totalDuration + ", status=" + status + ")";
    }

    public static final class Builder {
        private long endTime;
        private long totalDuration;
        private TimerStatus status = TimerStatus.UNKNOWN;

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setTotalDuration(long totalDuration) {
            this.totalDuration = totalDuration;
            return this;
        }

        public Builder setStatus(TimerStatus status) {
            this.status = status;
            return this;
        }

        public TimerState build() {
            return new TimerState(endTime, totalDuration, status);
        }
    }
}
