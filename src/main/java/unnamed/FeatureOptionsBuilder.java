/*
 * Fluent builder for FeatureOptions. Each setter first calls the inherited zzm(), then writes its
 * value into the message held in zza through a static FeatureOptions setter, and returns this for
 * chaining. Usable instances come only from the ConstructorMarker constructor, which starts from
 * FeatureOptions.DEFAULT_INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

/**
 * Builder for {@link FeatureOptions} messages.
 */
public final class FeatureOptionsBuilder extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb implements zzfn {
    /**
     * throw null raises a NullPointerException, so this constructor can never produce an instance.
     */
    private FeatureOptionsBuilder() {
        super(null);
        // Not meant to be called.
        throw null;
    }

    public final FeatureOptionsBuilder setConfidence(float f) {
        zzm();
        FeatureOptions.setConfidence((FeatureOptions) this.zza, f);
        return this;
    }

    public final FeatureOptionsBuilder setThreshold(float f) {
        zzm();
        FeatureOptions.setThreshold((FeatureOptions) this.zza, f);
        return this;
    }

    public final FeatureOptionsBuilder setColorCount(int i) {
        zzm();
        FeatureOptions.setColorCount((FeatureOptions) this.zza, i);
        return this;
    }

    public final FeatureOptionsBuilder setMaxResults(int i) {
        zzm();
        FeatureOptions.setMaxResults((FeatureOptions) this.zza, i);
        return this;
    }

    FeatureOptionsBuilder(ConstructorMarker marker) {
        super(FeatureOptions.DEFAULT_INSTANCE);
    }
}
