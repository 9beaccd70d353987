/*
 * Adapts an ML Kit barcode object to the BarcodeData interface: it forwards format, raw value,
 * value type and corner points, and derives a bounding box from those points.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

public final class BarcodeDataWrapper implements BarcodeData {
    private final zzyb barcode;

    public BarcodeDataWrapper(zzyb barcode) {
        this.barcode = barcode;
    }

    @Override
    public final int getFormat() {
        return barcode.zza();
    }

    @Override
    public final Rect getBoundingBox() {
        // The box is the smallest axis-aligned rectangle around the points. For (10,20), (50,15)
        // and (40,60) it is left 10, top 15, right 50, bottom 60. A null point array gives a null
        // box.
        Point[] points = barcode.zzo();
        if (points != null) {
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;
            for (Point point : points) {
                minX = Math.min(minX, point.x);
                maxX = Math.max(maxX, point.x);
                minY = Math.min(minY, point.y);
                maxY = Math.max(maxY, point.y);
            }
            return new Rect(minX, minY, maxX, maxY);
        }
        return null;
    }

    @Override
    public final String getRawValue() {
        return barcode.zzm();
    }

    @Override
    public final int getValueType() {
        return barcode.zzb();
    }

    @Override
    public final Point[] getCornerPoints() {
        return barcode.zzo();
    }
}
