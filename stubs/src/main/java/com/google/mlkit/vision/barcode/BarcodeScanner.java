/*
 * Stand-in for ML Kit's barcode scanner interface (see BarcodeScanning): the called members.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {
    /** The barcodes found in the image, on a background thread. */
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
