/*
 * Callbacks for one capture: start, progress, completion, delivery as bitmap, image proxy or
 * result, two error paths, and an isProcessing query.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.camera.core.p;

interface CaptureCallbacks2 {

    void onCaptureStarted();

    void onCaptureCompleted();

    void onCaptureProcessProgressed(int progress);

    void onBitmapCaptured(Bitmap bitmap);
    void onImageProxyCaptured(p imageProxy);
    void onResultReceived(gZ0.h result);

    void onCaptureError(iZ0 exception);
    void onCaptureFailed(iZ0 e);

    boolean isProcessing();
}
