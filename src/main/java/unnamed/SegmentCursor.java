/*
 * Holds mutable cursor state over okio Segments in package-private fields open to code in the same
 * package, and exposes getters for length, capacity, position and offset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import okio.*;

public class SegmentCursor {
    Segment current;
    int offset;
    int length;

    boolean done;
    int start;
    int end;
    int mark;
    int limit;

    int[] buffer = null;
    int position = 0;
    int capacity = 0;
    final List<Segment> entries = new ArrayList<>();
    int lastIndex = -1;

    public int getLength() {
        return length;
    }
    public int getCapacity() {
        return capacity;
    }
    public int getPosition() {
        return position;
    }
    public int getOffset() {
        return offset;
    }
}
