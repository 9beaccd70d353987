/*
 * Callbacks for progress given as a percentage, then completion.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(int percentage);
    void onFinished();
}
