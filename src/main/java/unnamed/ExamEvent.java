/*
 * Holds one exam event as five final values set through a fluent Builder. Each setter stores its
 * argument and returns the builder, and build() passes the builder to the private constructor.
 * Fields never set stay null, and none are checked.
 */
package unnamed;

import java.time.Instant;

/** One exam event (a secure test entered or exited) waiting to be sent to the server. */
public class ExamEvent {
    private final String sessionId;
    private final String subjectId;
    private final String format;
    private final String name;
    private final Instant timestamp;

    /**
     * Copies the builder's fields once at construction, so later setter calls on the builder do
     * not change this event. One builder can therefore make several events.
     */
    private ExamEvent(Builder builder) {
        this.sessionId = builder.sessionId;
        this.subjectId = builder.subjectId;
        this.format = builder.format;
        this.name = builder.name;
        this.timestamp = builder.timestamp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getFormat() {
        return format;
    }

    public String getName() {
        return name;
    }

    public Instant getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // The session id is left out of this text, and an unset name, subject, format or timestamp
        // prints as "null".
        return name + " " + subjectId + "/" + format + " at " + timestamp;
    }

    public static class Builder {
        private String sessionId;
        private String subjectId;
        private String format;
        private String name;
        private Instant timestamp;

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder subjectId(String subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public Builder format(String format) {
            this.format = format;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder timestamp(Instant timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Can be called before any setter, which gives an event whose fields are all null.
         */
        public ExamEvent build() {
            return new ExamEvent(this);
        }
    }
}
