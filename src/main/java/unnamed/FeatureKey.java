/*
 * Pairs a ConnectionKey with a Feature so the pair can serve as a value key. Equality, hashing and
 * toString all go through BundleUtils on the same two fields, so equal keys give equal hashes. The
 * static accessors read the fields from a given instance.
 */
package unnamed;

import com.google.android.gms.common.Feature;

final class FeatureKey {
    private final ConnectionKey apiKey;
    private final Feature feature;
    FeatureKey(ConnectionKey apiKey, Feature feature, FeatureKeyMarker marker) {
        this.apiKey = apiKey;
        this.feature = feature;
    }

    static Feature getFeature(FeatureKey featureKey) {
        return featureKey.feature;
    }

    static ConnectionKey getApiKey(FeatureKey featureKey) {
        return featureKey.apiKey;
    }

    @Override
    public final boolean equals(Object object) {
        if (object != null && (object instanceof FeatureKey)) {
            FeatureKey other = (FeatureKey) object;
            // Both fields are compared through BundleUtils.equal, which is also handed null
            // fields.
            return BundleUtils.equal(this.apiKey, other.apiKey)
                    && BundleUtils.equal(this.feature, other.feature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return BundleUtils.hashOf(apiKey, feature);
    }

    @Override
    public final String toString() {
        return BundleUtils.toStringHelper(this).add("key", apiKey).add("feature", feature).toString();
    }
}
