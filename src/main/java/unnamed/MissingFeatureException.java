/*
 * An UnsupportedOperationException that names a Feature. Its message is "Missing " followed by
 * String.valueOf of the feature, so a null feature reads "Missing null".
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    private final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public String getMessage() {
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
