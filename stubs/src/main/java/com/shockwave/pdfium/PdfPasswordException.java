/*
 * Stand-in for PdfiumAndroid (com.shockwave.pdfium), the PDF engine of android-pdf-viewer, which the
 * registry doesn't serve. Only what the app calls. Thrown when a document needs a password.
 */
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
