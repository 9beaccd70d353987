package unnamed;

public abstract class RefreshPolicy implements Transformer<RefreshResult> {

    protected boolean enabled = false;
    /**
     * These defaults hold until the setters run; the setters never store less than 5 or 15
     * minutes.
     */
    protected int minIntervalMillis = 1000 * 60 * 5; // 5 minutes
    protected int maxAgeMillis = 1000 * 60 * 60; // 60 minutes


    /**
     * Sets the maximum data age for a generic data-set to be considered invalid.
     * Values below 15 minutes are raised to 15 minutes.
     *
     * @param millis value in milliseconds
     */
    public RefreshPolicy setMaxAgeMillis(int millis) {
        // 15 minutes is 900000 ms; for example, 600000 (10 minutes) is stored as 900000.
        if (millis < 1000 * 60 * 15) {
            maxAgeMillis = 1000 * 60 * 15;
        } else {
            maxAgeMillis = millis;
        }
        return this;
    }

    /**
     * Sets the minimum interval for generating refresh requests.
     * Values up to 5 minutes are set to 5 minutes.
     *
     * @param interval duration in milliseconds
     */
    public RefreshPolicy setMinIntervalMillis(int interval) {
        // The check is inclusive: 300000 ms or anything lower stores 300000.
        if (interval <= 1000 * 60 * 5) {
            minIntervalMillis = 1000 * 60 * 5;
        } else {
            minIntervalMillis = interval;
        }
        return this;
    }
}
