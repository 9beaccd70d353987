/*
 * Adapts a zzu barcode result to BarcodeData, reading the format, raw value, value type and corner
 * points straight from its fields, and deriving the bounding box from the corner points.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;

public final class BarcodeWrapper implements BarcodeData {
    private final zzu barcode;

    public BarcodeWrapper(zzu barcode) {
        this.barcode = barcode;
    }

    @Override
    public final int getFormat() {
        return this.barcode.zza;
    }

    @Override
    public final Rect getBoundingBox() {
        // The box is the min and max over all corners; corners (2,5), (8,1) and (6,9) give Rect(2,
        // 1, 8, 9).
        int maxX = Integer.MIN_VALUE;
        if (this.barcode.zze != null) {
            int index = 0;
            int maxY = Integer.MIN_VALUE;
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            while (true) {
                Point[] points = this.barcode.zze;
                // An empty corner array leaves the start values, giving Rect(MAX_VALUE, MAX_VALUE,
                // MIN_VALUE, MIN_VALUE).
                if (index >= points.length) {
                    return new Rect(minX, minY, maxX, maxY);
                }
                Point point = points[index];
                minX = Math.min(minX, point.x);
                maxX = Math.max(maxX, point.x);
                minY = Math.min(minY, point.y);
                maxY = Math.max(maxY, point.y);
                index++;
            }
        } else {
            // Without corner points there is no box, so callers must handle null.
            return null;
        }
    }

    @Override
    public final String getRawValue() {
        return this.barcode.zzb;
    }

    @Override
    public final int getValueType() {
        return this.barcode.zzd;
    }

    @Override
    public final Point[] getCornerPoints() {
        // The barcode's own array is returned, so a caller's writes to it reach the wrapped
        // barcode.
        return this.barcode.zze;
    }
}
