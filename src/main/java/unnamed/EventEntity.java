/*
 * Record form of an analytics event. fromEvent copies the event's reporting type name, event id,
 * formatted time, JSON data and session id, and measures the data's size. equals, hashCode and
 * toString all cover the same seven fields, including id.
 */
package unnamed;

import com.urbanairship.json.JsonValue;

import java.nio.charset.StandardCharsets;

public class EventEntity {

    /**
     * Not set by the constructor, so it stays 0 until assigned. Because equals and hashCode
     * include it, two entities built from the same event stop being equal once only one of them
     * gets an id.
     */
    public int id;

    public String type;

    public String eventId;

    public String time;

    public JsonValue data;

    public String sessionId;

    public int eventSize;
    
    EventEntity(String type, String eventId, String time, JsonValue data, String sessionId, int eventSize) {
        this.type = type;
        this.eventId = eventId;
        this.time = time;
        this.data = data;
        this.sessionId = sessionId;
        this.eventSize = eventSize;
    }

    public static EventEntity fromEvent(AnalyticsEvent event) throws JsonParseException2 {
        JsonValue data = event.getData();
        String str = data.toString();
        // Size is the UTF-8 byte count of the data's string form, not its character count. For
        // example, a five-character form containing one é counts as 6 bytes.
        int i = str.getBytes(StandardCharsets.UTF_8).length;

        return new EventEntity(event.getType().getReportingName(), event.getEventId(), TimestampFormatter.format(event.getTime()), data, event.getSessionId(), i);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        EventEntity entity = (EventEntity) o;

        if (id != entity.id || eventSize != entity.eventSize) return false;

        if (!ObjectHelper.equal(type, entity.type)) return false;

        if (!ObjectHelper.equal(eventId, entity.eventId)) return false;

        if (!ObjectHelper.equal(time, entity.time)) return false;

        if (!ObjectHelper.equal(data, entity.data)) return false;

        return ObjectHelper.equal(sessionId, entity.sessionId);
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hashAll(id, type, eventId, time, data, sessionId, eventSize);
    }

    @Override
    public String toString() {
        return "EventEntity{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", eventId='" + eventId + '\'' +
                ", time=" + time +
                ", data='" + data.toString() + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", eventSize=" + eventSize +
                '}';
    }

    /**
     * A smaller holder that pairs an id and a type with the JSON data, without time, session or
     * size.
     */
    public static class EventData {
        public int id;

        public String type;

        public JsonValue data;

        public EventData(int id, String type, JsonValue data) {
            this.id = id;
            this.type = type;
            this.data = data;
        }
    }
}
