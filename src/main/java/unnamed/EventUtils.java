/*
 * Records events as type and timestamp entries, and converts a list of them into Bundles with
 * event_type and event_timestamp keys, one Bundle per record in list order.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventUtils {
    public static final List toBundles(List eventRecords) {
        List arrayList = new ArrayList();
        Iterator iterator = eventRecords.iterator();

        while (iterator.hasNext()) {
            // The list is raw, so any element that is not an EventRecord throws ClassCastException
            // here.
            EventRecord eventRecord = (EventRecord) iterator.next();
            Bundle eventBundle = new Bundle();
            eventBundle.putInt("event_type", eventRecord.getEventType());
            eventBundle.putLong("event_timestamp", eventRecord.getTimestamp());
            arrayList.add(eventBundle);
        }

        return arrayList;
    }

    public static final void addEvent(int eventType, List events) {
        // The timestamp is wall-clock milliseconds taken at the moment of the call.
        events.add(EventRecord.create(eventType, System.currentTimeMillis()));
    }
}
