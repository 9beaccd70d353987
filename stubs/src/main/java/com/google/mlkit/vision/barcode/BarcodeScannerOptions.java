/*
 * Stand-in for ML Kit's barcode scanner options (see BarcodeScanning): the formats to look for.
 */
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    final int formats;

    BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int more : moreFormats) {
                formats |= more;
            }
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
