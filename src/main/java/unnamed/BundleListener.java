package unnamed;

import android.os.Bundle;

/**
 * Receives a result {@link Bundle} for a request key.
 */
public interface BundleListener {

    /**
     * Called with a result for a request key.
     *
     * @param requestKey The request key.
     * @param result     The result {@link Bundle}.
     */
    void onBundleResult(String requestKey, Bundle result);
}
