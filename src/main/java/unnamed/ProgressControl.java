/*
 * Declares setting, reading and resetting a float progress value.
 */
package unnamed;

public interface ProgressControl {

    boolean setProgress(float progress);

    float getProgress();

    void reset();

}
