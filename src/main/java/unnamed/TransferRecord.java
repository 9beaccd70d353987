/*
 * Mutable record of a transfer's start and end time, size, ratio and status attributes, exposed
 * through SettableRecord. initialize fills every field in one step; afterwards only status and
 * start time can be changed, through setters that return this for chaining.
 */
package unnamed;

public final class TransferRecord implements SettableRecord {

    private long startTime;
    private long endTime;
    /**
     * Starts as an empty map rather than null, so getStatus returns a map until setStatus is given
     * null.
     */
    private AttributeMap status = AttributeMap.empty();
    private boolean complete;
    private double ratio;
    private long size;
    private boolean paused;

    private void assign(
            long startTime,
            long endTime,
            boolean complete,
            long size,
            boolean paused,
            double ratio,
            AttributeMap status
    ) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.complete = complete;
        this.size = size;
        this.paused = paused;
        this.ratio = ratio;
        this.status = status;
    }

    /**
     * Static so callers can fill an existing instance; it always marks the record complete and not
     * paused with ratio 0, whatever state it held before.
     */
    static void initialize(
            final TransferRecord thiz,
            long startTime,
            long endTime,
            long size,
            AttributeMap status
    ) {
        thiz.assign(
                startTime,
                endTime,
                true,
                size,
                false,
                0,
                status
        );
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public double getRatio() {
        return ratio;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public AttributeMap getStatus() {
        return status;
    }

    @Override
    public SettableRecord setStatus(AttributeMap status) {
        this.status = status;
        return this;
    }

    @Override
    public SettableRecord setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }
}
