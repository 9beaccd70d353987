/*
 * Immutable record of one frame's timing and size data: a timestamp, a size range, three flags,
 * width and height, two doubles and a count. All fields are public, final and set only by the
 * constructor, which checks nothing. isBefore compares the timestamp alone.
 */
package unnamed;

public class FrameTiming {

    public final long timestamp;
    /**
     * The nested SizeRange and FrameFlags objects are held by reference and shared with the caller
     * that built them.
     */
    public final SizeRange sizeRange;
    public final FrameFlags flags;
    public final int width;
    public final int height;
    public final double scale;
    public final double ratio;
    public final int count;

    public FrameTiming(long timestamp, SizeRange sizeRange, FrameFlags flags, int width, int height, double scale, double ratio, int count) {
        this.timestamp = timestamp;
        this.sizeRange = sizeRange;
        this.flags = flags;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.ratio = ratio;
        this.count = count;
    }

    /**
     * @return whether this timestamp is before the provided timestamp
     **/
    public boolean isBefore(long timestamp) {
        // The comparison is strict, so equal timestamps give false: a frame at 100 is before 101
        // but not before 100.
        return this.timestamp < timestamp;
    }

    public static class FrameFlags {
        public final boolean first;
        public final boolean second;
        public final boolean third;

        public FrameFlags(boolean first, boolean second, boolean third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    public static class SizeRange {
        public final int minValue;
        public final int maxValue;

        /**
         * Nothing checks that minValue is at most maxValue, so a reversed range is stored as
         * given.
         */
        public SizeRange(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
    }
}
