/*
 * Stand-in for ML Kit's barcode scanning client (com.google.mlkit:barcode-scanning and
 * play-services-mlkit-barcode-scanning are served, but their engine is a native Android library or
 * a Play services module, neither of which loads on this host). The called members only; a scanner
 * decodes QR codes with ZXing (com.google.zxing:core).
 */
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingBarcodeScanner(options);
    }
}
