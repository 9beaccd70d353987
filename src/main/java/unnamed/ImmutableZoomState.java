/*
 * Immutable holder for a camera zoom state: it stores the four zoom numbers given at construction
 * and returns them from the CameraZoomState getters. equals accepts any CameraZoomState and
 * compares it through its getters, while hashCode and toString use the same four fields.
 */
package unnamed;

final class ImmutableZoomState extends CameraZoomState {

    private final float zoomRatio;
    private final float maxZoomRatio;
    private final float minZoomRatio;
    private final float linearZoom;

    ImmutableZoomState(
            float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    @Override
    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    @Override
    public float getLinearZoom() {
        return linearZoom;
    }

    @Override
    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    @Override
    public float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CameraZoomState) {
            CameraZoomState that = (CameraZoomState) o;
            // floatToIntBits, unlike ==, makes NaN equal to NaN and tells 0.0f from -0.0f, which
            // matches hashCode hashing the same bits.
            return (Float.floatToIntBits(this.zoomRatio)
                    == Float.floatToIntBits(that.getZoomRatio()))
                    && (Float.floatToIntBits(this.maxZoomRatio)
                    == Float.floatToIntBits(that.getMaxZoomRatio()))
                    && (Float.floatToIntBits(this.minZoomRatio)
                    == Float.floatToIntBits(that.getMinZoomRatio()))
                    && (Float.floatToIntBits(this.linearZoom)
                    == Float.floatToIntBits(that.getLinearZoom()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in one field's bits, in the order
        // zoomRatio, maxZoomRatio, minZoomRatio, linearZoom, so swapping two values generally
        // changes the hash; int overflow simply wraps.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(zoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(maxZoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(minZoomRatio);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(linearZoom);
        return h$;
    }

    @Override
    public String toString() {
        return "ImmutableZoomState{"
                + "zoomRatio=" + zoomRatio + ", "
                + "maxZoomRatio=" + maxZoomRatio + ", "
                + "minZoomRatio=" + minZoomRatio + ", "
                + "linearZoom=" + linearZoom
                + "}";
    }
}
